/*
 * Dismisses its dialog on click and nothing more; showMessageDialog attaches it to btn_delete.
 */
package com.bratetra.lunarCal;

import android.app.Dialog;
import android.view.View;

class DeleteDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    public DeleteDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
