/*
 * Each build call finds the shown month from today plus two offsets and pads the grid with blank
 * records up to the month's first weekday. It converts every day, and the day after the month
 * ends, to a lunar date, adds holiday names and matching schedule rows from the eight tables,
 * marks D-days, and hands the list to a new adapter. Every conversion uses the shared
 * LunarCalendar instance through day counts. lunarToSolar locks that instance because it writes
 * the instance's date fields and then reads the gapja names back from them.
 */
package calendar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.backup.storage.DdayDbHelper;
import app.backup.storage.ScheduleDbHelper;
import app.calendar.Record;
import app.calendar.ui.CalendarDayAdapter;
import app.calendar.ui2.MainFragment;
import app.calendar2.LunarCalendar;

import com.bratetra.lunarCal.vo.D_DayVo;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Builds the main month grid (solar days with their lunar dates, holidays, schedules and D-day
 * marks) and converts dates between the solar and the Korean lunar calendar.
 * Record.value: 1 holiday, 3/4 solar/lunar schedule with the box checked (tables 2 and 3),
 * 2/5 solar/lunar schedule without it (tables 1 and 4); 1, 3 and 4 draw the day red.
 * The holidays' names are shown on their days instead of the lunar date; seollalEveLunar is the lunar
 * text of the day before 설날.
 */
public final class CalendarBuilder {

    private static final CalendarBuilder INSTANCE = new CalendarBuilder();
    /**
     * Entries are "month,day,name" and are matched by the prefix "month,day," in holidays; the
     * lunar list is checked against lunar month and day.
     */
    private static final String[] SOLAR_HOLIDAYS = {"1,1,신정", "3,1,삼일절", "5,5,어린이날", "6,6,현충일",
            "8,15,광복절", "10,3,개천절", "10,9,한글날", "12,25,성탄절"};
    private static final String[] LUNAR_HOLIDAYS = {"1,1,설날", "1,2,설연휴", "4,8,석가탄신일",
            "8,14,추석연휴", "8,15,추석", "8,16,추석연휴"};
    private static final String[] TABLES = {"yang1", "yang2", "yang3", "yang4", "eum1", "eum2", "eum3", "eum4"};
    /**
     * Parallel to TABLES: index t gives the Record value that a matching row of table t produces,
     * so yang2 (t=1) gives 3.
     */
    private static final int[] TABLE_VALUES = {2, 3, 3, 2, 5, 4, 4, 5};

    public static CalendarBuilder getInstance() {
        return INSTANCE;
    }

