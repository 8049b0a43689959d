/*
 * Copies the spinner's chosen repeat label into the schedule fragment's repeatLabel field.
 */
package app.calendar.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.bratetra.lunarCal.R;

public final class RepeatSpinnerListener
        implements AdapterView.OnItemSelectedListener {

    public final MainFragment schedule;

    public @Override
    void onItemSelected(final AdapterView<?> parent,
                                       final View view,
                                       final int position,
                                       final long id) {
        // Indexes R.array.repeat_strings by position. The spinner's adapter is built from the same
        // array, so position 0 maps to its first label.
        schedule.repeatLabel = schedule.requireContext().getResources().getStringArray(R.array.repeat_strings)[position];
    }

    /**
     * Leaves repeatLabel at its last value when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public RepeatSpinnerListener(final MainFragment schedule) {
        super();
        this.schedule = schedule;
    }
}
