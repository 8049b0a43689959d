/*
 * Walks lunar years 1900 to 2050 through the shared LunarCalendar and builds one LunaDayVo for
 * each year that has a leap month. Each LunaDayVo holds that month's lunar span and its solar
 * start and end dates. Years without a leap month add nothing, so the list is shorter than the
 * 151-year range.
 */
package data;

import android.content.Context;

import app.calendar2.LunarCalendar;

import com.bratetra.lunarCal.vo.LunaDayVo;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The leap months of lunar years 1900-2050, each as its lunar span (day 1 to its last day) and
 * the solar dates of those days, from the same LunarCalendar the conversions use.
 */
public final class LunaDayStore {

    public static List<LunaDayVo> loadLunaDays(Context context) {
        LunarCalendar lunar = LunarCalendar.Holder.INSTANCE;
        ArrayList<LunaDayVo> lunaDays = new ArrayList<>();
        for (int year = 1900; year <= 2050; year++) {
            int info = lunar.getLunarYearInfo(year);
            // The shift binds tighter than &, so this reads bits 12 to 15 of the year info as the
            // leap month, where 0 means the year has none.
            int month = info >> 12 & 0xf;
            if (month == 0) {
                continue;
            }
            // Bit 16 picks 30 days over 29. With month 2 and the bit set, the span is lunar 2/1 to
            // 2/30 and end is start plus 29 days.
            int length = (info >> 16 & 1) == 1 ? 30 : 29;
            LocalDate start = LocalDate.ofEpochDay(lunar.lunarToDayCount(year, month, 1, true) - 2440588L);
            LocalDate end = start.plusDays(length - 1);
            LunaDayVo vo = new LunaDayVo();
            vo.setLunaName(" (윤" + month + "월) ");
            vo.setStartYear(start.getYear());
            vo.setStartMonth(start.getMonthValue());
            vo.setStartDay(start.getDayOfMonth());
            vo.setEndYear(end.getYear());
            vo.setEndMonth(end.getMonthValue());
            vo.setEndDay(end.getDayOfMonth());
            vo.setStartYearLuna(year);
            vo.setStartMonthLuna(month);
            vo.setStartDayLuna(1);
            vo.setEndYearLuna(year);
            vo.setEndMonthLuna(month);
            vo.setEndDayLuna(length);
            lunaDays.add(vo);
        }
        return lunaDays;
    }
}
