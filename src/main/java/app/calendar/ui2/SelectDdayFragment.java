/*
 * Runs the D-day screen: a description field, a sun/lunar choice, a picked date and a list of
 * saved D-days. onCreateView wires the views to small listener classes. onResume loads the lunar
 * month table once and rebuilds the list. showDatePicker opens a year-month-day dialog whose
 * confirm button validates the choice. A valid date is written to tvselectedDate both as text and
 * as a D_DayVo tag, which SaveDdayListener reads when saving; the list, dialogs and toasts all go
 * through the activity field.
 */
package app.calendar.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.VectorEnabledTintResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar2.LunarCalendar;
import app.dday.ui.DdayEventAdapter;
import app.dday.ui.FadeItemAnimator;

import com.bratetra.lunarCal.MainActivity;
import com.bratetra.lunarCal.R;
import com.bratetra.lunarCal.vo.D_DayVo;
import com.bratetra.lunarCal.vo.LunaDayVo;
import com.shawnlin.numberpicker.NumberPicker;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import data.LunaDayStore;
import listener.ViewClickListener;
import calendar.CalendarBuilder;
import util.DebugLog;

public class SelectDdayFragment extends BaseFragment {

    /**
     * Lunar month table used to reject lunar days past a month's last day. It is loaded on the
     * first onResume and then kept.
     */
    public ArrayList<LunaDayVo> lunaDays = null;
    public DdayEventAdapter adapter;

    /**
     * Shows the picked date, and its tag holds the matching D_DayVo for saving.
     */
    public TextView tvselectedDate;
    public EditText etEdit;
    public RadioGroup radioGroup_d_day;
    public RecyclerView rv;
    /**
     * Last confirmed date, written by the picker's confirm step.
     */
    public D_DayVo selectedDay = null;
    /**
     * Starting values for the pickers when no day is passed: today on first use, then the last
     * values the confirm step read, even if they failed a check.
     */
    public D_DayVo pickerDay = null;
    /**
     * The most recently built picker dialog, which the confirm step dismisses.
     */
    public AlertDialog pickerDialog = null;
    public MainActivity activity;
    public RadioButton rbsun,rbluna;

    public static final int NO_VALUE = 0;

    /**
     * When set, onResume selects this value's calendar type and opens the picker at its date.
     */
    public D_DayVo initialDay;

    /**
     * Leaves activity null, so it must be assigned before onCreateView's listeners or onResume
     * run.
     */
    public SelectDdayFragment() {
    }

    public SelectDdayFragment(MainActivity mainActivity) {
        activity = mainActivity;
    }

    // True only for dates strictly after today.
    public static boolean isNotPastDate(SelectDdayFragment fragment, String year, String month, String day) {
        LocalDate today = LocalDate.now();
        // Month and day are padded to two digits because LocalDate.parse expects the ISO form, so
        // a month of "3" becomes "03".
        LocalDate date = LocalDate.parse(year + "-" + (month.length() == 1 ? "0" + month : month)
                + "-" + (day.length() == 1 ? "0" + day : day));
        return !date.isBefore(today) && !date.isEqual(today);
    }

    public static String formatDate(SelectDdayFragment fragment, int year, int month, int day) {
        // No padding is added, so month 3 and day 7 give "3월 7일" after the year.
        return year + "년 " + month + "월 " + day + "일";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Turns on AppCompat's loading of vector drawables from resources before the layout is
        // inflated.
        VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(true);
        View view = inflater.inflate(R.layout.dialog_select_d_day, container, false);

        rbsun = view.findViewById(R.id.radio_sun);
        // Solar is the default calendar type.
        rbsun.setChecked(true);

        rbluna = view.findViewById(R.id.radio_luna);
        // One listener serves both buttons: switching type clears the date text, so a date picked
        // under the other calendar cannot be saved.
        final View.OnClickListener onClickListener = new ClearDateTextListener(this);

        rbsun.setOnClickListener(onClickListener);
        rbluna.setOnClickListener(onClickListener);

        // Both the select button and the date text itself open the picker with no preset day.
        view.findViewById(R.id.tv_select_date).setOnClickListener(new OpenPickerListener(this));

        tvselectedDate = view.findViewById(R.id.tv_selected_date);
        tvselectedDate.setOnClickListener(new SelectedDateClickListener(this));


        etEdit = view.findViewById(R.id.et_desc);
        // The save listener reads etEdit and radioGroup_d_day, which are assigned before this
        // method returns and therefore before any click arrives.
        view.findViewById(R.id.tv_dday_insert).setOnClickListener(new SaveDdayListener(this));

        radioGroup_d_day = view.findViewById(R.id.radio_group);
        rv = view.findViewById(R.id.list);

        // Closing returns to the main fragment after a short delay.
        view.findViewById(R.id.btn_close_box).setOnClickListener(new CloseAfterDelayListener(this));

        return view;
    }

