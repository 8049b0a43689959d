package app.calendar.ui2;

import android.app.Dialog;
import android.view.View;

import listener.ViewClickListener;

/**
 * The close box of the main menu: only closes the menu dialog; no other state changes.
 */
public final class MenuCloseClick extends ViewClickListener {
    private final Dialog dialog;

    public MenuCloseClick(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
