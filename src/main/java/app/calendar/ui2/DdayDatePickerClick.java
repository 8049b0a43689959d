/*
 * Opens the year-month-day picker dialog for choosing a D-day date and validates the pick when its
 * confirm button is pressed. The pickers start at the owner's pickerDay, which is seeded with
 * today's date the first time. On confirm the values are stored back into pickerDay and then
 * checked according to the lunar radio button. A lunar pick is converted to solar and checked
 * against today and against the owner's lunaDays table; a solar pick is checked for existence and
 * against today. A pick that passes goes to the date text, its tag and the owner's selectedDay,
 * and the dialog is dismissed.
 */
package app.calendar.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bratetra.lunarCal.R;
import com.bratetra.lunarCal.vo.D_DayVo;
import com.bratetra.lunarCal.vo.LunaDayVo;
import com.shawnlin.numberpicker.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.calendar2.LunarCalendar;
import calendar.CalendarBuilder;
import listener.ViewClickListener;
import util.DebugLog;

/**
 * Keeps the owning fragment, the lunar radio button read at confirm time, and the text view that
 * receives the chosen date.
 */
public final class DdayDatePickerClick implements View.OnClickListener {
   public final SelectDdayFragment owner;
   public final RadioButton radioLunar;
   public final TextView dateText;

   public DdayDatePickerClick(SelectDdayFragment owner, RadioButton radioLunar, TextView dateText) {
      this.owner = owner;
      this.radioLunar = radioLunar;
      this.dateText = dateText;
   }

