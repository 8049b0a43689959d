/*
 * Closes the dialog it holds when its view is clicked, through ViewClickListener's onViewClick
 * hook.
 */
package app.calendar.ui2;

import android.app.Dialog;
import android.view.View;

import listener.ViewClickListener;

public final class CloseDialogListener extends ViewClickListener {
    public final Dialog dialog;

    public CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View v) {
        dialog.dismiss();
    }
}
