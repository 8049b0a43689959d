/*
 * Exercises the D-day screen and the main screen's D-day list against dates computed from today,
 * so the expectations hold on any run date. Rows are either seeded into the dday table with
 * store() before start() builds MainActivity, or entered through the D-day screen with pick() on
 * its number-picker dialog. rows() lays out a RecyclerView and reads each visible row's texts,
 * which is how both lists are compared. Every click idles the main looper 500 ms so posted work
 * and toasts finish before the next check.
 */
package app.dday;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.backup.storage.DdayDbHelper;
import app.calendar.ui2.SelectDdayFragment;
import calendar.CalendarBuilder;
import com.bratetra.lunarCal.MainActivity;
import com.bratetra.lunarCal.R;
import com.bratetra.lunarCal.vo.D_DayVo;
import com.shawnlin.numberpicker.NumberPicker;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The D-day jobs: add from the main screen, edit, delete, and the main screen's list with its D-n / D+n. */
@RunWith(RobolectricTestRunner.class)
public class DdayJobsTest {
    /**
     * All expected dates in a test derive from this one value.
     */
    private final LocalDate today = LocalDate.now();
    private MainActivity activity;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * isLunar is 0 for a solar date and 1 for a lunar one; seeding before start() lets the main
     * screen load the row on creation.
     */
    private static void store(int year, int month, int day, String desc, int lunar) {
        SQLiteDatabase db = new DdayDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("year", year);
        values.put("month", month);
        values.put("day", day);
        values.put("descr", desc);
        values.put("isLunar", lunar);
        db.insert("dday", null, values);
        db.close();
    }

    private SelectDdayFragment openDdayScreen() {
        click(activity.findViewById(R.id.li_dday_btn));
        // The fragment is read from the activity only after the click has shown it.
        return activity.ddayFragment;
    }

    private static void pick(Dialog picker, int year, int month, int day) {
        ((NumberPicker) picker.findViewById(R.id.year_picker)).setValue(year);
        ((NumberPicker) picker.findViewById(R.id.month_picker)).setValue(month);
        ((NumberPicker) picker.findViewById(R.id.day_picker)).setValue(day);
        // In this picker dialog the confirm button has the id btn_delete.
        click(picker.findViewById(R.id.btn_delete));
    }

