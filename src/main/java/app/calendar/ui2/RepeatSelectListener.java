/*
 * Stores the repeat label for the selected spinner position in the owner's repeatLabel; the string
 * array is looked up on each selection and must have at least as many entries as the adapter.
 * Clearing the selection leaves the label as it was.
 */
package app.calendar.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.bratetra.lunarCal.R;

public final class RepeatSelectListener implements AdapterView.OnItemSelectedListener {

    public final MainFragment owner;

    public RepeatSelectListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        String[] repeatStrings = owner.requireContext().getResources().getStringArray(R.array.repeat_strings);
        owner.repeatLabel = repeatStrings[position];
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