    /** Shows the month yearOffset years and monthOffset months from today's month. */
    public void build(MainFragment fragment, int yearOffset, int monthOffset) {
        Calendar month = Calendar.getInstance();
        // Day 1 is set first so that DAY_OF_WEEK below is the weekday of the month's first day; a
        // negative or large month offset rolls the year.
        month.set(Calendar.DATE, 1);
        month.add(Calendar.YEAR, yearOffset);
        month.add(Calendar.MONTH, monthOffset);
        int year = month.get(Calendar.YEAR);
        int mon = month.get(Calendar.MONTH) + 1;
        int length = month.getActualMaximum(Calendar.DATE);
        Context context = fragment.getContext();

        fragment.yearMonthView.setText(year + "년 " + mon + "월");
        fragment.currentYear = year;
        fragment.currentMonth = mon;
        fragment.updateTitles(year, mon);
        // Reset so a month without these days does not keep the previous month's values.
        fragment.seollalDay = fragment.chuseokDay = fragment.buddhasBirthdayDay = fragment.daeboreumDay = 0;
        fragment.seollalEveLunar = null;

        ArrayList<Record> days = new ArrayList<>();
        // SUNDAY is 1, so a month starting on Wednesday (4) gets three blank records and the grid
        // starts on Sunday.
        for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            days.add(new Record("", "", 0, ""));
        }
        int[][] lunar = new int[length + 2][];
        for (int day = 1; day <= length + 1; day++) {
            lunar[day] = toLunar(year, mon, day);
        }
        ArrayList<String>[] rows = readSchedules(context);
        for (int day = 1; day <= length; day++) {
            int[] l = lunar[day];
            // Lunar month 1, day 5 gives "01.05".
            String detail = String.format(Locale.ROOT, "%02d.%02d", l[1], l[2]);
            StringBuilder extra = new StringBuilder();
            holidays(extra, SOLAR_HOLIDAYS, mon, day);
            // Lunar holidays are never applied to a day in a leap month.
            if (l[3] == 0) {
                holidays(extra, LUNAR_HOLIDAYS, l[1], l[2]);
            }
            int value = extra.length() > 0 ? 1 : 0;
            if (l[3] == 0 && l[1] == 1 && l[2] == 1) fragment.seollalDay = day;
            if (l[3] == 0 && l[1] == 8 && l[2] == 15) fragment.chuseokDay = day;
            if (l[3] == 0 && l[1] == 4 && l[2] == 8) fragment.buddhasBirthdayDay = day;
            if (l[3] == 0 && l[1] == 1 && l[2] == 15) fragment.daeboreumDay = day;
            int[] next = lunar[day + 1];
            // Only the first character is dropped, so "01.05" becomes "1.05" and "12.30" stays as
            // it is.
            if (next[3] == 0 && next[1] == 1 && next[2] == 1) {
                fragment.seollalEveLunar = detail.startsWith("0") ? detail.substring(1) : detail;
            }
            for (int t = 0; t < TABLES.length; t++) {
                // yang tables match the solar date, eum tables the lunar one (not in a leap month)
                int[] date = t < 4 ? new int[]{year, mon, day} : l[3] == 0 ? l : new int[3];
                // Even tables store "MM,dd,text", with no year check. Odd tables store
                // "yyyy,MM,dd,text", so o=1 shifts every field by one and the year must match.
                // "2024,03,05,x" in yang2 matches 2024-3-5.
                int o = t % 2;
                for (String row : rows[t]) {
                    String[] p = row.split(",");
                    // A row whose fields are not numbers throws NumberFormatException and ends the
                    // build.
                    if ((o == 0 || Integer.parseInt(p[0]) == date[0]) && Integer.parseInt(p[o]) == date[1]
                            && Integer.parseInt(p[o + 1]) == date[2]) {
                        // t%4+1 is the table number, so eum3 appends "text(음3),".
                        extra.append(p[o + 2]).append(t < 4 ? "(양" : "(음").append(t % 4 + 1).append("),");
                        int v = TABLE_VALUES[t];
                        // A holiday (1) is never overwritten, 3 or 4 replace 2 or 5, and otherwise
                        // the first match stays. For example, yang1 then yang2 gives 3, and yang2
                        // then eum1 keeps 3.
                        if (value == 0 || (value != 1 && (v == 3 || v == 4))) {
                            value = v;
                        }
                    }
                }
            }
            days.add(new Record(String.valueOf(day), detail, value, extra.toString()));
        }
        // days.size()-length is the number of leading blanks, so D-day day d sits at index
        // blanks+d-1.
        markDdays(context, days, year, mon, days.size() - length);

