/*
 * Robolectric tests that start MainActivity, run its queued main-thread work, and then drive its
 * main fragment. They check the month header, the grid cells (day number, today marker, lunar
 * label) and month changes from the arrow boxes, a sideways swipe on the grid and the year/month
 * picker dialog. They also check the return from the D-day screen and that the activity finishes
 * only on the second back press. The cell helper assumes Sunday is grid column 0.
 */
package com.bratetra.lunarCal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;

import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.calendar.ui2.MainFragment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Kept after start() so the test can reach the D-day button and press back on the same
     * activity.
     */
    private MainActivity activity;

    private MainFragment start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the queued main-looper work lets the fragment fill its header and grid before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.mainFragment;
    }

    private static View cell(MainFragment f, LocalDate date) {
        GridView grid = f.calendarGrid;
        // Leading blanks are the first day's ISO weekday mod 7, with Monday as 1 and Sunday as 0.
        // For example, 2024-02-01 is a Thursday (4), so 2024-02-10 sits at 4 + 10 - 1 = 13.
        int position = date.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + date.getDayOfMonth() - 1;
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void assertShows(MainFragment f, YearMonth month) {
        assertEquals(month.getYear() + "년 " + month.getMonthValue() + "월", f.yearMonthView.getText().toString());
    }

    @Test
    public void startShowsThisMonthWithLunarDaysAndTodayMarked() {
        MainFragment f = start();
        LocalDate today = LocalDate.now();
        assertShows(f, YearMonth.from(today));
        // The count is leading blanks plus the days of the month, so the grid is expected to have
        // no trailing filler cells.
        assertEquals(today.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + today.lengthOfMonth(),
                f.calendarGrid.getAdapter().getCount());
        View todayCell = cell(f, today);
        assertEquals(String.valueOf(today.getDayOfMonth()), text(todayCell, R.id.tv_day_view));
        assertEquals(View.VISIBLE, todayCell.findViewById(R.id.today_bg_cicle).getVisibility());
        assertFalse(text(todayCell, R.id.textlunar).isEmpty());
    }

    @Test
    public void aBackgroundPickedFromDownloadsWithANonNumericIdStarts() {
        // commit() writes synchronously, so the activity sees these values at startup; the test
        // only asserts that it still starts on this month.
        RuntimeEnvironment.getApplication().getSharedPreferences("myPREF", Context.MODE_PRIVATE).edit().putInt("background", 2)
                .putString("uri", "content://com.android.providers.downloads.documents/document/msf%3A12").commit();
        assertShows(start(), YearMonth.now());
    }

    @Test
    public void arrowsSwipesAndPickerMoveTheMonthAndBackExitsOnSecondPress() {
        MainFragment f = start();
        YearMonth month = YearMonth.now();
        f.getView().findViewById(R.id.next_month_box).performClick();
        assertShows(f, month = month.plusMonths(1));
        f.getView().findViewById(R.id.prev_year_box).performClick();
        assertShows(f, month = month.minusYears(1));

        long t = SystemClock.uptimeMillis();
        // Down at x=400 and up at x=100 fifty milliseconds later is a 300px leftward fling,
        // expected to advance one month.
        f.calendarGrid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
        f.calendarGrid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 120, 0));
        assertShows(f, month.plusMonths(1));

        f.getView().findViewById(R.id.selector_box).performClick();
        ((NumberPicker) f.confirmDialog.findViewById(R.id.year_picker)).setValue(2024);
        ((NumberPicker) f.confirmDialog.findViewById(R.id.month_picker)).setValue(2);
        f.confirmDialog.findViewById(R.id.btn_delete).performClick();
        // Advancing the clock 400 ms runs work the confirm button posted with a delay, before the
        // header is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertShows(f, YearMonth.of(2024, 2));
        assertEquals("설날", text(cell(f, LocalDate.of(2024, 2, 10)), R.id.textlunar));
        // Feb 1 shows a lunar month.day pair, while Feb 10 shows a named day instead.
        assertEquals("12.22", text(cell(f, LocalDate.of(2024, 2, 1)), R.id.textlunar));

        // Back from the D-day screen shows this month again, and the arrows go on from it.
        activity.findViewById(R.id.btn_dday).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Returning from the D-day screen resets to the current month, not the picked 2024-02.
        assertShows(f, YearMonth.now());
        f.getView().findViewById(R.id.next_month_box).performClick();
        assertShows(f, YearMonth.now().plusMonths(1));

        // The first back press must leave the activity running; only the second finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
