package app.calendar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import calendar.CalendarBuilder;
import app.calendar.ui2.MainFragment;

/**
 * Shows a second confirmation, then deletes the schedule matching the entry at position, with
 * subIndex as the day, and reloads the month.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final MainFragment activity;
    public final int position;
    public final int subIndex;

    public DeleteConfirmListener(MainFragment activity, int position, int subIndex) {
        this.activity = activity;
        this.position = position;
        this.subIndex = subIndex;
    }

    /**
     * The table is column plus "schedule", and both LIKE patterns test the same column. A row
     * matches only if that column contains memo and is the whole stored row, the date part and the
     * entry's text. An empty memo gives the pattern %%, so the row alone decides.
     */
    private static void deleteSchedule(SQLiteDatabase database, String column, String memo, String row) {
        database.execSQL("DELETE FROM " + column + "schedule WHERE " + column + " LIKE ? and " + column + " LIKE ?",
                new Object[]{"%" + memo + "%", row});
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        (new AlertDialog.Builder(this.activity.requireContext())).setTitle("일정 삭제").setMessage("삭제하시겠습니까?").setPositiveButton("예", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int id) {
                // The month lists are replaced with empty ones before the month is reloaded below.
                DeleteConfirmListener.this.activity.monthDates = new ArrayList();
                DeleteConfirmListener.this.activity.monthTexts = new ArrayList();
                MainFragment calendarActivity = DeleteConfirmListener.this.activity;
                calendarActivity.database = calendarActivity.scheduleStore.getWritableDatabase();
                String prevText = DeleteConfirmListener.this.activity.selectedTitleParts[DeleteConfirmListener.this.position];
                String prevMemo = DeleteConfirmListener.this.activity.selectedPlainTitleParts[DeleteConfirmListener.this.position];
                String text = prevMemo;
                // The placeholder becomes empty. An empty prevText contains no marker, so nothing
                // is deleted.
                if (prevText.equals("내용없음")) {
                    prevText = "";
                }

                if (prevMemo.equals("내용없음")) {
                    prevMemo = "";
                }

                String temp = new String();
                // An 8-character title takes temp from characters 6-7, and a 9-character title
                // from 6-8. Any other length leaves temp empty, and Integer.parseInt then throws
                // NumberFormatException in the lunar branches.
                if (DeleteConfirmListener.this.activity.yearMonthView.length() == 8) {
                    temp = DeleteConfirmListener.this.activity.yearMonthView.getText().toString().substring(6, 7);
                }

                if (DeleteConfirmListener.this.activity.yearMonthView.length() == 9) {
                    temp = DeleteConfirmListener.this.activity.yearMonthView.getText().toString().substring(6, 8);
                }

                // Lunar schedules are matched on the converted month and day.
                if (prevText.contains("(양1)")) {
                    // The first marker found, in this order, picks the table. Solar branches match
                    // temp,subIndex directly, with the year first in tables 2 and 4.
                    SQLiteDatabase database = DeleteConfirmListener.this.activity.database;
                    deleteSchedule(database, "yang1", prevMemo, temp + "," + DeleteConfirmListener.this.subIndex + "," + text);
                } else if (prevText.contains("(음1)")) {
                    CalendarBuilder converter = CalendarBuilder.getInstance();
                    // The converted date is cut at fixed offsets, so it needs at least 7
                    // characters. Example: "20240315" gives month 3 and day 15, matched as "3,15,text".
                    String date = converter.solarToLunar(calendarActivity, calendarActivity.yearMonthView.getText().toString().substring(0, 4), Integer.parseInt(temp), DeleteConfirmListener.this.subIndex);
                    int month = Integer.parseInt(date.substring(4, 6));
                    int day = Integer.parseInt(date.substring(6));
                    SQLiteDatabase database = DeleteConfirmListener.this.activity.database;
                    deleteSchedule(database, "eum1", prevMemo, month + "," + day + "," + text);
                } else if (prevText.contains("(양2)")) {
                    SQLiteDatabase database = DeleteConfirmListener.this.activity.database;
                    deleteSchedule(database, "yang2", prevMemo, calendarActivity.yearMonthView.getText().toString().substring(0, 4) + "," + temp + "," + DeleteConfirmListener.this.subIndex + "," + text);
                } else if (prevText.contains("(음2)")) {
                    CalendarBuilder converter = CalendarBuilder.getInstance();
                    String date = converter.solarToLunar(calendarActivity, calendarActivity.yearMonthView.getText().toString().substring(0, 4), Integer.parseInt(temp), DeleteConfirmListener.this.subIndex);
                    int month = Integer.parseInt(date.substring(4, 6));
                    int day = Integer.parseInt(date.substring(6));
                    SQLiteDatabase database = DeleteConfirmListener.this.activity.database;
                    deleteSchedule(database, "eum2", prevMemo, date.substring(0, 4) + "," + month + "," + day + "," + text);
                } else if (prevText.contains("(양3)")) {
                    SQLiteDatabase database = DeleteConfirmListener.this.activity.database;
                    deleteSchedule(database, "yang3", prevMemo, temp + "," + DeleteConfirmListener.this.subIndex + "," + text);
                } else if (prevText.contains("(음3)")) {
                    CalendarBuilder converter = CalendarBuilder.getInstance();
                    String date = converter.solarToLunar(calendarActivity, calendarActivity.yearMonthView.getText().toString().substring(0, 4), Integer.parseInt(temp), DeleteConfirmListener.this.subIndex);
                    int month = Integer.parseInt(date.substring(4, 6));
                    int day = Integer.parseInt(date.substring(6));
                    SQLiteDatabase database = DeleteConfirmListener.this.activity.database;
                    deleteSchedule(database, "eum3", prevMemo, month + "," + day + "," + text);
                } else if (prevText.contains("(양4)")) {
                    SQLiteDatabase database = DeleteConfirmListener.this.activity.database;
                    deleteSchedule(database, "yang4", prevMemo, calendarActivity.yearMonthView.getText().toString().substring(0, 4) + "," + temp + "," + DeleteConfirmListener.this.subIndex + "," + text);
                } else if (prevText.contains("(음4)")) {
                    CalendarBuilder converter = CalendarBuilder.getInstance();
                    String date = converter.solarToLunar(calendarActivity, calendarActivity.yearMonthView.getText().toString().substring(0, 4), Integer.parseInt(temp), DeleteConfirmListener.this.subIndex);
                    int month = Integer.parseInt(date.substring(4, 6));
                    int day = Integer.parseInt(date.substring(6));
                    SQLiteDatabase database = DeleteConfirmListener.this.activity.database;
                    deleteSchedule(database, "eum4", prevMemo, date.substring(0, 4) + "," + month + "," + day + "," + text);
                }

                // The helper is closed before the month reload.
                DeleteConfirmListener.this.activity.scheduleStore.close();
                // Calendar.MONTH is zero-based, hence the +1. If currentYear
                // is one above, currentMonth is 3 and the calendar is at month index 0, the
                // offsets are 1 and 2.
                int yearOffset = DeleteConfirmListener.this.activity.currentYear - DeleteConfirmListener.this.activity.gregorianCalendar.get(Calendar.YEAR);
                int currentMonth = DeleteConfirmListener.this.activity.currentMonth;
                Calendar calendar = DeleteConfirmListener.this.activity.gregorianCalendar;
                CalendarBuilder.getInstance().build(DeleteConfirmListener.this.activity, yearOffset, currentMonth - (calendar.get(Calendar.MONTH) + 1));
                DeleteConfirmListener.this.activity.selectedTitles = new ArrayList();
                // Only the selected item's extra is kept, so the loop runs once and
                // selectedTitleParts becomes that text split on commas.
                DeleteConfirmListener.this.activity.selectedTitles.add(DeleteConfirmListener.this.activity.dayItems.get(DeleteConfirmListener.this.activity.selectedPosition).extra);
                DeleteConfirmListener.this.activity.selectedTitleParts = null;

                // The update clause runs after each body, so selectedTitleParts always reflects the
                // last text read.
                for (Iterator iterator = DeleteConfirmListener.this.activity.selectedTitles.iterator(); iterator.hasNext(); DeleteConfirmListener.this.activity.selectedTitleParts = prevText.split(",")) {
                    prevText = (String) iterator.next();
                }

                // The adapter is notified only after selectedTitleParts is rebuilt.
                DeleteConfirmListener.this.activity.calendarAdapter.notifyDataSetChanged();
            }
        }).setNegativeButton("아니요", (DialogInterface.OnClickListener) null).show();
    }
}
