// Stand-in for the ad SDK's exit dialog (com.obnovia.sdk.views.EndDialog): a plain confirm dialog
// (no ad page is loaded) whose buttons report to the callback.
package com.obnovia.sdk.views;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class EndDialog {
    private final Context context;

    public EndDialog(Context context) {
        this.context = context;
    }

    public void showEndDialog(String url, EndDialogCallback callback) {
        new AlertDialog.Builder(context).setMessage("종료하시겠습니까?")
                .setPositiveButton(android.R.string.ok, (d, w) -> callback.okBtn())
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.cancelBtn()).show();
    }
}
