/*
 * Click handler that passes each click and its view on to MainActivity.openVerPermissionCheck; it
 * keeps no state besides the activity.
 */
package app.calendar;

import android.view.View;

import com.bratetra.lunarCal.MainActivity;

public final class PermissionClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public PermissionClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.openVerPermissionCheck(view);
    }
}
