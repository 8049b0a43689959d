package app.calendar.ui2;

import android.view.View;
import android.widget.LinearLayout;

import com.shawnlin.numberpicker.NumberPicker;

import calendar.CalendarBuilder;
import listener.ViewClickListener;

import java.util.Calendar;

/**
 * Confirm handler for the year and month picker on the main calendar.
 */
public final class MonthYearOkClick extends ViewClickListener {
   public final MainFragment owner;
   public final LinearLayout layout;
   public final NumberPicker yearPicker;
   public final NumberPicker monthPicker;
    public MonthYearOkClick(MainFragment owner, LinearLayout layout, NumberPicker y, NumberPicker m) {
        super();
        this.layout = layout;
        this.owner = owner;
        yearPicker = y;
        monthPicker = m;


    }

    @Override
    public final void onViewClick(View view) {
        // This runs 350 ms after the click on this view's queue, so the picker values are read at
        // that time.
        this.layout.postDelayed(new Runnable() {
            @Override
            public final void run() {
                int year = yearPicker.getValue();
                int month = monthPicker.getValue();
                owner.selfRef.currentYear = year;
                owner.selfRef.currentMonth = month;
                // Both offsets are measured from currentCalendar. Its YEAR is subtracted from
                // the picked year. For the month, MONTH plus one is subtracted, so a picked
                // month 3 against a MONTH value of 1 gives offset 1.
                int yearOffset = owner.selfRef.currentYear - owner.selfRef.currentCalendar.get(Calendar.YEAR);
                owner.selfRef.yearMonthView.setText(owner.selfRef.currentYear + "년 " + owner.selfRef.currentMonth + "월");
                int monthOffset = owner.selfRef.currentMonth - owner.selfRef.currentCalendar.get(Calendar.MONTH) - 1;
                // The offsets are passed directly to build and are stored on selfRef only
                // afterwards.
                CalendarBuilder.getInstance().build(owner.selfRef, yearOffset, monthOffset);
                owner.selfRef.yearOffset = yearOffset;
                owner.selfRef.monthOffset = monthOffset;
                owner.confirmDialog.dismiss();
                owner.updateTitles(owner.selfRef.currentYear, owner.selfRef.currentMonth);
            }
        }, 350L);
    }
}
