/*
 * Deletes one schedule entry after confirmation, then rebuilds the shown month. A tag in the
 * selected title part, such as "(양2)", picks one of eight tables. Solar tables use the shown year
 * and month as they are, while lunar tables first convert the selected solar day. Each DELETE
 * removes a row only when two LIKE patterns both match: a loose one on the entry text and a
 * full-row one made of date and text. Afterwards the selected title list and its parts are
 * reloaded from the selected day item.
 */
package app.calendar.ui2;

import android.content.DialogInterface;

import calendar.CalendarBuilder;

import java.util.ArrayList;
import java.util.Calendar;

public final class DeleteScheduleListener implements DialogInterface.OnClickListener {
    public final MainFragment calendar;
    public final int index;
    /**
     * Receives the third constructor argument, which DeleteConfirmClick passes as its eventIndex;
     * it fills the day field of each row pattern.
     */
    public final int day;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        calendar.monthDates = new ArrayList<>();
        calendar.monthTexts = new ArrayList<>();
        calendar.database = calendar.scheduleStore.getWritableDatabase();

        // The tagged part at index decides the table, and the plain part at the same index is the
        // text matched against the rows.
        String title1Full = calendar.selectedTitleParts[index];
        // "내용없음" is treated as an empty title, which turns the title pattern into "%%". The row
        // pattern below still carries the entry's own text, so only that entry matches.
        String title1 = title1Full.equals("내용없음") ? "" : title1Full;

        String title2Full = calendar.selectedPlainTitleParts[index];
        String title2 = title2Full.equals("내용없음") ? "" : title2Full;

        String findDate = new String();
        String year = calendar.yearMonthView.getText().toString().substring(0, 4);

        // The month is read from the label according to its length: 8 gives one digit at position
        // 6, and 9 gives two digits at positions 6 and 7, for example "3" or "11". Any other
        // length leaves findDate empty.
        if(calendar.yearMonthView.length() == 8) findDate = calendar.yearMonthView.getText().toString().substring(6, 7);
        else if(calendar.yearMonthView.length() == 9) findDate = calendar.yearMonthView.getText().toString().substring(6, 8);

