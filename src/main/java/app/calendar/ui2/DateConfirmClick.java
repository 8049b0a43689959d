/*
 * Handles the confirm button of the lunar date picker dialog: 350 ms after a click it copies the
 * three picker values into the fragment's pickedDate, looks in the fragment's lunaDays for an
 * entry whose year, month and day ranges each contain them, and converts the date with
 * CalendarBuilder. All results go into LunarToSolarFragment's public fields and views, so its
 * views must exist and onResume must have loaded lunaDays before the click. A matched entry adds a
 * second conversion with the leap flag set; otherwise the second result box is hidden.
 */
package app.calendar.ui2;

import android.view.View;
import android.widget.LinearLayout;

import com.bratetra.lunarCal.vo.D_DayVo;
import com.bratetra.lunarCal.vo.LunaDayVo;
import com.shawnlin.numberpicker.NumberPicker;

import calendar.CalendarBuilder;
import listener.ViewClickListener;
import util.DebugLog;

public final class DateConfirmClick extends ViewClickListener {
    public final NumberPicker dayPicker;
    public final NumberPicker monthPicker;
    public final LinearLayout confirmButton;
    public final NumberPicker yearPicker;
    public final LunarToSolarFragment fragment;

    public DateConfirmClick(LunarToSolarFragment fragment, LinearLayout confirmButton, NumberPicker yearPicker, NumberPicker monthPicker, NumberPicker dayPicker) {
        super();
        this.fragment = fragment;
        this.confirmButton = confirmButton;
        this.yearPicker = yearPicker;
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public final void onClick(View view) {
        // The body runs on the UI thread 350 ms later and reads the pickers at that moment, so a
        // value changed during the delay is the one converted.
        confirmButton.postDelayed(new Runnable() {
            @Override
            public final void run() {
                int year = yearPicker.getValue();
                int month = monthPicker.getValue();
                int day = dayPicker.getValue();
                // Stored before any check, so the next dialog opens at this date even when it is
                // rejected below.
                fragment.pickedDate.setYear(year);
                fragment.pickedDate.setMonth(month);
                fragment.pickedDate.setDay(day);
                LunaDayVo vo = null;
                // find the leap-month range that contains the picked lunar date
                for(int i=0;i<fragment.lunaDays.size();i++) {
                    // lunaDays is a raw ArrayList, so each element is cast; an element of another
                    // type throws ClassCastException.
                    LunaDayVo now = (LunaDayVo) fragment.lunaDays.get(i);
                    // Each field is tested alone against its own inclusive bounds: year 2023,
                    // month 2, day 15 matches an entry spanning years 2023..2023, months 2..3 and
                    // days 1..29. The first match wins.
                    boolean isLunaYear = LunarToSolarFragment.isInRange(year, now.getStartYearLuna(), now.getEndYearLuna());
                    boolean isLunaMonth = LunarToSolarFragment.isInRange(month, now.getStartMonthLuna(), now.getEndMonthLuna());
                    boolean isLunaDay = LunarToSolarFragment.isInRange(day, now.getStartDayLuna(), now.getEndDayLuna());
                    if (isLunaYear && isLunaMonth && isLunaDay) {
                        vo = now;
                        break;
                    }
                }

                boolean isLuna = vo != null;

                DebugLog.log("isLuna: " + isLuna);
                // The message quotes the picked date and the entry's end date as year-month-day;
                // on this path the picker stays open and no result view changes.
                if (isLuna && vo.getEndDayLuna() < day) {
                    StringBuilder sb = new StringBuilder("선택 음력날짜");
                    String msg = sb.append(vo.getLunaName()).append(year+"년 "+month+"월 "+day+"일").append("\n(은)는 없는 날짜입니다.\n")
                            .append(vo.getEndYearLuna()).append("-")
                            .append(vo.getEndMonthLuna()).append("-")
                            .append(vo.getEndDayLuna()).append("까지 존재합니다.\n날짜를 다시 입력하세요").toString();
                    fragment.mainActivity.showMessageDialog(msg);
                    return;
                } else {
                    DebugLog.log("OK");
                    // The non-leap conversion, with last argument false, is what saveDay passes on
                    // for choice 1.
                    fragment.selectedSolarDay = CalendarBuilder.getInstance().lunarToSolar( year, month, day, false);
                    D_DayVo solar = fragment.selectedSolarDay;
                    fragment.normalMonthBox.setVisibility(View.VISIBLE);

                    String yearMd = year+"년 "+month+"월 "+day+"일";
                    fragment.selectedDateText.setText(yearMd);
                    fragment.inputDateText1.setText("음력 "+yearMd);

                    StringBuilder sb = new StringBuilder("양력 ");
                    sb.append(solar.getYear()).append("년 ");
                    sb.append(solar.getMonth()).append("월 ");
                    sb.append(solar.getDay()).append("일");
                    sb.append("(").append(solar.getYoil()).append(")");
                    fragment.convertDateText1.setText(sb.toString());

                    fragment.ganjaKoreanText1.setText(solar.getGapjaKorean());
                    fragment.ganjaChineseText1.setText(solar.getGapjaChinese());

                    // Only a matched entry gets the second result: the same lunar date converted
                    // with the leap flag true, kept in leapMonthDay for saveDay choice 2.
                    if (isLuna) {
                        fragment.lunaMonthDescText.setVisibility(View.VISIBLE);
                        fragment.leapMonthDay = CalendarBuilder.getInstance().lunarToSolar(year, month, day, true);
                        D_DayVo leap = fragment.leapMonthDay;

                        fragment.lunaMonthBox.setVisibility(View.VISIBLE);

                        yearMd = year+"년 "+month+"월 "+day+"일";
                        fragment.inputDateText2.setText("음력 "+yearMd);

                        sb = new StringBuilder("양력 ");
                        sb.append(leap.getYear()).append("년 ");
                        sb.append(leap.getMonth()).append("월 ");
                        sb.append(leap.getDay()).append("일");
                        sb.append("(").append(leap.getYoil()).append(")");
                        fragment.convertDateText2.setText(sb.toString());

                        fragment.ganjaKoreanText2.setText(leap.getGapjaKorean());
                        fragment.ganjaChineseText2.setText(leap.getGapjaChinese());
                    } else {
                        // leapMonthDay keeps its earlier value here; only the box and its note are
                        // hidden.
                        fragment.lunaMonthDescText.setVisibility(View.GONE);
                        fragment.lunaMonthBox.setVisibility(View.GONE);
                    }

                    // pickerDialog holds the latest dialog built by showDatePicker; it is hidden
                    // only after a conversion.
                    if (fragment.pickerDialog != null) {
                        fragment.pickerDialog.hide();
                    }
                    return;
                }
            }
        }, 350L);
    }

}