    @Override
    public final void onResume() {
        // Loads the lunar month table only on the first call. It then resets the description and
        // rebuilds the list. If initialDay is set, it restores that value's calendar type and opens
        // the picker at its date.
        super.onResume();

        // Kept across resumes, so the table is read from storage only once per fragment instance.
        if(lunaDays ==null){
            lunaDays = (ArrayList<LunaDayVo>) LunaDayStore.loadLunaDays(requireContext());
        }

        // Clears the description on every resume, while the date text and its tag are kept.
        etEdit.setText("");
        tvselectedDate.requestFocus();


        // Builds a fresh adapter each time, so list changes made elsewhere show on return.
        setupDayList();

        if(initialDay !=null){
            if(initialDay.isLuna()){
                rbluna.setChecked(true);
            }else{
                rbsun.setChecked(true);
            }
            showDatePicker(initialDay);
        }

    }

    /**
     * Replaces the layout manager, item animator and adapter on every call. adapter is the field
     * SaveDdayListener later updates in place.
     */
    public final void setupDayList() {
        List<D_DayVo> ddayList = activity.loadDdayList();
        adapter = new DdayEventAdapter(requireContext(), this, ddayList);
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        FadeItemAnimator itemAnimator = new FadeItemAnimator();
        rv.setItemAnimator(itemAnimator);
        rv.setAdapter(adapter);
    }

    /** Reloads the list after an edit (SaveDdayClick). */
    public final void refresh() {
        setupDayList();
    }

    /**
     * Builds a new dialog on every call. A non-null day sets the starting values, and null falls
     * back to pickerDay. A date is accepted only by the confirm button's delayed check.
     */
    public final void showDatePicker(D_DayVo day) {
        //다이얼로그 생성
        LayoutInflater inflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_select_year_month_day, null, false);

        NumberPicker yearPicker = dialogView.findViewById(R.id.year_picker);
        NumberPicker monthPicker = dialogView.findViewById(R.id.month_picker);
        NumberPicker dayPicker = dialogView.findViewById(R.id.day_picker);

