package app.calendar.ui2;

import android.app.Dialog;
import android.view.View;

import listener.ViewClickListener;

/**
 * Only closes the dialog it was given; no other state changes.
 */
public final class DismissClickListener2 extends ViewClickListener {
    private final Dialog dialog;

    public DismissClickListener2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
