/*
 * Opens the schedule fragment's date picker for one fixed TextView. A single instance is shared by
 * a date field and its icon, so both open the same picker.
 */
package app.calendar.ui2;

import android.view.View;
import android.widget.TextView;

import listener.ViewClickListener;

public final class DateFieldClickListener
        extends ViewClickListener {

    public final MainFragment schedule;
    public final TextView dateView;

    public DateFieldClickListener(final MainFragment schedule,
                                  final TextView dateView) {
        super();
        this.schedule = schedule;
        this.dateView = dateView;
    }

    public @Override
    void onViewClick(final View view) {
        schedule.showDatePicker(dateView);
    }
}
