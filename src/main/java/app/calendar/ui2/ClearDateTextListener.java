/*
 * Empties the selected-date text when a sun or lunar radio button is clicked, so a new date must
 * be picked before saving.
 */
package app.calendar.ui2;

import android.view.View;

public final class ClearDateTextListener implements View.OnClickListener {

    public final SelectDdayFragment fragment;

    @Override
    public void onClick(final View view) {
        fragment.tvselectedDate.setText("");
    }

    public ClearDateTextListener(final SelectDdayFragment fragment) {
        this.fragment = fragment;
    }
}
