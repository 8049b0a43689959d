package app.calendar2;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.DangiCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.util.HashMap;
import java.util.Map;

/**
 * Korean lunar calendar. ICU's DangiCalendar does the astronomy; each lunar year is read from it
 * once: its months in order with their first days as day counts (Julian day numbers).
 * The fields hold the last converted date; getGapjaKorean/getGapjaChinese name that date.
 */
public class LunarCalendar {

    public static final class Holder {
        public static final LunarCalendar INSTANCE = new LunarCalendar();
    }

    private static final String[] STEMS_KO = {"갑", "을", "병", "정", "무", "기", "경", "신", "임", "계"};
    private static final String[] BRANCHES_KO = {"자", "축", "인", "묘", "진", "사", "오", "미", "신", "유", "술", "해"};
    private static final String[] STEMS_ZH = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCHES_ZH = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    public int solarYear;
    public int solarMonth;
    public int solarDay;
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    public boolean leapMonth;

    private final DangiCalendar dangi = new DangiCalendar(TimeZone.GMT_ZONE, ULocale.KOREA);
    // lunar year -> {year info, day count of each month's first day..., day count of next new year}
    private final Map<Integer, int[]> years = new HashMap<>();

    /** Julian day number of a Gregorian date (arithmetic, so any numbers give a count). */
    public int solarToDayCount(int year, int month, int day) {
        int a = (14 - month) / 12;
        int y = year + 4800 - a;
        int m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }

    /** Day count of a lunar date; leap picks the leap month when the year has it as that month. */
    public int lunarToDayCount(int year, int month, int day, boolean leap) {
        int[] y = year(year);
        int leapNo = y[0] >> 12 & 0xf;
        int index = month - 1 + (leapNo != 0 && (month > leapNo || (month == leapNo && leap)) ? 1 : 0);
        return y[1 + index] + day - 1;
    }

    /** Bits 0-11: month n+1 has 30 days; bits 12-15: the leap month (0 none); bit 16: it has 30 days. */
    public int getLunarYearInfo(int year) {
        return year(year)[0];
    }

    public boolean isValidDate(boolean isLunar, boolean isLeap, int year, int month, int day) {
        if (year < 1900 || year > 2050 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        if (!isLunar) {
            return day <= java.time.YearMonth.of(year, month).lengthOfMonth();
        }
        int info = getLunarYearInfo(year);
        if (isLeap) {
            return (info >> 12 & 0xf) == month && day <= ((info >> 16 & 1) == 1 ? 30 : 29);
        }
        return day <= ((info >> (month - 1) & 1) == 1 ? 30 : 29);
    }

    public String getGapjaKorean() {
        return gapja(STEMS_KO, BRANCHES_KO, "년 ", "월 ", "일") + (leapMonth ? " (윤월)" : "");
    }

    public String getGapjaChinese() {
        return gapja(STEMS_ZH, BRANCHES_ZH, "年 ", "月 ", "日") + (leapMonth ? " (閏月)" : "");
    }

    // Year by the lunar year, month by the lunar month (month 1 is 寅), day by the solar day count.
    private String gapja(String[] stems, String[] branches, String y, String m, String d) {
        int yearStem = Math.floorMod(lunarYear - 4, 10);
        int dayIndex = Math.floorMod(solarToDayCount(solarYear, solarMonth, solarDay) + 49, 60);
        return stems[yearStem] + branches[Math.floorMod(lunarYear - 4, 12)] + y
                + stems[Math.floorMod(yearStem * 2 + lunarMonth + 1, 10)] + branches[Math.floorMod(lunarMonth + 1, 12)] + m
                + stems[dayIndex % 10] + branches[dayIndex % 12] + d;
    }

    private synchronized int[] year(int year) {
        int[] y = years.get(year);
        if (y != null) {
            return y;
        }
        // March 1st always falls in lunar year `year` (new year is between Jan 21 and Feb 20): walk back to month 1
        int start = solarToDayCount(year, 3, 1);
        while (true) {
            int[] f = read(start);
            start -= f[2] - 1;
            if (f[0] == 0 && f[1] == 0) {
                break;
            }
            start--;
        }
        y = new int[15];
        int count = 0;
        int jd = start;
        do {
            int[] f = read(jd);
            boolean big = read(jd + 29)[2] == 30;
            if (f[1] == 1) {
                y[0] |= (f[0] + 1) << 12 | (big ? 1 << 16 : 0);
            } else if (big) {
                y[0] |= 1 << f[0];
            }
            y[1 + count++] = jd;
            jd += big ? 30 : 29;
        } while (!(read(jd)[0] == 0 && read(jd)[1] == 0));
        y[1 + count] = jd;
        years.put(year, y);
        return y;
    }

    // {month (0-based), is leap, day of month} of a day count
    private int[] read(int dayCount) {
        dangi.set(Calendar.JULIAN_DAY, dayCount);
        return new int[]{dangi.get(Calendar.MONTH), dangi.get(Calendar.IS_LEAP_MONTH), dangi.get(Calendar.DAY_OF_MONTH)};
    }
}
