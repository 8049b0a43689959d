/*
 * Converts a lunar date picked in a dialog into solar dates and shows the results. onCreateView
 * inflates the layout, keeps its views in public fields and attaches click listeners that receive
 * this fragment; onResume loads the lunar range list once and resets the result views.
 * showDatePicker opens the year/month/day picker whose confirm listener, DateConfirmClick, writes
 * the conversions back into this fragment's fields, and saveDay hands one of them to the activity.
 * Because these objects share state through public fields, onCreateView must run before onResume
 * or any click.
 */
package app.calendar.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bratetra.lunarCal.MainActivity;
import com.bratetra.lunarCal.R;
import com.bratetra.lunarCal.vo.D_DayVo;
import com.shawnlin.numberpicker.NumberPicker;

import data.LunaDayStore;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LunarToSolarFragment extends BaseFragment {
    /**
     * Inclusive on both ends: isInRange(5, 1, 5) is true, isInRange(6, 1, 5) is false, and any min
     * greater than max gives false.
     */
    public static boolean isInRange(int value, int min, int max) {
        if (value >= min && value <= max) {
            return true;
        }

        return false;
    }
    /**
     * Leaves mainActivity null, so the message dialog and saveDay, which go through it, need the
     * other constructor.
     */
    public LunarToSolarFragment() {
        super();
    }

    public MainActivity mainActivity = null;

    /**
     * Raw list of LunaDayVo entries, read by DateConfirmClick. It is null until onResume() loads it.
     */
    public ArrayList lunaDays = null;

    /**
     * Set to the system line separator by the MainActivity constructor; stays empty with the
     * no-argument one.
     */
    public String lineSeparator = "";

    /**
     * Last date chosen in the picker; null until showDatePicker first runs and sets it to today.
     */
    public D_DayVo pickedDate = null;

    public TextView selectedDateText;
    public ImageView selectDateIcon;

    public TextView inputDateText1;
    public TextView inputDateText2;

    public TextView convertDateText1;
    public TextView convertDateText2;

    public TextView ganjaKoreanText1;
    public TextView ganjaChineseText1;
    public TextView ganjaKoreanText2;
    public TextView ganjaChineseText2;

    public LinearLayout lunaMonthBox;
    public LinearLayout normalMonthBox;

    public TextView lunaMonthDescText;

    public TextView firstHeaderView;
    public TextView secondHeaderView;
    public TextView secondLine5View;
    public TextView registDday1;
    public TextView registDday2;
    public TextView copyClipboard1;
    public TextView copyClipboard2;

    /**
     * Results of the latest confirmed conversion, normal and leap. Both stay null until a date is
     * confirmed, and onResume does not clear them.
     */
    public D_DayVo selectedSolarDay;
    public D_DayVo leapMonthDay;

    /**
     * The most recently built picker dialog; each showDatePicker call replaces it.
     */
    public AlertDialog pickerDialog = null;

    public LunarToSolarFragment(MainActivity mainActivity) {
        super();
        this.pickedDate = null;
        this.lunaDays = null;
        this.lineSeparator = "";
        this.mainActivity = mainActivity;
        this.lineSeparator = System.getProperty("line.separator");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent; every later findViewById looks inside this layout.
        View view = layoutInflater.inflate(com.bratetra.lunarCal.R.layout.dialog_convert_luna_to_sun, null);
        this.selectedDateText = view.findViewById(R.id.tv_selected_date);
        this.selectDateIcon = view.findViewById(R.id.iv_select_date);

        // These listeners receive this fragment and reach its fields directly.
        this.selectedDateText.setOnClickListener(new OpenMenuClick(this));
        this.selectDateIcon.setOnClickListener(new SelectDateClick(this));

        this.inputDateText1 = view.findViewById(com.bratetra.lunarCal.R.id.tv_input_date_1);
        this.inputDateText2 = view.findViewById(com.bratetra.lunarCal.R.id.tv_input_date_2);
        this.convertDateText1 = view.findViewById(R.id.tv_convert_date_1);
        this.convertDateText2 = view.findViewById(R.id.tv_convert_date_2);


        this.lunaMonthBox = view.findViewById(R.id.result_luna_month_box);
        this.normalMonthBox = view.findViewById(R.id.result_normal_month_box);

        this.lunaMonthDescText = view.findViewById(R.id.tv_desc_luna_month);

        LinearLayout closeButton = view.findViewById(R.id.btn_close_box);
        closeButton.setOnClickListener(new CloseClick(this));


        this.ganjaKoreanText1 = view.findViewById(com.bratetra.lunarCal.R.id.tv_convert_date_ganji_kor_1);
        this.ganjaKoreanText2 = view.findViewById(com.bratetra.lunarCal.R.id.tv_convert_date_ganji_kor_2);

        this.ganjaChineseText1 = view.findViewById(com.bratetra.lunarCal.R.id.tv_convert_date_ganji_chi_1);
        this.ganjaChineseText2 = view.findViewById(com.bratetra.lunarCal.R.id.tv_convert_date_ganji_chi_2);

        this.firstHeaderView = view.findViewById(com.bratetra.lunarCal.R.id.label_1);
        this.secondHeaderView = view.findViewById(com.bratetra.lunarCal.R.id.label_2);

        this.secondLine5View = view.findViewById(com.bratetra.lunarCal.R.id.tv_nuna_desc);
        this.registDday1 = view.findViewById(com.bratetra.lunarCal.R.id.tv_btn_regist_dday_1);
        this.registDday2 = view.findViewById(com.bratetra.lunarCal.R.id.tv_btn_regist_dday_2);
        this.copyClipboard1 = view.findViewById(com.bratetra.lunarCal.R.id.tv_btn_copy_clipboard_1);
        this.copyClipboard2 = view.findViewById(com.bratetra.lunarCal.R.id.tv_btn_copy_clipboard_2);

        this.copyClipboard1.setOnClickListener(new ShareTextClickListener(this));
        this.copyClipboard2.setOnClickListener(new ShareFieldsClickListener(this));
        this.registDday1.setOnClickListener(new StartNotiOnceListener(this));
        this.registDday2.setOnClickListener(new StartNotiServiceListener(this));

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Loaded once and kept across resumes; DateConfirmClick reads this list.
        if (this.lunaDays == null) {
            this.lunaDays = (ArrayList) LunaDayStore.loadLunaDays(requireContext());
        }

        // Each resume hides both result boxes and clears the date label, though the converted
        // values in the fields stay.
        this.lunaMonthBox.setVisibility(View.GONE);
        this.normalMonthBox.setVisibility(View.GONE);
        this.lunaMonthDescText.setVisibility(View.GONE);
        this.selectedDateText.setText("");
    }

    /**
     * Builds a fresh dialog on every call; the fragment must be attached, since requireContext
     * throws otherwise.
     */
    public static void showDatePicker(LunarToSolarFragment fragment) {
        LayoutInflater inflater = (LayoutInflater) fragment.requireContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(com.bratetra.lunarCal.R.layout.dialog_select_year_month_day, null, false);

        final NumberPicker yearPicker = dialogView.findViewById(com.bratetra.lunarCal.R.id.year_picker);
        final NumberPicker monthPicker = dialogView.findViewById(com.bratetra.lunarCal.R.id.month_picker);
        final NumberPicker dayPicker = dialogView.findViewById(com.bratetra.lunarCal.R.id.day_picker);

        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2050);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Days run 1..31 for every month; whether a date exists is decided later by
        // DateConfirmClick.
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);


        // default to today's date on first use
        if (fragment.pickedDate == null) {
            fragment.pickedDate = new D_DayVo();
            // Uses the default locale and time zone; a month formatted as "03" parses to 3.
            DateFormat yearSdf = new SimpleDateFormat("yyyy");
            DateFormat monthSdf = new SimpleDateFormat("MM");
            DateFormat daySdf = new SimpleDateFormat("dd");
            Date today = new Date(System.currentTimeMillis());

            int year = Integer.parseInt(yearSdf.format(today));
            int month = Integer.parseInt(monthSdf.format(today));
            int day = Integer.parseInt(daySdf.format(today));

            fragment.pickedDate.setYear(year);
            fragment.pickedDate.setMonth(month);
            fragment.pickedDate.setDay(day);
        }

        LinearLayout removeButton = dialogView.findViewById(R.id.btn_delete);
        // The button is passed so the listener can post its delayed work on it.
        removeButton.setOnClickListener(new DateConfirmClick(fragment, removeButton, yearPicker, monthPicker, dayPicker));

        // The listener reads these values only when its delayed task runs, so setting them after
        // attaching it changes nothing for it.
        yearPicker.setValue(fragment.pickedDate.getYear());
        monthPicker.setValue(fragment.pickedDate.getMonth());
        dayPicker.setValue(fragment.pickedDate.getDay());


        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        fragment.pickerDialog = dialog;
        // The animation is set after create() and before show(), when the window exists but is not
        // yet shown.
        dialog.getWindow().getAttributes().windowAnimations = com.bratetra.lunarCal.R.style.DialogAnimation;
        fragment.pickerDialog.show();
    }

    /**
     * Choice 1 passes the normal conversion and 2 the leap conversion; any other value does
     * nothing. A field that is still null is passed on as null.
     */
    public static void saveDay(LunarToSolarFragment fragment, int i) {
        if (i == 1) {
            fragment.mainActivity.showDdayDetailFragment(fragment.selectedSolarDay);
        } else if (i == 2) {
            fragment.mainActivity.showDdayDetailFragment(fragment.leapMonthDay);
        }
    }

}
