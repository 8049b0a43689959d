/*
 * Dismisses one fixed dialog when the view is clicked, through the ViewClickListener base class's
 * onViewClick hook.
 */
package app.calendar.ui2;

import android.app.Dialog;
import android.view.View;

import listener.ViewClickListener;

public final class DialogCloseListener
        extends ViewClickListener {

    public final Dialog dialog;

    @Override
    public void onViewClick(View v) {
        dialog.dismiss();
    }

    public DialogCloseListener(final Dialog dialog) {
        super();
        this.dialog = dialog;
    }
}
