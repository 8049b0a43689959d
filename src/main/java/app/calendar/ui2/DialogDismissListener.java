/*
 * Dismisses the dialog given at construction whenever onViewClick fires. It holds no other state.
 */
package app.calendar.ui2;

import android.app.Dialog;
import android.view.View;

import listener.ViewClickListener;

public final class DialogDismissListener
        extends ViewClickListener {

    public final Dialog dialog;

    public @Override
    void onViewClick(final View view) {
        dialog.dismiss();
    }

    public DialogDismissListener(final Dialog dialog) {
        super();
        this.dialog = dialog;
    }
}
