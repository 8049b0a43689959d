/*
 * Moves the month view forward by one when clicked. It resets the owner's month lists, increments
 * monthOffset and plays a slide-in animation on the calendar grid. The grid is then rebuilt from
 * the stored year and month offsets.
 */
package app.calendar.ui2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bratetra.lunarCal.R;

import java.util.ArrayList;

import calendar.CalendarBuilder;
import listener.ViewClickListener;

public final class NextMonthClick extends ViewClickListener {
    public final MainFragment owner;

    public NextMonthClick(MainFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onViewClick(View v) {
        // New empty lists replace the old ones before build runs.
        owner.monthDates = new ArrayList();
        owner.monthTexts = new ArrayList();
        // Only monthOffset changes. It can grow past 11, and build receives it unchanged
        // together with the old yearOffset.
        owner.monthOffset++;
        Animation animation = AnimationUtils.loadAnimation(owner.getContext(), R.anim.push_left_in);
        owner.calendarGrid.setAnimation(animation);
        CalendarBuilder.getInstance().build(owner.selfRef, owner.yearOffset, owner.monthOffset);
    }
}