   @Override
   public final void onClick(View view) {
      // A new dialog view is inflated on every click, so picker state carries over only through
      // pickerDay.
      View dialogView = ((LayoutInflater) this.owner.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_select_year_month_day, null, false);
      final NumberPicker yearPicker = dialogView.findViewById(R.id.year_picker);
      final NumberPicker monthPicker = dialogView.findViewById(R.id.month_picker);
      final NumberPicker dayPicker = dialogView.findViewById(R.id.day_picker);
      // Years run 1900 to 2050 and days 1 to 31 for every month; days a month lacks are caught
      // only in the confirm handler.
      yearPicker.setMinValue(1900);
      yearPicker.setMaxValue(2050);
      monthPicker.setMinValue(1);
      monthPicker.setMaxValue(12);
      dayPicker.setMinValue(1);
      dayPicker.setMaxValue(31);
      TextView titleObj = dialogView.findViewById(com.obnovia.sdk.R.id.title);
      titleObj.setText("디데이 날짜를 입력하세요");
      // pickerDay is created once per owner; after that the pickers reopen on the last confirmed
      // value.
      if (this.owner.pickerDay == null) {
         this.owner.pickerDay = new D_DayVo();
         // Today's date comes from the device clock in the default time zone, formatted and parsed
         // back to ints.
         SimpleDateFormat sdpYear = new SimpleDateFormat("yyyy");
         SimpleDateFormat sdpMonth = new SimpleDateFormat("MM");
         SimpleDateFormat sdpDay = new SimpleDateFormat("dd");
         Date now = new Date(System.currentTimeMillis());
         int year = Integer.parseInt(sdpYear.format(now));
         int month = Integer.parseInt(sdpMonth.format(now));
         int day = Integer.parseInt(sdpDay.format(now));
         this.owner.pickerDay.setYear(year);
         this.owner.pickerDay.setMonth(month);
         this.owner.pickerDay.setDay(day);
      }

      LinearLayout btnDelete = dialogView.findViewById(R.id.btn_delete);
      btnDelete.setOnClickListener(new ViewClickListener() {
         @Override
         public final void onViewClick(View clicked) {
            int selectedYear = yearPicker.getValue();
            int selectedMonth = monthPicker.getValue();
            int selectedDay = dayPicker.getValue();
            // pickerDay is updated before any check, so a rejected pick is still shown when the
            // dialog reopens.
            DdayDatePickerClick.this.owner.pickerDay.setYear(selectedYear);
            DdayDatePickerClick.this.owner.pickerDay.setMonth(selectedMonth);
            DdayDatePickerClick.this.owner.pickerDay.setDay(selectedDay);

            String datestring = selectedYear + "-" + selectedMonth + "-" + selectedDay;
            if (DdayDatePickerClick.this.radioLunar.isChecked()) {
               DebugLog.log(datestring);
               CalendarBuilder builder = CalendarBuilder.getInstance();
               // The past-date check runs on the solar equivalent of the lunar pick, and the
               // rejection message shows both dates.
               D_DayVo dayVo = builder.lunarToSolar(selectedYear, selectedMonth, selectedDay, false);

               // 오늘날짜 이후인가 날짜체크 한다.
               if (!SelectDdayFragment.isNotPastDate(DdayDatePickerClick.this.owner, "" + dayVo.getYear(), "" + dayVo.getMonth(), "" + dayVo.getDay())) {
                  String inputMessage = "입력하신 날짜 [음력" + datestring + "]는 양력[" + dayVo.getText() + "] 입니다.";
                  String message = inputMessage + "\n\n디데이 날짜는 오늘포함 과거날짜는 선택할 수 없습니다.";
                  DdayDatePickerClick.this.owner.activity.showMessageDialog(message);
                  return;
               }

               LunaDayVo lunaDay = null;

               int i;
               // Takes the lunaDays entry whose start year and month equal the pick, stopping at
               // the first such entry.
               for (i = 0; i < DdayDatePickerClick.this.owner.lunaDays.size(); ++i) {
                  lunaDay = DdayDatePickerClick.this.owner.lunaDays.get(i);
                  if (lunaDay.getStartYearLuna() == selectedYear && lunaDay.getStartMonthLuna() == selectedMonth) {
                     break;
                  }
               }

               // A pick past the entry's end day is refused, e.g. end day 29 with a pick of 30
               // shows a message ending with the entry's end year-month-day and keeps the dialog
               // open.
               if (lunaDay.getEndDayLuna() < selectedDay) {
                  String missingMessage = "선택 음력날짜" + lunaDay.getLunaName() + SelectDdayFragment.formatDate(DdayDatePickerClick.this.owner, selectedYear, selectedMonth, selectedDay) + "\n(은)는 없는 날짜입니다.\n";
                  String rangeMessage = missingMessage + lunaDay.getEndYearLuna() + "-" + lunaDay.getEndMonthLuna() + "-" + lunaDay.getEndDayLuna();
                  String message = rangeMessage + "까지 존재합니다.\n날짜를 다시 입력하세요";
                  DdayDatePickerClick.this.owner.activity.showMessageDialog(message);
                  return;
               }
            } else {
               // For a solar pick, the raw picker values are checked against today, and today
               // itself is rejected. A day the month lacks (the picker allows 31) is refused first.
               if (!LunarCalendar.Holder.INSTANCE.isValidDate(false, false, selectedYear, selectedMonth, selectedDay)) {
                  DdayDatePickerClick.this.owner.activity.showMessageDialog(SelectDdayFragment.formatDate(DdayDatePickerClick.this.owner, selectedYear, selectedMonth, selectedDay) + "\n(은)는 없는 날짜입니다.\n날짜를 다시 입력하세요");
                  return;
               }
               if (!SelectDdayFragment.isNotPastDate(DdayDatePickerClick.this.owner, "" + selectedYear, "" + selectedMonth, "" + selectedDay)) {
                  DdayDatePickerClick.this.owner.activity.showMessageDialog("디데이 날짜는 오늘포함 과거날짜는 선택할 수 없습니다.");
                  return;
               }
            }

            // The date reaches the screen only after every check passes; the text shows the picked
            // values as entered, lunar or solar.
            DdayDatePickerClick.this.dateText.setText(selectedYear + "년 " + selectedMonth + "월 " + selectedDay + "일");
            D_DayVo picked = new D_DayVo();
            picked.setYear(selectedYear);
            picked.setMonth(selectedMonth);
            picked.setDay(selectedDay);
            DdayDatePickerClick.this.dateText.setTag(picked);
            // The tag and owner.selectedDay share one D_DayVo object, so a later change through
            // either is seen by both.
            DdayDatePickerClick.this.owner.selectedDay = picked;
            // Dismissed only here; each early return leaves the dialog open for another try.
            DdayDatePickerClick.this.owner.pickerDialog.dismiss();
         }
      });
      // The pickers are set from pickerDay after the listener is attached and before the dialog is
      // built.
      yearPicker.setValue(this.owner.pickerDay.getYear());
      monthPicker.setValue(this.owner.pickerDay.getMonth());
      dayPicker.setValue(this.owner.pickerDay.getDay());
      AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getContext());
      builder.setView(dialogView);
      this.owner.pickerDialog = builder.create();
      // The animation style is set after create and before show, so it applies to this dialog.
      this.owner.pickerDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
      this.owner.pickerDialog.show();
   }
}
