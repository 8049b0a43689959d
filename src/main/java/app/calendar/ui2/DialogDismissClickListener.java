/*
 * Dismisses one fixed dialog on click, implementing View.OnClickListener directly instead of
 * extending ViewClickListener.
 */
package app.calendar.ui2;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public @Override
    void onClick(final View view) {
        dialog.dismiss();
    }

    public DialogDismissClickListener(final Dialog dialog) {
        this.dialog = dialog;
    }
}
