/*
 * Wraps a MainFragment and a Dialog as a ScheduleCallback. Its body does nothing beyond keeping
 * the two references.
 */
package app.calendar.ui2;

import android.app.Dialog;

import app.calendar.ui.ScheduleAdapter.ScheduleCallback;

public final class DialogCallbackAdapter
        implements ScheduleCallback {

    public final MainFragment owner;
    public final Dialog dialog;

    public DialogCallbackAdapter(final MainFragment owner,
                                 final Dialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }
}
