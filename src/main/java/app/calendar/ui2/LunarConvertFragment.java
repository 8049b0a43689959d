/*
 * A fragment screen that converts a solar date to a lunar one. onCreateView binds the result views
 * and click handlers, and onResume loads the lunaDays table once and resets the result area.
 * showDatePicker opens a year-month-day dialog seeded from selectedDay, today on first use. Its
 * confirm button runs DatePickerOkClick, which fills convertedDay and the result views. The public
 * fields are the state shared with those listeners.
 */
package app.calendar.ui2;

import android.os.Bundle;
import android.content.Context;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import data.LunaDayStore;
import util.DebugLog;

public class LunarConvertFragment extends BaseFragment {
   public static final int DEFAULT_VALUE;
   public TextView tvSelectedDate;
   public ImageView ivSelectDate;
   public TextView tvInputDate;
   public TextView tvConvertDate;
   public LinearLayout resultMonthBox;
   public TextView tvDescLunaMonth;
   public TextView tvIsLuna;
   public TextView tvGapjaKorean;
   public TextView tvGapjaChinese;
   public TextView lunaDescText;
   public TextView tvRegistDday;

   /**
    * Set by DatePickerOkClick after a successful conversion.
    */
   public D_DayVo convertedDay;
   /**
    * Raw list of LunaDayVo entries from LunaDayStore; it stays null until the first onResume, and
    * DatePickerOkClick casts each element.
    */
   public ArrayList lunaDays;
   /**
    * The solar date the picker opens on; showDatePicker seeds it with today when null, and
    * DatePickerOkClick overwrites it on every confirm.
    */
   public D_DayVo selectedDay;
   /**
    * Replaced with a new dialog by each showDatePicker call.
    */
   public AlertDialog pickerDialog;
   public MainActivity activity;

   /**
    * The no-argument constructor leaves activity null; the other constructor sets only activity,
    * and the remaining fields keep Java's null defaults.
    */
   public LunarConvertFragment() {
      this.lunaDays = null;
      this.selectedDay = null;
      this.pickerDialog = null;
   }

   public LunarConvertFragment(MainActivity activity){
      this.activity = activity;
   }


   /**
    * Inclusive at both ends, so isInRange(5, 1, 5) is true and isInRange(0, 1, 5) is false; each
    * call is also logged.
    */
   public static boolean isInRange(int value, int start, int end) {
      boolean inRange = value >= start && value <= end;
      DebugLog.log(start + "----" + value + "----" + end + "  is:" + inRange);
      return inRange;
   }

   /**
    * Static and given the fragment explicitly so listeners can call it; the fragment must be
    * attached, because getContext supplies both the inflater and the dialog context.
    */
   public static void showDatePicker(final LunarConvertFragment fragment) {
      View v = ((LayoutInflater)fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_select_year_month_day, null, false);
      TextView title = v.findViewById(com.obnovia.sdk.R.id.title);
      title.setText("양력 날짜를 입력하세요");
      final NumberPicker yearPicker = v.findViewById(R.id.year_picker);
      final NumberPicker monthPicker = v.findViewById(R.id.month_picker);
      final NumberPicker dayPicker = v.findViewById(R.id.day_picker);
      // Days run 1 to 31 for every month, leaving impossible dates to the validity check in
      // DatePickerOkClick.
      yearPicker.setMinValue(1900);
      yearPicker.setMaxValue(2050);
      monthPicker.setMinValue(1);
      monthPicker.setMaxValue(12);
      dayPicker.setMinValue(1);
      dayPicker.setMaxValue(31);
      if (fragment.selectedDay == null) {
         fragment.selectedDay = new D_DayVo();
         SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
         SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
         SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
         Date now = new Date(System.currentTimeMillis());
         int year = Integer.parseInt(yearFormat.format(now));
         int month = Integer.parseInt(monthFormat.format(now));
         int day = Integer.parseInt(dayFormat.format(now));
         fragment.selectedDay.setYear(year);
         fragment.selectedDay.setMonth(month);
         fragment.selectedDay.setDay(day);
      }

      LinearLayout deleteButton = v.findViewById(R.id.btn_delete);
      // The confirm button is passed into its own listener so the delayed work can be posted on
      // it.
      deleteButton.setOnClickListener(new DatePickerOkClick(fragment, deleteButton, yearPicker, monthPicker, dayPicker));
      // The pickers open on selectedDay, which after a confirm holds the last picked date even if
      // it was invalid.
      yearPicker.setValue(fragment.selectedDay.getYear());
      monthPicker.setValue(fragment.selectedDay.getMonth());
      dayPicker.setValue(fragment.selectedDay.getDay());
      AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
      builder.setView(v);
      fragment.pickerDialog = builder.create();
      (fragment.pickerDialog.getWindow().getAttributes()).windowAnimations = R.style.DialogAnimation;
      fragment.pickerDialog.show();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated with a null parent, so no container layout params are applied to the root.
      View view = inflater.inflate(R.layout.dialog_convert_sun_to_luna, (ViewGroup)null);
      this.tvSelectedDate = view.findViewById(R.id.tv_selected_date);
      this.ivSelectDate = view.findViewById(R.id.iv_select_date);
      // The date text and the icon each get their own listener, as do the close, D-day
      // registration and copy buttons.
      this.tvSelectedDate.setOnClickListener(new OpenDialogClick(this));
      this.ivSelectDate.setOnClickListener(new SettingsClickListener(this));
      this.tvInputDate = view.findViewById(R.id.tv_input_date_1);
      this.tvConvertDate = view.findViewById(R.id.tv_convert_date_1);
      this.resultMonthBox = view.findViewById(R.id.result_normal_month_box);
      this.tvDescLunaMonth = view.findViewById(R.id.tv_desc_luna_month);
      view.findViewById(R.id.btn_close_box).setOnClickListener(new LunarConvertCloseClick(this));
      this.tvIsLuna = view.findViewById(R.id.tv_is_luna);
      this.tvGapjaKorean = view.findViewById(R.id.tv_convert_date_ganji_kor);
      this.tvGapjaChinese = view.findViewById(R.id.tv_convert_date_ganji_chi);
      this.lunaDescText = view.findViewById(R.id.luna_desc);
      this.tvRegistDday = view.findViewById(R.id.tv_btn_regist_dday);
      TextView tvCopyClipboard = view.findViewById(R.id.tv_btn_copy_clipboard);

      this.tvRegistDday.setOnClickListener(new RegisterLunarDdayClick(this));
      tvCopyClipboard.setOnClickListener(new ShareClickListener(this));
      return view;
   }

   @Override
   public final void onResume() {
      super.onResume();
      // lunaDays is loaded from storage once per fragment instance; later resumes reuse it.
      if (this.lunaDays == null) {
         this.lunaDays = (ArrayList) LunaDayStore.loadLunaDays(this.getContext());
      }
      // Every resume hides the result and explanation views and clears the shown date, though
      // convertedDay keeps its value.
      this.resultMonthBox.setVisibility(View.GONE);
      this.tvDescLunaMonth.setVisibility(View.GONE);
      this.tvSelectedDate.setText("");
   }

   static {
      DEFAULT_VALUE = 0;
   }
}