    /** The texts of the list's rows, one "date|desc" or "date|desc|dday" per row. */
    private static String rows(RecyclerView list) {
        // Rows exist only after measure and layout; a 1080 by 1920 box lays out as many rows as
        // fit, which covers these short lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            sb.append(((TextView) row.findViewById(R.id.tv_date)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.tv_desc)).getText());
            // Rows on the D-day screen have no tv_dday view, so only the main list adds the third
            // field.
            TextView dday = row.findViewById(R.id.tv_dday);
            if (dday != null) {
                sb.append('|').append(dday.getText());
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * Month padded to two digits, day not: 2025-03-07 gives "2025년 03월 7일".
     */
    private static String solarText(LocalDate d) {
        return d.getYear() + "년 " + String.format("%02d", d.getMonthValue()) + "월 " + d.getDayOfMonth() + "일";
    }

    /**
     * The main list pads neither: 2025-03-07 gives "2025년 3월 7일".
     */
    private static String mainText(LocalDate d) {
        return d.getYear() + "년 " + d.getMonthValue() + "월 " + d.getDayOfMonth() + "일";
    }

    @Test
    public void addsASolarAndALunarDdayAndShowsThemInBothLists() {
        start();
        SelectDdayFragment screen = openDdayScreen();
        click(screen.getView().findViewById(R.id.tv_dday_insert));
        // Inserting with no date picked only shows the prompt toast.
        assertEquals("날짜를 입력하세요.", ShadowToast.getTextOfLatestToast());

        LocalDate solar = today.plusDays(10);
        click(screen.getView().findViewById(R.id.tv_select_date));
        // February 30 does not exist, so the pick is refused and the selected date stays empty.
        pick(screen.pickerDialog, today.getYear() + 1, 2, 30);
        assertEquals("", screen.tvselectedDate.getText().toString());
        pick(screen.pickerDialog, solar.getYear(), solar.getMonthValue(), solar.getDayOfMonth());
        ((EditText) screen.getView().findViewById(R.id.et_desc)).setText("여행");
        click(screen.getView().findViewById(R.id.tv_dday_insert));
        assertEquals("디 데이를 추가 했어요", ShadowToast.getTextOfLatestToast());

        int year = today.getYear() + 1;
        D_DayVo s = CalendarBuilder.getInstance().lunarToSolar(year, 3, 10, false);
        // The main list counts days to the lunar date's solar day, so the expectation converts
        // with the same builder.
        long lunarDays = ChronoUnit.DAYS.between(today, LocalDate.of(s.getYear(), s.getMonth(), s.getDay()));
        click(screen.getView().findViewById(R.id.radio_luna));
        // In lunar mode the date field clicked is tv_selected_date, not tv_select_date.
        click(screen.getView().findViewById(R.id.tv_selected_date));
        pick(screen.pickerDialog, year, 3, 10);
        ((EditText) screen.getView().findViewById(R.id.et_desc)).setText("제사");
        click(screen.getView().findViewById(R.id.tv_dday_insert));

        assertEquals("음력 " + year + "년 03월 10일|제사\n" + solarText(solar) + "|여행\n", rows(screen.rv));

        click(screen.getView().findViewById(R.id.btn_close_box));
        String main = rows(activity.findViewById(R.id.recycle_dday));
        // A lunar row shows its solar day in parentheses, prefixed with the solar year only when
        // that differs from the lunar year.
        assertEquals("음력 " + year + "년 3월 10일\n(양 " + (s.getYear() != year ? s.getYear() + "." : "") + s.getMonth() + "." + s.getDay() + ")|제사|D-" + lunarDays + "\n"
                + mainText(solar) + "|여행|D-10\n", main);
    }

    @Test
    public void mainListCountsTodayFutureAndPastDays() {
        LocalDate past = today.minusDays(3);
        LocalDate future = today.plusDays(5);
        store(future.getYear(), future.getMonthValue(), future.getDayOfMonth(), "시험", 0);
        store(past.getYear(), past.getMonthValue(), past.getDayOfMonth(), "입사", 0);
        store(today.getYear(), today.getMonthValue(), today.getDayOfMonth(), "생일", 0);
        start();
        RecyclerView list = activity.findViewById(R.id.recycle_dday);
        assertEquals(3, list.getAdapter().getItemCount());
        // Today's row reads as today rather than D-0, a past row as D+n and a future one as D-n,
        // in the order today, past, future.
        assertEquals(mainText(today) + "|생일|오늘\n" + mainText(past) + "|입사|D+3\n" + mainText(future) + "|시험|D-5\n", rows(list));
    }

    @Test
    public void editsADdaysTextAndDate() {
        store(today.getYear() + 1, 1, 2, "여행", 0);
        start();
        SelectDdayFragment screen = openDdayScreen();
        // Laying the list out first creates the row views clicked below.
        rows(screen.rv);
        click(screen.rv.getChildAt(0).findViewById(R.id.tv_close));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_desc)).setText("출장");
        LocalDate date = today.plusDays(20);
        click(edit.findViewById(R.id.tv_select_date));
        // April has 30 days, so 31 is refused and the field keeps the stored date, printed with an
        // unpadded day.
        pick(screen.pickerDialog, today.getYear() + 1, 4, 31);
        assertEquals((today.getYear() + 1) + "-01-2", ((TextView) edit.findViewById(R.id.tv_selected_date)).getText().toString());
        pick(screen.pickerDialog, date.getYear(), date.getMonthValue(), date.getDayOfMonth());
        click(edit.findViewById(R.id.tv_dday_insert));

        assertEquals("수정하였습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(solarText(date) + "|출장\n", rows(screen.rv));
    }

    @Test
    public void deletesADday() {
        store(today.getYear() + 1, 1, 2, "여행", 0);
        store(today.getYear() + 1, 5, 6, "시험", 0);
        start();
        SelectDdayFragment screen = openDdayScreen();
        rows(screen.rv);
        // Row 0 is the May 6 entry, since the January 2 one is what remains; its tv_regist view
        // opens the dialog holding the delete button.
        click(screen.rv.getChildAt(0).findViewById(R.id.tv_regist));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));

        assertEquals((today.getYear() + 1) + "년 01월 2일|여행\n", rows(screen.rv));
        // loadDdayList reads the database, so the delete reached storage and not only the screen.
        assertEquals(1, activity.loadDdayList().size());
    }
}
