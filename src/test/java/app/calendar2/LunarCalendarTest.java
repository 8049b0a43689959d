/*
 * Checks CalendarBuilder's solar-lunar conversion and LunarCalendar's leap-month data on fixed
 * dates, without Android. solarToLunar returns a yyyyMMdd string and lunarToSolar a D_DayVo
 * carrying the date text, weekday and sexagenary names.
 */
package app.calendar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratetra.lunarCal.vo.D_DayVo;
import com.bratetra.lunarCal.vo.LunaDayVo;

import org.junit.Test;

import calendar.CalendarBuilder;
import data.LunaDayStore;

public class LunarCalendarTest {
    private final CalendarBuilder builder = CalendarBuilder.getInstance();

    @Test
    public void convertsSolarToLunarAndBack() {
        // Solar 2024-02-10 is lunar new year 2024-01-01, and 2024-09-17 is lunar 8/15.
        assertEquals("20240101", builder.solarToLunar(null, "2024", 2, 10));
        assertEquals("20240815", builder.solarToLunar(null, "2024", 9, 17));
        D_DayVo solar = builder.lunarToSolar(2024, 1, 1, false);
        assertEquals("2024-02-10", solar.getText());
        assertEquals("토", solar.getYoil());
        assertEquals("갑진년 병인월 갑진일", solar.getGapjaKorean());
    }

    @Test
    public void leapMonthsAndTheirSpans() {
        LunarCalendar lunar = LunarCalendar.Holder.INSTANCE;
        // Bits 12 to 15 of a year's info hold its leap month: 4 for 2020 and 6 for 2025.
        assertEquals(4, lunar.getLunarYearInfo(2020) >> 12 & 0xf);
        assertEquals(6, lunar.getLunarYearInfo(2025) >> 12 & 0xf);
        // Leap month 2 of 2023 has 29 days, so day 30 is refused.
        assertFalse(lunar.isValidDate(true, true, 2023, 2, 30));
        D_DayVo leap = builder.lunarToSolar(2023, 2, 1, true);
        assertEquals("2023-03-22", leap.getText());
        assertTrue(leap.getGapjaKorean().endsWith("(윤월)"));
        LunaDayVo span = null;
        // The last span starting in lunar 2023 is kept; it covers leap month 2 from solar March 22
        // to April 19, 29 days.
        for (LunaDayVo vo : LunaDayStore.loadLunaDays(null)) if (vo.getStartYearLuna() == 2023) span = vo;
        assertEquals(2, span.getStartMonthLuna());
        assertEquals("2023-4-19 29", span.getEndYear() + "-" + span.getEndMonth() + "-" + span.getEndDay() + " " + span.getEndDayLuna());
    }
}
