package app.calendar.ui2;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the held dialog on any click, whichever view was clicked.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
