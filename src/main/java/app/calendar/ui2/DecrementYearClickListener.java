/*
 * Moves the main calendar back one year. The click empties the fragment's month lists, decrements
 * yearOffset, sets a push-up animation on the grid and rebuilds through CalendarBuilder.
 */
package app.calendar.ui2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bratetra.lunarCal.R;

import java.util.ArrayList;

import calendar.CalendarBuilder;
import listener.ViewClickListener;

public final class DecrementYearClickListener extends ViewClickListener {
    private final MainFragment fragment;

    public DecrementYearClickListener(MainFragment mainFragment) {
        fragment = mainFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.monthDates = new ArrayList<>();
        fragment.monthTexts = new ArrayList<>();
        // Only the year changes here; monthOffset is passed to build as it stands.
        fragment.yearOffset--;

        Animation animation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.push_up_in);
        fragment.calendarGrid.setAnimation(animation);

        CalendarBuilder.getInstance().build(
                fragment.selfRef,
                fragment.yearOffset,
                fragment.monthOffset
        );
    }
}
