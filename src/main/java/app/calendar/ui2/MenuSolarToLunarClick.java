/*
 * Closes the menu dialog, then shows the activity's LunarConvertFragment, creating it only on the
 * first click so later clicks reuse the instance stored on MainActivity.
 */
package app.calendar.ui2;

import android.app.Dialog;
import android.view.View;

import com.bratetra.lunarCal.MainActivity;

import listener.ViewClickListener;

public final class MenuSolarToLunarClick extends ViewClickListener {
    public final Dialog dialog;
    public final MainFragment owner;

    public MenuSolarToLunarClick(MainFragment owner, Dialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        MainActivity mainActivity = owner.mainActivity;
        if (mainActivity.convertSolarToLunaFragment == null) {
            mainActivity.convertSolarToLunaFragment = new LunarConvertFragment(mainActivity);
        }
        mainActivity.showFragment(mainActivity.convertSolarToLunaFragment);

    }
}
