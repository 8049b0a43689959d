/*
 * Handles the confirm button of the solar date picker dialog. After a 350 ms delay it reads the
 * three pickers and stores them in the fragment's selectedDay. It then converts a valid solar date
 * to a lunar one through the shared LunarCalendar singleton. The conversion writes solar and lunar
 * fields onto that singleton, and the second half reads them back to build a D_DayVo with weekday
 * and gapja text. That result becomes the fragment's convertedDay, is shown in its text views, and
 * the picker dialog is hidden; an invalid date leaves the result views untouched.
 */
package app.calendar.ui2;

import android.view.View;
import android.widget.LinearLayout;

import com.bratetra.lunarCal.vo.D_DayVo;
import com.bratetra.lunarCal.vo.LunaDayVo;
import com.shawnlin.numberpicker.NumberPicker;

import calendar.CalendarBuilder;
import listener.ViewClickListener;
import app.calendar2.LunarCalendar;
import util.DebugLog;

/**
 * Holds the fragment and the dialog's widgets; deleteButton is used only as the view that
 * schedules the delayed work.
 */
public final class DatePickerOkClick extends ViewClickListener {
   public final LunarConvertFragment fragment;
   public final LinearLayout deleteButton;
   public final NumberPicker yearPicker;
   public final NumberPicker monthPicker;
   public final NumberPicker dayPicker;

   public DatePickerOkClick(LunarConvertFragment fragment, LinearLayout deleteButton, NumberPicker yearPicker, NumberPicker monthPicker, NumberPicker dayPicker) {
      super();
      this.fragment = fragment;
      this.deleteButton = deleteButton;
      this.yearPicker = yearPicker;
      this.monthPicker = monthPicker;
      this.dayPicker = dayPicker;
   }

