/*
 * Robolectric tests that open each conversion screen from the main screen and pick dates in its
 * number-picker dialog. They check the converted text, the shared text and the date handed to the
 * D-day screen. Every click is followed by 500 ms of main-looper idle time, so posted UI work has
 * run before the next step.
 */
package app.calendar.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.bratetra.lunarCal.MainActivity;
import com.bratetra.lunarCal.R;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The two conversion screens from the main screen: convert, share, register as a D-day. */
@RunWith(RobolectricTestRunner.class)
public class ConversionJobsTest {
    private MainActivity activity;

    @Before
    public void start() {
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
     * Sets year, month and day on the dialog's three pickers, then confirms through its btn_delete
     * button.
     */
    private static void pick(Dialog picker, int year, int month, int day) {
        ((NumberPicker) picker.findViewById(R.id.year_picker)).setValue(year);
        ((NumberPicker) picker.findViewById(R.id.month_picker)).setValue(month);
        ((NumberPicker) picker.findViewById(R.id.day_picker)).setValue(day);
        click(picker.findViewById(R.id.btn_delete));
    }

    private String sharedText() {
        // The started activity is the share chooser, and the ACTION_SEND intent carrying the text
        // sits in its EXTRA_INTENT extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The D-day screen is shown with its picker set to the given date. */
    private void assertDdayPicker(int year, int month, int day, boolean lunar) {
        SelectDdayFragment dday = activity.ddayFragment;
        assertEquals(dday, activity.currentFragment);
        assertEquals(lunar, ((RadioButton) dday.getView().findViewById(R.id.radio_luna)).isChecked());
        assertEquals(year, ((NumberPicker) dday.pickerDialog.findViewById(R.id.year_picker)).getValue());
        assertEquals(month, ((NumberPicker) dday.pickerDialog.findViewById(R.id.month_picker)).getValue());
        assertEquals(day, ((NumberPicker) dday.pickerDialog.findViewById(R.id.day_picker)).getValue());
    }

    @Test
    public void solarToLunarSharesAndRegisters() {
        click(activity.findViewById(R.id.btn_sun2luna));
        LunarConvertFragment screen = activity.convertSolarToLunaFragment;
        click(screen.tvSelectedDate);
        // Solar 2024-02-10 converts to lunar 2024-01-01, a Saturday, in a year whose gapja text
        // starts with 갑진년 and in a month tagged as not leap.
        pick(screen.pickerDialog, 2024, 2, 10);

        assertEquals("음력 2024년 1월 1일(토)", screen.tvConvertDate.getText().toString());
        assertTrue(screen.tvGapjaKorean.getText().toString().startsWith("갑진년"));
        assertEquals("[평달]", screen.tvIsLuna.getText().toString());
        click(screen.tvSelectedDate);
        // April has no 31st, so picking 2024-4-31 leaves the input at 2024-02-10.
        pick(screen.pickerDialog, 2024, 4, 31);
        assertEquals("양력 2024년 2월 10일", screen.tvInputDate.getText().toString());

        click(screen.getView().findViewById(R.id.tv_btn_copy_clipboard));
        assertTrue(sharedText().contains("양력 2024년 2월 10일\n음력 2024년 1월 1일(토)\n갑진년"));

        // Registering from this screen opens the D-day screen in lunar mode at the converted lunar
        // date.
        click(screen.tvRegistDday);
        assertDdayPicker(2024, 1, 1, true);
    }

    @Test
    public void lunarToSolarWithoutLeapMonthAndClose() {
        click(activity.findViewById(R.id.btn_luna2sun));
        LunarToSolarFragment screen = activity.convertLunaToSunFragment;
        click(screen.selectDateIcon);
        // Lunar 2024-01-01 converts back to solar 2024-02-10. That month has no leap twin, so the
        // second result box stays hidden.
        pick(screen.pickerDialog, 2024, 1, 1);

        assertEquals("양력 2024년 2월 10일(토)", screen.convertDateText1.getText().toString());
        assertEquals(View.GONE, screen.lunaMonthBox.getVisibility());

        // The close button hands the screen back to the main fragment.
        click(screen.getView().findViewById(R.id.btn_close_box));
        assertEquals(activity.mainFragment, activity.currentFragment);
    }

    @Test
    public void lunarDateOfALeapMonthShowsBothSolarDates() {
        click(activity.findViewById(R.id.btn_luna2sun));
        LunarToSolarFragment screen = activity.convertLunaToSunFragment;
        click(screen.selectedDateText);
        // Lunar 2023 has a leap month 2, so day 1 gives two solar dates: 2023-02-20 for the
        // ordinary month and 2023-03-22 for the leap one.
        pick(screen.pickerDialog, 2023, 2, 1);

        assertEquals("양력 2023년 2월 20일(월)", screen.convertDateText1.getText().toString());
        assertEquals(View.VISIBLE, screen.lunaMonthBox.getVisibility());
        assertEquals("양력 2023년 3월 22일(수)", screen.convertDateText2.getText().toString());
        assertTrue(screen.ganjaKoreanText2.getText().toString().contains("윤월"));

        // The second copy button shares the leap-month result, headed by its leap tag.
        click(screen.copyClipboard2);
        assertTrue(sharedText().startsWith("[윤달]\n음력 2023년 2월 1일\n양력 2023년 3월 22일(수)\n"));

        // Registering the leap result hands the D-day screen the solar date 2023-03-22, with the
        // lunar radio off.
        click(screen.registDday2);
        assertDdayPicker(2023, 3, 22, false);
    }
}
