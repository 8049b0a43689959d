package listener;

import android.view.View;

/**
 * The app's click listener base: onClick hands the view to the hook onViewClick.
 * Subclasses override the hook, or onClick itself.
 */
public abstract class ViewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }
}
