/*
 * A menu item that posts a task on the clicked view to run after 100 ms. The task dismisses the
 * menu dialog, then calls the main activity's showNewDdayFragment.
 */
package app.calendar.ui2;

import android.app.Dialog;
import android.view.View;

import listener.ViewClickListener;

public final class MenuDdayClick extends ViewClickListener {
    private final MainFragment fragment;

    public MenuDdayClick(MainFragment mainFragment, Dialog dialog) {
        fragment = mainFragment;
        this.dialog = dialog;
    }

    private final Dialog dialog;

    @Override
    public final void onClick(View v) {
        // The delay runs on the view's message queue, so dismissal and navigation happen after
        // this click returns.
        v.postDelayed(new Runnable() {
            @Override
            public final void run() {
                dialog.dismiss();
                fragment.mainActivity.showNewDdayFragment();
            }
        }, 100L);
    }
}