        // Only the first tag found, in the order written, is acted on.
        if(title1.contains("(양1)")) {
            // The second pattern is the whole stored row, "month,day,text" or "year,month,day,text",
            // so month 3, day 7 gives "3,7,회의" and not rows of day 17 or of other years.
            calendar.database.execSQL("DELETE FROM yang1schedule WHERE yang1 LIKE ? and yang1 LIKE ?",
                    new Object[] { "%" + title2 + "%", findDate + "," + day + "," + title2Full });
        } else if(title1.contains("(음1)")) {
            CalendarBuilder calendarBuilder = CalendarBuilder.getInstance();

            // Lunar tables hold lunar dates, so the selected solar day is converted first. The
            // month is read from positions 4 to 5 and the day from 6 onward. parseInt drops
            // padding, so "20240105" gives the row "1,5,text" (with "2024," first in tables 2 and 4).
            String dateTime = calendarBuilder.solarToLunar(calendar.selfRef, calendar.yearMonthView.getText().toString()
                    .substring(0, 4), Integer.parseInt(findDate), day);

            int month = Integer.parseInt(dateTime.substring(4, 6));
            int d = Integer.parseInt(dateTime.substring(6));

            // The full-row argument gets no added wildcards, so it must equal the stored value
            // apart from ASCII case. A % or _ inside the entry text still acts as a LIKE wildcard.
            calendar.database.execSQL("DELETE FROM eum1schedule WHERE eum1 LIKE ? and eum1 LIKE ?",
                    new Object[] { "%" + title2 + "%", month + "," + d + "," + title2Full });
        } else if(title1.contains("(양2)")) {
            // Solar rows that carry a year put the shown year first, so the row pattern is, for
            // example, "2024,3,7,text".
            calendar.database.execSQL("DELETE FROM yang2schedule WHERE yang2 LIKE ? and yang2 LIKE ?",
                    new Object[] { "%" + title2 + "%", year + "," + findDate + "," + day + "," + title2Full });
        } else if(title1.contains("(음2)")) {
            CalendarBuilder calendarBuilder = CalendarBuilder.getInstance();

            String dateTime = calendarBuilder.solarToLunar(calendar.selfRef, calendar.yearMonthView.getText().toString()
                    .substring(0, 4), Integer.parseInt(findDate), day);

            int month = Integer.parseInt(dateTime.substring(4, 6));
            int d = Integer.parseInt(dateTime.substring(6));

            // Here the year in the pattern is the lunar year from the converted date. It can
            // differ from the shown solar year for days before the lunar new year.
            calendar.database.execSQL("DELETE FROM eum2schedule WHERE eum2 LIKE ? and eum2 LIKE ?",
                    new Object[] { "%" + title2 + "%", dateTime.substring(0, 4) + "," + month + "," + d + "," + title2Full });
        } else if(title1.contains("(양3)")) {
            calendar.database.execSQL("DELETE FROM yang3schedule WHERE yang3 LIKE ? and yang3 LIKE ?",
                    new Object[] { "%" + title2 + "%", findDate + "," + day + "," + title2Full });
        } else if(title1.contains("(음3)")) {
            CalendarBuilder calendarBuilder = CalendarBuilder.getInstance();

            String dateTime = calendarBuilder.solarToLunar(calendar.selfRef, calendar.yearMonthView.getText().toString()
                    .substring(0, 4), Integer.parseInt(findDate), day);

            int month = Integer.parseInt(dateTime.substring(4, 6));
            int d = Integer.parseInt(dateTime.substring(6));

            calendar.database.execSQL("DELETE FROM eum3schedule WHERE eum3 LIKE ? and eum3 LIKE ?",
                    new Object[] { "%" + title2 + "%", month + "," + d + "," + title2Full });
        } else if(title1.contains("(양4)")) {
            calendar.database.execSQL("DELETE FROM yang4schedule WHERE yang4 LIKE ? and yang4 LIKE ?",
                    new Object[] { "%" + title2 + "%", year + "," + findDate + "," + day + "," + title2Full });
        } else if(title1.contains("(음4)")) {
            CalendarBuilder calendarBuilder = CalendarBuilder.getInstance();

            String dateTime = calendarBuilder.solarToLunar(calendar.selfRef, calendar.yearMonthView.getText().toString()
                    .substring(0, 4), Integer.parseInt(findDate), day);

            int month = Integer.parseInt(dateTime.substring(4, 6));
            int d = Integer.parseInt(dateTime.substring(6));

            calendar.database.execSQL("DELETE FROM eum4schedule WHERE eum4 LIKE ? and eum4 LIKE ?",
                    new Object[] { "%" + title2 + "%", dateTime.substring(0, 4) + "," + month + "," + d + "," + title2Full });
        }

        calendar.scheduleStore.close();

        // Offsets are measured from gregorianCalendar, and Calendar.MONTH counts from 0, hence the
        // + 1. With 2025/3 shown and gregorianCalendar at May 2024, yearOffset is 1 and month is 3
        // - 5 = -2.
        int yearOffset = calendar.currentYear - calendar.gregorianCalendar.get(Calendar.YEAR);

        int month = calendar.currentMonth - (calendar.gregorianCalendar.get(Calendar.MONTH) + 1);
        CalendarBuilder.getInstance().build(calendar.selfRef, yearOffset, month);
        // The extra string of the day item at selectedPosition becomes the only element of
        // selectedTitles.
        calendar.selectedTitles = new ArrayList<>();
        calendar.selectedTitles.add(calendar.dayItems.get(calendar.selectedPosition).extra);
        calendar.selectedTitleParts = null;

        // With one element the loop runs once, leaving selectedTitleParts as that string split on
        // commas.
        for(final String item: calendar.selectedTitles)
            calendar.selectedTitleParts = item.split(",");
    }

    public DeleteScheduleListener(MainFragment calendar, int index, int day) {
        this.calendar = calendar;
        this.index = index;
        this.day = day;
    }

}
