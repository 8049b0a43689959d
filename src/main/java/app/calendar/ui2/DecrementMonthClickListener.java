/*
 * Moves the main calendar back one month. The click clears the fragment's collected month dates
 * and texts, decrements monthOffset, sets a push-right animation on the grid and has
 * CalendarBuilder rebuild the fragment for the current year and month offsets.
 */
package app.calendar.ui2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bratetra.lunarCal.R;

import java.util.ArrayList;

import calendar.CalendarBuilder;
import listener.ViewClickListener;

public final class DecrementMonthClickListener extends ViewClickListener {
    private final MainFragment fragment;

    public DecrementMonthClickListener(MainFragment mainFragment) {
        fragment = mainFragment;
    }

    @Override
    public final void onClick(View v) {
        // The emptied lists make MenuMonthlyScheduleClick collect the entries again from the
        // adapter instead of reusing the previous month's.
        fragment.monthDates = new ArrayList<>();
        fragment.monthTexts = new ArrayList<>();
        // No bound is applied here, so the offset may leave 0 to 11. build receives it
        // as is.
        fragment.monthOffset--;

        Animation animation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.push_right_in);
        fragment.calendarGrid.setAnimation(animation);

        CalendarBuilder.getInstance().build(
                fragment.selfRef,
                fragment.yearOffset,
                fragment.monthOffset
        );
    }
}
