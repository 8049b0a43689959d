/*
 * Opens MonthlyScheduleActivity for the month the main fragment shows. After a 100 ms delay on the
 * clicked view, it dismisses the menu dialog and takes the first number from the year control text
 * and from the month control text. It fills the fragment's monthDates and monthTexts lists when
 * they are empty, then sends both lists and the two numbers as the extras "date", "text", "iy" and
 * "im". The navigation listeners empty these shared lists, so this is the step that refills them.
 */
package app.calendar.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bratetra.lunarCal.MonthlyScheduleActivity;

import java.util.ArrayList;

import app.calendar.ui.CalendarDayAdapter;
import listener.ViewClickListener;

public final class MenuMonthlyScheduleClick extends ViewClickListener {
    private final MainFragment fragment;

    public MenuMonthlyScheduleClick(MainFragment mainFragment, Dialog dialog) {
        fragment = mainFragment;
        this.dialog = dialog;
    }

    private final Dialog dialog;

    @Override
    public final void onClick(View view) {
        view.postDelayed(new Runnable() {
            @Override
            public final void run() {
                dialog.dismiss();
                MainFragment selfRef = fragment.selfRef;
                String yearText = selfRef.extractFirstNumber(selfRef.yearControlView.getText().toString());
                String monthText = selfRef.extractFirstNumber(selfRef.monthControlView.getText().toString());

                // Nothing collected yet: fill the lists from the adapter's entries of kinds 1 to 5
                ArrayList<String> dates = selfRef.monthDates;
                ArrayList<String> texts;
                // The refill runs when either list is null or empty. Because of short-circuiting,
                // texts is assigned only once dates is known to be non-empty, and it is read only
                // inside this test.
                if (dates == null || dates.size() == 0 || (texts = selfRef.monthTexts) == null || texts.size() == 0) {
                    // If selfRef.selfRef or its adapter is null, nothing is refilled and the lists
                    // go into the intent as they are.
                    MainFragment owner = selfRef.selfRef;
                    if (owner != null) {
                        CalendarDayAdapter calendarAdapter = owner.calendarAdapter;
                        if (calendarAdapter != null) {
                            calendarAdapter.owner.monthDates = new ArrayList<>();
                            calendarAdapter.owner.monthTexts = new ArrayList<>();
                            if (calendarAdapter.days != null) {
                                for (int i = 0; i < calendarAdapter.days.size(); i++) {
                                    // Only days whose value is 1 to 5 are kept. Label and extra
                                    // are added together, so the two lists stay index-aligned;
                                    // days with values 0, 2, 6 and 5 give two entries.
                                    if (calendarAdapter.days.get(i).value == 1
                                            || calendarAdapter.days.get(i).value == 2
                                            || calendarAdapter.days.get(i).value == 3
                                            || calendarAdapter.days.get(i).value == 4
                                            || calendarAdapter.days.get(i).value == 5) {
                                        calendarAdapter.owner.monthDates.add(calendarAdapter.days.get(i).label);
                                        calendarAdapter.owner.monthTexts.add(calendarAdapter.days.get(i).extra);
                                    }
                                }
                            }
                        }
                    }
                }

                Context context = selfRef.mainActivity;
                Intent intent = new Intent();
                intent.setClass(context, MonthlyScheduleActivity.class);
                intent.putStringArrayListExtra("date", selfRef.monthDates);
                intent.putStringArrayListExtra("text", selfRef.monthTexts);
                intent.putExtra("iy", yearText);
                intent.putExtra("im", monthText);
                context.startActivity(intent);
            }
        }, 100L);
    }
}
