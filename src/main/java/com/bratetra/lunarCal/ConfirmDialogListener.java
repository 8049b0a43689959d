/*
 * Dismisses its dialog on click, then runs the given ActionTask if one was supplied; a null task
 * makes the button a plain close.
 */
package com.bratetra.lunarCal;

import android.app.Dialog;
import android.view.View;

import action.ActionTask;

class ConfirmDialogListener implements View.OnClickListener {
    private final Dialog dialog;
    private final ActionTask task;

    public ConfirmDialogListener(Dialog dialog, ActionTask task) {
        this.dialog = dialog;
        this.task = task;
    }

    public void onClick(View v) {
        dialog.dismiss();
        if(task != null) {
            task.execute();
        }
    }
}
