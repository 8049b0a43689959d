/*
 * Opens the D-day fragment's date picker with no preset day, so the pickers start from the
 * fragment's remembered pickerDay.
 */
package app.calendar.ui2;

import android.view.View;

import listener.ViewClickListener;

public final class OpenPickerListener
        extends ViewClickListener {

    public final SelectDdayFragment fragment;

    public @Override
    void onViewClick(final View view) {
        fragment.showDatePicker(null);
    }

    public OpenPickerListener(final SelectDdayFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