        fragment.seollalName = "설날";
        fragment.chuseokName = "추석";
        fragment.buddhasBirthdayName = "석가탄신일";
        fragment.daeboreumName = "대보름";
        fragment.dayItems = days;
        // The adapter and dayItems share the same list.
        fragment.calendarAdapter = new CalendarDayAdapter(context, days, fragment);
        fragment.calendarGrid.setAdapter(fragment.calendarAdapter);
    }

    private static void holidays(StringBuilder extra, String[] list, int month, int day) {
        for (String h : list) {
            // The trailing comma keeps "1,1," from matching an entry for day 10 or 15.
            if (h.startsWith(month + "," + day + ",")) {
                extra.append(h.substring(h.lastIndexOf(',') + 1)).append(',');
            }
        }
    }

    // rows of yang1..yang4, eum1..eum4 as stored: "MM,dd,text" (tables 1, 3) or "yyyy,MM,dd,text" (2, 4)
    private ArrayList<String>[] readSchedules(Context context) {
        ArrayList<String>[] rows = new ArrayList[TABLES.length];
        ScheduleDbHelper helper = new ScheduleDbHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        for (int t = 0; t < TABLES.length; t++) {
            rows[t] = new ArrayList<>();
            // Table names come only from TABLES. Ordering by _id keeps the texts in stored order.
            Cursor cursor = db.rawQuery("SELECT " + TABLES[t] + " FROM " + TABLES[t] + "schedule ORDER BY _id", null);
            while (cursor.moveToNext()) {
                rows[t].add(cursor.getString(0));
            }
            cursor.close();
        }
        helper.close();
        return rows;
    }

    private void markDdays(Context context, ArrayList<Record> days, int year, int month, int first) {
        DdayDbHelper helper = new DdayDbHelper(context);
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT isLunar, year, month, day FROM dday", null);
        while (cursor.moveToNext()) {
            int y = cursor.getInt(1), m = cursor.getInt(2), d = cursor.getInt(3);
            // Lunar D-days are converted with leap false, so a leap-month D-day is placed by the
            // ordinary month.
            if (cursor.getInt(0) == 1) {
                D_DayVo solar = lunarToSolar(y, m, d, false);
                y = solar.getYear();
                m = solar.getMonth();
                d = solar.getDay();
            }
            // Only D-days falling in the shown month set checked; other rows are skipped.
            if (y == year && m == month) {
                days.get(first + d - 1).checked = true;
            }
        }
        cursor.close();
        helper.close();
    }

    /** The solar date (year, month, day, yoil, gapja) of a lunar date; leap asks for the leap month. */
    public D_DayVo lunarToSolar(int year, int month, int day, boolean leap) {
        LunarCalendar lunar = LunarCalendar.Holder.INSTANCE;
        // Holds the lock while the fields are written and the gapja names read, so another caller
        // cannot mix dates. year() is synchronized on the same object, and the lock is reentrant.
        synchronized (lunar) {
            // 2440588 is the Julian day number of 1970-01-01, so a count of 2440588 gives epoch
            // day 0.
            LocalDate date = LocalDate.ofEpochDay(lunar.lunarToDayCount(year, month, day, leap) - 2440588L);
            lunar.lunarYear = year;
            lunar.lunarMonth = month;
            lunar.lunarDay = day;
            // The leap flag is kept only when the year's leap month equals month. Otherwise it is
            // dropped, as lunarToDayCount also ignores it.
            lunar.leapMonth = leap && (lunar.getLunarYearInfo(year) >> 12 & 0xf) == month;
            lunar.solarYear = date.getYear();
            lunar.solarMonth = date.getMonthValue();
            lunar.solarDay = date.getDayOfMonth();
            D_DayVo vo = new D_DayVo();
            vo.setYear(lunar.solarYear);
            vo.setMonth(lunar.solarMonth);
            vo.setDay(lunar.solarDay);
            vo.setYoil(getYoil(lunar.solarYear, lunar.solarMonth, lunar.solarDay));
            vo.setGapjaKorean(lunar.getGapjaKorean());
            vo.setGapjaChinese(lunar.getGapjaChinese());
            return vo;
        }
    }

    /** The lunar date of a solar date as yyyyMMdd (lunar year, month, day). */
    public String solarToLunar(MainFragment fragment, String year, int month, int day) {
        // The result carries no leap marker: lunar 2024, month 1, day 5 gives "20240105".
        int[] l = toLunar(Integer.parseInt(year), month, day);
        return String.format(Locale.ROOT, "%04d%02d%02d", l[0], l[1], l[2]);
    }

    /** Day of the week of a solar date: 일, 월, ... 토. */
    public String getYoil(int year, int month, int day) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so index 0 is 일. month-1 is needed because
        // GregorianCalendar months start at 0.
        return "일월화수목금토".charAt(new GregorianCalendar(year, month - 1, day).get(Calendar.DAY_OF_WEEK) - 1) + "";
    }

    // {lunar year, month, day, 1 if leap month} of a solar date
    private int[] toLunar(int year, int month, int day) {
        LunarCalendar lunar = LunarCalendar.Holder.INSTANCE;
        int count = lunar.solarToDayCount(year, month, day);
        // The lunar new year falls in January or February, so a date before it belongs to the
        // previous lunar year.
        int y = count >= lunar.lunarToDayCount(year, 1, 1, false) ? year : year - 1;
        int m = 12;
        while (m > 1 && count < lunar.lunarToDayCount(y, m, 1, false)) {
            m--;
        }
        boolean leap = (lunar.getLunarYearInfo(y) >> 12 & 0xf) == m && count >= lunar.lunarToDayCount(y, m, 1, true);
        // For example, a count three days after the month's first day gives lunar day 4.
        return new int[]{y, m, count - lunar.lunarToDayCount(y, m, 1, leap) + 1, leap ? 1 : 0};
    }
}
