/*
 * Reopens the date picker when the shown date is tapped. It passes no day, so the pickers start at
 * the fragment's pickerDay.
 */
package app.calendar.ui2;

import android.view.View;

import listener.ViewClickListener;

public final class SelectedDateClickListener
        extends ViewClickListener {

    public final SelectDdayFragment fragment;

    public @Override
    void onViewClick(final View view) {
        fragment.showDatePicker(null);
    }

    public SelectedDateClickListener(final SelectDdayFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
