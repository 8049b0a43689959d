/*
 * Drives the main screen's month grid for March 2025 through the taps a user makes on day cells:
 * the day popup, its register dialog, the work-select dialog with modify and delete, and the menu
 * that opens the monthly list. Rows can also be written straight into the schedule database with
 * store(), which rebuilds the grid so the cell texts read by cell() reflect them. Each helper
 * idles the main looper after a click, so a dialog opened by posted work is the latest dialog when
 * the next step looks it up.
 */
package app.calendar.ui2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.backup.storage.DbHolder;
import app.backup.storage.DdayDbHelper;
import app.backup.storage.ScheduleDbHelper;
import calendar.CalendarBuilder;
import com.bratetra.lunarCal.MainActivity;
import com.bratetra.lunarCal.MonthlyScheduleActivity;
import com.bratetra.lunarCal.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The schedule jobs from the main screen's day cells, on March 2025 (lunar months 2 and 3, no leap month). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ScheduleJobsTest {
    private MainFragment fragment;

    @Before
    public void showMarch2025() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        fragment = activity.mainFragment;
        Calendar now = Calendar.getInstance();
        // Offsets are relative to today: in June 2026 they are -1 and -3, which the builder turns
        // back into March 2025.
        fragment.yearOffset = 2025 - now.get(Calendar.YEAR);
        fragment.monthOffset = 3 - (now.get(Calendar.MONTH) + 1);
        CalendarBuilder.getInstance().build(fragment, fragment.yearOffset, fragment.monthOffset);
    }

    /**
     * The table name doubles as the column: ("yang4", row) writes row into column yang4 of table
     * yang4schedule. The grid is rebuilt and the looper run for a second, since cells pick up new
     * rows only on a build.
     */
    private void store(String table, String row) {
        SQLiteDatabase db = new ScheduleDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(table, row);
        db.insert(table + "schedule", null, values);
        db.close();
        CalendarBuilder.getInstance().build(fragment, fragment.yearOffset, fragment.monthOffset);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private int position(int day) {
        int i = 0;
        // Leading blank cells carry no day label, so the first cell labelled with the day number
        // is that day; a day missing from the grid runs past the end and throws.
        while (!fragment.dayItems.get(i).label.equals(String.valueOf(day))) {
            i++;
        }
        return i;
    }

    private String cell(int day) {
        return fragment.dayItems.get(position(day)).extra;
    }

    /** Taps the day cell and returns the day's schedule popup. */
    private Dialog tapDay(int day) {
        // The cell's position is passed as both the position and the id of the click.
        fragment.calendarGrid.performItemClick(fragment.calendarGrid, position(day), position(day));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the day, then its first schedule row; returns the work-select dialog. */
    private Dialog openRow(int day) {
        ListView list = tapDay(day).findViewById(R.id.txt_list);
        // Row 0 is the first schedule listed for the day; clicking its view opens the work-select
        // dialog.
        list.getAdapter().getView(0, null, list).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Adds a one-off schedule through the day popup's register dialog; returns that dialog. */
    private Dialog add(int day, boolean lunar, String text) {
        // The register dialog is returned so a test can read the date it filled in.
        click(tapDay(day), R.id.tv_regist);
        Dialog add = ShadowDialog.getLatestDialog();
        if (lunar) {
            click(add, R.id.radio_luna);
        }
        ((EditText) add.findViewById(R.id._add_text)).setText(text);
        click(add, R.id.tv_btn_regist);
        return add;
    }

    @Test
    public void addsASolarAndALunarScheduleToTheGridAndTheDayList() {
        add(15, false, "회의");
        Dialog lunar = add(20, true, "제사");
        // Solar March 20 2025 is lunar 2/21, and with the lunar radio checked the dialog shows
        // that lunar date.
        assertEquals("20250221", ((TextView) lunar.findViewById(R.id._add_date)).getText().toString());

        // A cell's extra text joins entries as the text, its table suffix in parentheses, and a
        // trailing comma.
        assertEquals("회의(양4),", cell(15));
        assertEquals("제사(음4),", cell(20));
        ListView list = tapDay(20).findViewById(R.id.txt_list);
        assertEquals("제사", list.getAdapter().getItem(0));
    }

    @Test
    public void editsAScheduleAndRefusesAnEmptyText() {
        store("yang4", "2025,3,25,회의");
        // Day 2 is stored after day 25 with the same text, so the edit on day 2 must leave day 25
        // alone.
        store("yang4", "2025,3,2,회의");
        click(openRow(2), R.id.btn_modify);
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText text = edit.findViewById(R.id._add_text);
        assertEquals("회의", text.getText().toString());
        // An empty text is refused with the format toast and changes nothing, so the same dialog
        // takes the next text.
        text.setText("");
        click(edit, R.id.tv_btn_regist);
        assertEquals("날짜 또는 내용이 형식에 맞지 않습니다.", ShadowToast.getTextOfLatestToast());
        text.setText("점심");
        click(edit, R.id.tv_btn_regist);
        assertEquals("점심(양4),", cell(2));
        assertEquals("회의(양4),", cell(25));
    }

    private void delete(int day) {
        click(openRow(day), R.id.btn_delete);
        // Delete asks first; only the positive button removes the row.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deletesALunarScheduleAddedOnADayBelowTenAndNoOtherEntry() {
        // Day 5 checks the lunar path on a single-digit day.
        add(5, true, "제사");
        assertEquals("제사(음4),", cell(5));
        delete(5);
        assertEquals("", cell(5));

        store("yang4", "2025,3,2,내용없음");
        store("yang4", "2025,3,2,회의");
        store("yang4", "2025,3,25,내용없음");
        // Day 2 holds two entries and day 25 one with the same text as day 2's first; deleting row
        // 0 of day 2 must remove only that row.
        delete(2);
        assertEquals("회의(양4),", cell(2));
        assertEquals("내용없음(양4),", cell(25));
    }

    @Test
    public void listsTheMonthsSchedulesAndLunarDdaysOnTheMonthlyScreen() {
        SQLiteDatabase db = new DdayDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO dday(descr, isLunar, year, month, day) VALUES ('생일', 1, 2025, 2, 5), ('제사', 1, 2025, 3, 5)");
        db.close();
        DbHolder.instance.dbHelper = null; // a helper left by an earlier test's app
        // yang1 rows carry no year ("month,day,text") and repeat each year; the yang4 row names
        // 2025, and both land on March 10.
        store("yang1", "3,10,회의");
        store("yang4", "2025,3,10,점심");
        // The grid draws a cell again when it scrolls back into view.
        fragment.calendarGrid.getAdapter().getView(position(10), null, fragment.calendarGrid);
        fragment.getView().findViewById(R.id.li_btn_menu_box).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.menu_monthly_schedule_box);
        // The menu starts MonthlyScheduleActivity from posted work; 200 ms of looper time lets the
        // start happen, and the screen is then built from the captured intent.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MonthlyScheduleActivity monthly = Robolectric.buildActivity(MonthlyScheduleActivity.class, started).setup().get();

        assertEquals("2025년 3월", ((TextView) monthly.findViewById(R.id.allview_text1)).getText().toString());
        ListView list = monthly.findViewById(R.id.schedule_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1일", list.getAdapter().getItem(0));
        assertEquals("10일", list.getAdapter().getItem(1));
        // The day-10 item joins the yearly row and the dated row with a newline, yearly first.
        assertEquals("회의\n점심", monthly.items.get(1).content);
        // Lunar 2/5 is solar 3/4; lunar 3/5 falls in April.
        ListView ddays = monthly.findViewById(R.id.dday_list);
        assertEquals(1, ddays.getAdapter().getCount());
        assertEquals("4일", ((TextView) ddays.getAdapter().getView(0, null, ddays).findViewById(R.id.allview_text1)).getText().toString());
    }
}
