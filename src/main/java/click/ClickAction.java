package click;

import android.view.View;

/**
 * Click listener base whose onClick hands the view to the hook onAction.
 * Subclasses override the hook, or onClick itself.
 */
public abstract class ClickAction implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        onAction(v);
    }

    public void onAction(View v) {
    }
}
