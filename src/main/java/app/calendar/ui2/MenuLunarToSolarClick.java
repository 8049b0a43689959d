/*
 * A menu item that dismisses the dialog at once, then shows the activity's LunarToSolarFragment
 * and creates it the first time it is needed.
 */
package app.calendar.ui2;

import android.app.Dialog;
import android.view.View;

import listener.ViewClickListener;

public final class MenuLunarToSolarClick extends ViewClickListener {
    private final MainFragment fragment;

    public MenuLunarToSolarClick(MainFragment mainFragment, Dialog dialog) {
        fragment = mainFragment;
        this.dialog = dialog;
    }

    private final Dialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        MainFragment fragment1 = fragment;
        // The instance is kept on the activity, so later clicks show the same fragment rather than
        // a new one.
        if (fragment1.mainActivity.convertLunaToSunFragment == null) {
            fragment1.mainActivity.convertLunaToSunFragment = new LunarToSolarFragment(fragment1.mainActivity);
        }
        fragment1.mainActivity.showFragment(fragment1.mainActivity.convertLunaToSunFragment);
    }
}
