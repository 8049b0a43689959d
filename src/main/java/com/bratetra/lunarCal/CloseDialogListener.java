/*
 * Click handler that only dismisses the dialog it was given; showConfirmDialog puts it on the
 * close icon.
 */
package com.bratetra.lunarCal;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    public CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
