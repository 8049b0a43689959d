/*
 * Dismisses the dialog it was given when clicked; showMessageDialog puts it on the close icon.
 */
package com.bratetra.lunarCal;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
