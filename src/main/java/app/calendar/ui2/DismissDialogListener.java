package app.calendar.ui2;

import android.app.Dialog;
import android.view.View;

import listener.ViewClickListener;

/**
 * Dismisses the dialog given at construction when its view is clicked, through ViewClickListener's
 * onViewClick hook.
 */
public final class DismissDialogListener extends ViewClickListener {
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View v) {
        dialog.dismiss();
    }
}
