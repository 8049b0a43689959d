/*
 * Builds February 2024 on the main fragment after seeding a yearly solar schedule, a dated solar
 * schedule, a yearly lunar schedule and a lunar D-day, then reads the Record built for each grid
 * cell. February 2024 starts on a Thursday, so dayItems holds four leading cells and 29 days, and
 * day d sits at index 4 + d - 1.
 */
package calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import app.backup.storage.DdayDbHelper;
import app.backup.storage.ScheduleDbHelper;
import app.calendar.Record;
import app.calendar.ui2.MainFragment;

import com.bratetra.lunarCal.MainActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarBuilderTest {

    private static void insert(SQLiteDatabase db, String table, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        db.insert(table, null, values);
    }

    @Test
    public void monthShowsLunarDaysHolidaysSchedulesAndDdays() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainFragment f = activity.mainFragment;
        SQLiteDatabase db = new ScheduleDbHelper(activity).getWritableDatabase();
        // yang1 rows have no year and recur, yang2 rows name their year, and eum1 rows give a
        // lunar month and day.
        insert(db, "yang1schedule", "yang1", "02,14,발렌타인");
        insert(db, "yang2schedule", "yang2", "2024,02,20,회의");
        insert(db, "eum1schedule", "eum1", "01,15,보름");
        db.close();
        ContentValues dday = new ContentValues();
        dday.put("isLunar", 1);
        dday.put("year", 2024);
        dday.put("month", 1);
        dday.put("day", 5);
        SQLiteDatabase ddays = new DdayDbHelper(activity).getWritableDatabase();
        ddays.insert("dday", null, dday);
        ddays.close();

        LocalDate now = LocalDate.now();
        // The builder takes offsets from the current month, so these turn today back into February
        // 2024.
        CalendarBuilder.getInstance().build(f, 2024 - now.getYear(), 2 - now.getMonthValue());

        assertEquals("2024년 2월", f.yearMonthView.getText().toString());
        assertEquals(4 + 29, f.dayItems.size());
        Record newYear = f.dayItems.get(4 + 9);
        assertEquals("10", newYear.label);
        // Lunar new year falls on solar February 10, so its cell shows lunar 01.01 and the eve is
        // lunar 12.30.
        assertEquals("01.01", newYear.detail);
        assertEquals(1, newYear.value);
        assertEquals("설날,", newYear.extra);
        assertEquals(10, f.seollalDay);
        assertEquals("12.30", f.seollalEveLunar);
        // Day 14 holds the valentine row and also lunar 1/5, four days after new year, where the
        // lunar D-day lands.
        Record valentine = f.dayItems.get(4 + 13);
        assertEquals("발렌타인(양1),", valentine.extra);
        assertEquals(2, valentine.value);
        assertTrue(valentine.checked);
        assertEquals(3, f.dayItems.get(4 + 19).value);
        // Lunar 1/15 is 14 days after February 10, so the eum1 row shows on day 24.
        assertEquals("보름(음1),", f.dayItems.get(4 + 23).extra);
        assertFalse(f.dayItems.get(4 + 22).checked);
    }
}
