/*
 * Click handler that sends every click to MainActivity.showNewDdayFragment; the clicked view is
 * ignored.
 */
package app.calendar;

import android.view.View;

import com.bratetra.lunarCal.MainActivity;

public final class NewDdayClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public NewDdayClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.showNewDdayFragment();
    }
}
