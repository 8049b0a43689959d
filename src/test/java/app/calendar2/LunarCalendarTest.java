package app.calendar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratetra.lunarCal.vo.LunaDayVo;

import org.junit.Test;

import java.util.List;

import data.LunaDayStore;

public class LunarCalendarTest {
    private final LunarCalendar lunar = LunarCalendar.Holder.INSTANCE;

    @Test
    public void lunarDatesFallOnTheirSolarDays() {
        assertEquals(lunar.solarToDayCount(2024, 2, 10), lunar.lunarToDayCount(2024, 1, 1, false));
        assertEquals(lunar.solarToDayCount(2024, 9, 17), lunar.lunarToDayCount(2024, 8, 15, false));
        lunar.solarYear = 2024; lunar.solarMonth = 2; lunar.solarDay = 10;
        lunar.lunarYear = 2024; lunar.lunarMonth = 1; lunar.lunarDay = 1; lunar.leapMonth = false;
        assertTrue(lunar.getGapjaKorean().startsWith("갑진년 병인월"));
    }

    @Test
    public void leapMonthsAndTheirSpans() {
        assertEquals(4, lunar.getLunarYearInfo(2020) >> 12 & 0xf);
        assertEquals(6, lunar.getLunarYearInfo(2025) >> 12 & 0xf);
        assertTrue(lunar.isValidDate(true, true, 2023, 2, 29));
        assertFalse(lunar.isValidDate(true, true, 2023, 2, 30));
        List<LunaDayVo> spans = LunaDayStore.loadLunaDays(null);
        LunaDayVo y2023 = null;
        for (LunaDayVo vo : spans) if (vo.getStartYearLuna() == 2023) y2023 = vo;
        assertEquals(2, y2023.getStartMonthLuna());
        assertEquals("2023-3-22..2023-4-19", y2023.getStartYear() + "-" + y2023.getStartMonth() + "-" + y2023.getStartDay()
                + ".." + y2023.getEndYear() + "-" + y2023.getEndMonth() + "-" + y2023.getEndDay());
    }
}