        // The ranges are fixed. The day picker always allows 31, so impossible days are caught at
        // confirm time.
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2050);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);

        TextView tvtitle = dialogView.findViewById(com.obnovia.sdk.R.id.title);

        tvtitle.setText("디데이 날짜를 입력하세요");


        // Seeds pickerDay with today's date only once. Later calls reuse whatever the confirm step
        // last stored.
        if (pickerDay == null) {
            pickerDay = new D_DayVo();

            // Three formatters split the current time into year, month and day strings, and each
            // is parsed back to an int, so "03" becomes 3.
            SimpleDateFormat simpleDateFormatyy = new SimpleDateFormat("yyyy");
            SimpleDateFormat simpleDateFormatmm = new SimpleDateFormat("MM");
            SimpleDateFormat simpleDateFormatdd = new SimpleDateFormat("dd");

            Date currentTime = new Date(System.currentTimeMillis());
            String year = simpleDateFormatyy.format(currentTime);
            String month = simpleDateFormatmm.format(currentTime);
            String day_ = simpleDateFormatdd.format(currentTime);

            int ti = Integer.parseInt(year);
            int tm = Integer.parseInt(month);
            int td = Integer.parseInt(day_);

            pickerDay.setYear(ti);
            pickerDay.setMonth(tm);
            pickerDay.setDay(td);
        }

        LinearLayout delete = dialogView.findViewById(R.id.btn_delete);
        delete.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The task runs 350 ms after the click, and the pickers are read inside it, so
                // their values at that moment are used.
                delete.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int year = yearPicker.getValue();
                        int month = monthPicker.getValue();
                        int dayOfMonth = dayPicker.getValue();
                        // Stored before validation, so the next picker opened with no day starts
                        // here even if this date is rejected.
                        pickerDay.setYear(year);
                        pickerDay.setMonth(month);
                        pickerDay.setDay(dayOfMonth);
                        String dateText = year + "-" + month + "-" + dayOfMonth;
                        // Lunar dates are checked on their solar equivalent and against the month
                        // table. Solar dates are checked for existence first, then for being in
                        // the future.
                        if (rbluna.isChecked()) {
                            DebugLog.log(dateText);
                            CalendarBuilder calendarBuilder = CalendarBuilder.getInstance();
                            // Converts the picked lunar date to solar so the future check compares
                            // calendar days directly.
                            D_DayVo solarDay = calendarBuilder.lunarToSolar(year, month, dayOfMonth, false);
                            if (!isNotPastDate(SelectDdayFragment.this, "" + solarDay.getYear(), "" + solarDay.getMonth(), "" + solarDay.getDay())) {
                                String message = "입력하신 날짜 [음력" + dateText + "]는 양력[" + solarDay.getText() + "] 입니다.";
                                activity.showMessageDialog(message + "\n\n디데이 날짜는 오늘포함 과거날짜는 선택할 수 없습니다.");
                                return;
                            }
                            // Find the lunar month that starts in the picked year and month
                            LunaDayVo lunaDay = null;
                            // If no entry matches, there is no day check below.
                            for (int i = 0; i < lunaDays.size(); i++) {
                                // Matches on start year and start month only, and the first match
                                // wins.
                                if (lunaDays.get(i).getStartYearLuna() == year && lunaDays.get(i).getStartMonthLuna() == month) {
                                    lunaDay = lunaDays.get(i);
                                    break;
                                }
                            }
                            // A lunar month ends at getEndDayLuna, so day 30 in a month ending on
                            // day 29 is rejected, with the month's real end in the message.
                            if (lunaDay != null && lunaDay.getEndDayLuna() < dayOfMonth) {
                                String message = "선택 음력날짜" + lunaDay.getLunaName() + formatDate(SelectDdayFragment.this, year, month, dayOfMonth)
                                        + "\n(은)는 없는 날짜입니다.\n" + lunaDay.getEndYearLuna() + "-" + lunaDay.getEndMonthLuna()
                                        + "-" + lunaDay.getEndDayLuna() + "까지 존재합니다.\n날짜를 다시 입력하세요";
                                activity.showMessageDialog(message);
                                return;
                            }
                        } else if (!LunarCalendar.Holder.INSTANCE.isValidDate(false, false, year, month, dayOfMonth)) {
                            // The day picker allows 31 days in every month.
                            activity.showMessageDialog(formatDate(SelectDdayFragment.this, year, month, dayOfMonth) + "\n(은)는 없는 날짜입니다.\n날짜를 다시 입력하세요");
                            return;
                        } else if (!isNotPastDate(SelectDdayFragment.this, "" + year, "" + month, "" + dayOfMonth)) {
                            activity.showMessageDialog("디데이 날짜는 오늘포함 과거날짜는 선택할 수 없습니다.");
                            return;
                        }
                        // Same text form as formatDate. This non-empty text is what
                        // SaveDdayListener checks first.
                        tvselectedDate.setText(year + "년 " + month + "월 " + dayOfMonth + "일");
                        // The tag gets a new D_DayVo holding only year, month and day. The lunar
                        // flag is taken from the radio group at save time.
                        D_DayVo selected = new D_DayVo();
                        selected.setYear(year);
                        selected.setMonth(month);
                        selected.setDay(dayOfMonth);
                        tvselectedDate.setTag(selected);
                        selectedDay = selected;
                        // Dismisses the field's dialog, which is the one built by this call unless
                        // another picker was opened since.
                        pickerDialog.dismiss();
                    }
                }, 350);
            }
        });

        // An explicit day overrides pickerDay only for this dialog's starting values and does not
        // change pickerDay.
        if (day != null) {
            yearPicker.setValue(day.getYear());
            monthPicker.setValue(day.getMonth());
            dayPicker.setValue(day.getDay());
        } else {

            yearPicker.setValue(pickerDay.getYear());
            monthPicker.setValue(pickerDay.getMonth());
            dayPicker.setValue(pickerDay.getDay());
        }


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
        dialogBuilder.setView(dialogView);
        pickerDialog = dialogBuilder.create();
        // The animation style is set on the window's attribute object before the dialog is shown.
        final WindowManager.LayoutParams lp = pickerDialog.getWindow().getAttributes();
        lp.windowAnimations = R.style.DialogAnimation;
        pickerDialog.show();


    }

}