   @Override
   public final void onViewClick(View view) {
      // The work is posted on the dialog's button with a 350 ms delay instead of running inline,
      // so the click returns at once and the task later runs on the UI thread.
      LinearLayout button = this.deleteButton;
      Runnable task = new Runnable() {
         @Override
         public final void run() {
            final int year = yearPicker.getValue();
            final int month = monthPicker.getValue();
            final int day = dayPicker.getValue();
            // selectedDay is written before the validity check, so an invalid pick is still what
            // the picker reopens on next time.
            fragment.selectedDay.setYear(year);
            fragment.selectedDay.setMonth(month);
            fragment.selectedDay.setDay(day);
            DebugLog.log("OK");
            CalendarBuilder builder = CalendarBuilder.getInstance();
            LunarCalendar lunar = LunarCalendar.Holder.INSTANCE;
            // The day picker allows 1 to 31 for every month, so impossible dates can reach this
            // check. Only a valid date is converted. Otherwise a message asks for another date and
            // the dialog stays open.
            if (lunar.isValidDate(false, false, year, month, day)) {
               lunar.solarYear = year;
               lunar.solarMonth = month;
               lunar.solarDay = day;
               // The solar date becomes a day count, which the lines below compare with
               // lunarToDayCount results to place it in the lunar calendar.
               int dayCount = lunar.solarToDayCount(year, month, day);
               int lunarYear;
               // A date before lunar month 1, day 1 of the same year number belongs to the
               // previous lunar year, e.g. an early January date whose count is below that
               // new-year count gets lunarYear = year - 1.
               if (dayCount >= lunar.lunarToDayCount(year, 1, 1, false)) {
                  lunarYear = year;
               } else {
                  lunarYear = year - 1;
               }
               // Walk back from the 12th month to the lunar month that contains the date.
               int lunarMonth = 12;
               boolean leapMonth;
               int lunarDay;
               // Each pass either steps one month back or finishes; reaching month 0 means no
               // month start lay at or before the date, and the result is recorded as month 0, day
               // 0.
               while (true) {
                  if (lunarMonth <= 0) {
                     lunarDay = 0;
                     leapMonth = false;
                     lunarMonth = 0;
                     break;
                  }
                  if (dayCount < lunar.lunarToDayCount(lunarYear, lunarMonth, 1, false)) {
                     lunarMonth--;
                     continue;
                  }
                  // Bits 12-15 of the year info hold the leap month.
                  if ((lunar.getLunarYearInfo(lunarYear) >> 12 & 0xf) == lunarMonth
                        && dayCount >= lunar.lunarToDayCount(lunarYear, lunarMonth, 1, true)) {
                     leapMonth = true;
                  } else {
                     leapMonth = false;
                  }
                  // The day is the offset from the chosen month's first day plus one; e.g. a
                  // dayCount 10 above that start gives lunarDay 11.
                  lunarDay = dayCount - lunar.lunarToDayCount(lunarYear, lunarMonth, 1, leapMonth) + 1;
                  break;
               }
               // Results are left on the singleton so the code below can read them back.
               lunar.lunarYear = lunarYear;
               lunar.lunarMonth = lunarMonth;
               lunar.lunarDay = lunarDay;
               lunar.leapMonth = leapMonth;
            } else {
               fragment.activity.showMessageDialog(year + "\uB144 " + month + "\uC6D4 " + day + "\uC77C\n(\uC740)\uB294 \uC5C6\uB294 \uB0A0\uC9DC\uC785\uB2C8\uB2E4.\n\uB0A0\uC9DC\uB97C \uB2E4\uC2DC \uC785\uB825\uD558\uC138\uC694");
               return;
            }
            // The same singleton as above is read again. Its lunar fields feed the result and its
            // solar fields the day-of-week lookup.
            LunarCalendar converted = LunarCalendar.Holder.INSTANCE;
            int convertedYear = converted.lunarYear;
            int convertedMonth = converted.lunarMonth;
            int convertedDay = converted.lunarDay;
            // These getters take no date arguments, so they are called only after the fields above
            // are written.
            final String gapjaKorean = converted.getGapjaKorean();
            final String gapjaChinese = converted.getGapjaChinese();
            D_DayVo dd = new D_DayVo();
            dd.setYear(convertedYear);
            dd.setMonth(convertedMonth);
            dd.setDay(convertedDay);
            // The weekday comes from the solar date, while year, month and day hold the lunar
            // result.
            dd.setYoil(builder.getYoil(converted.solarYear, converted.solarMonth, converted.solarDay));
            dd.setGapjaKorean(gapjaKorean);
            dd.setGapjaChinese(gapjaChinese);
            fragment.convertedDay = dd;
            int lunaYear = dd.getYear();
            int lunaMonth = dd.getMonth();
            int lunaDay = dd.getDay();
            boolean found = false;
            // Each stored entry is checked with the inclusive isInRange on year, month and day
            // separately; the loop stops at the first entry where all three fall in range.
            for (int i = 0; i < fragment.lunaDays.size(); ++i) {
               LunaDayVo lunaDayVo = (LunaDayVo) fragment.lunaDays.get(i);
               boolean yearInRange = LunarConvertFragment.isInRange(lunaYear, lunaDayVo.getStartYearLuna(), lunaDayVo.getEndYearLuna());
               boolean monthInRange = LunarConvertFragment.isInRange(lunaMonth, lunaDayVo.getStartMonthLuna(), lunaDayVo.getEndMonthLuna());
               boolean dayInRange = LunarConvertFragment.isInRange(lunaDay, lunaDayVo.getStartDayLuna(), lunaDayVo.getEndDayLuna());
               if (yearInRange && monthInRange && dayInRange) {
                  found = true;
                  break;
               }
            }
            DebugLog.log(dd.getYear() + "-" + dd.getMonth() + "-" + dd.getDay() + "  is : " + found);
            if (found) {
               fragment.tvIsLuna.setText("[\uC724\uB2EC]");
               fragment.lunaDescText.setVisibility(View.VISIBLE);
            } else {
               fragment.tvIsLuna.setText("[\uD3C9\uB2EC]");
               fragment.lunaDescText.setVisibility(View.GONE);
            }

            if(dd.getGapjaKorean().indexOf("\uC724\uC6D4") >= 0){
               fragment.tvIsLuna.setText("[\uC724\uB2EC]");
               fragment.lunaDescText.setVisibility(View.VISIBLE);
            }else{
               fragment.tvIsLuna.setText("[\uD3C9\uB2EC]");
               fragment.lunaDescText.setVisibility(View.GONE);
            }

            // The result box becomes visible only after a successful conversion; onResume hides it
            // again.
            fragment.resultMonthBox.setVisibility(View.VISIBLE);
            String inputDate = year + "\uB144 " + month + "\uC6D4 " + day + "\uC77C";
            fragment.tvSelectedDate.setText(inputDate);
            fragment.tvInputDate.setText("\uC591\uB825 " + inputDate);
            // The converted line appends the weekday in parentheses after the lunar date.
            String convertDate = dd.getYear() + "\uB144 " + dd.getMonth() + "\uC6D4 " + dd.getDay() + "\uC77C(" + dd.getYoil() + ")";
            fragment.tvConvertDate.setText("\uC74C\uB825 " + convertDate);
            fragment.tvGapjaKorean.setText(dd.getGapjaKorean());
            fragment.tvGapjaChinese.setText(dd.getGapjaChinese());
            // The null check covers a fragment whose dialog field was never set; showDatePicker
            // replaces this field with a new dialog on each open.
            if (fragment.pickerDialog != null) {
               fragment.pickerDialog.hide();
            }
         }
      };
      button.postDelayed(task, 350L);
   }
}
