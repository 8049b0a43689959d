/*
 * Handles the confirm and cancel buttons of MainFragment's add-schedule dialog. On confirm it
 * cleans the entered text and turns the date in dateText into comma-separated entries. It then
 * inserts one row into one of eight tables, chosen by the solar or lunar radio, owner.repeatLabel
 * and the checkbox. Afterwards it closes the store, resets the month lists and rebuilds the shown
 * month through CalendarBuilder. All intermediate state is written onto owner fields that the rest
 * of MainFragment shares.
 */
package app.calendar.ui2;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bratetra.lunarCal.R;

import java.util.ArrayList;
import java.util.Calendar;

import calendar.CalendarBuilder;
import util.DebugLog;

public final class ScheduleAddListener implements View.OnClickListener {
    public final MainFragment owner;
    public final TextView confirmButton;
    public final Dialog dialog;
    public final RadioButton solarRadio;
    public final TextView dateText;
    public final RadioButton lunarRadio;
    public final TextView cancelButton;

    public ScheduleAddListener(MainFragment owner, TextView confirmButton, Dialog dialog, RadioButton solarRadio, TextView dateText, RadioButton lunarRadio, TextView cancelButton) {
        this.owner = owner;
        this.confirmButton = confirmButton;
        this.dialog = dialog;
        this.solarRadio = solarRadio;
        this.dateText = dateText;
        this.lunarRadio = lunarRadio;
        this.cancelButton = cancelButton;
    }

    @Override
    public final void onClick(View v) {
        // Clicks from any view other than confirm or cancel do nothing.
        if (v == confirmButton) {
            CheckBox addCheckBox = dialog.findViewById(R.id._add_ch2);
            EditText contentEdit = dialog.findViewById(R.id._add_text);
            // Commas are stripped because they separate the fields of a stored entry; apostrophes
            // are removed as well. Text made only of such characters becomes empty and is rejected
            // below.
            String content = contentEdit.getText().toString().replaceAll(",", "").replaceAll("'", "");
            if (content.equals("")) {
                Toast.makeText(owner.requireContext(), "일정내용을 입력해주세요", Toast.LENGTH_SHORT).show();
                // Returning here leaves the dialog open so the text can be entered again.
                return;
            } else {
                // The writable database is kept on owner, and the same ContentValues serves
                // whichever insert runs.
                owner.database = owner.scheduleStore.getWritableDatabase();
                owner.contentValues = new ContentValues();
                // 양력/음력 일정은 반복 여부와 체크 상태에 따라 각각 다른 테이블에 저장
                if (solarRadio.isChecked()) {
                    // dateText must have at least 8 characters. The substrings read year, month
                    // and day, so "20240315" gives "2024", "3" and "15": month and day are kept without
                    // zero padding, the form the delete and edit patterns ("%3,15%") match.
                    owner.solarEntryYear = dateText.getText().toString().substring(0, 4);
                    owner.solarEntryMonth = "" + Integer.parseInt(dateText.getText().toString().substring(4, 6));
                    owner.solarEntryDay = "" + Integer.parseInt(dateText.getText().toString().substring(6, 8));
                    // Yearly entries keep only month and day ("3,15,content"). One-off entries
                    // keep the year too ("2024,3,15,content").
                    String monthDayEntry = owner.solarEntryMonth + "," + owner.solarEntryDay + "," + content;
                    String fullDateEntry = owner.solarEntryYear + "," + owner.solarEntryMonth + "," + owner.solarEntryDay + "," + content;
                    // When repeatLabel is one of the two labels, exactly one of these four
                    // conditions holds. Yearly and unchecked goes to yang1, one-off and checked to
                    // yang2, yearly and checked to yang3, and one-off and unchecked to yang4. Any
                    // other label inserts nothing.
                    if (owner.repeatLabel.equals("매년 반복") && !addCheckBox.isChecked()) {
                        owner.contentValues.put("yang1", monthDayEntry);
                        owner.database.insert("yang1schedule", null, owner.contentValues);
                    }

                    if (owner.repeatLabel.equals("반복 없음") && addCheckBox.isChecked()) {
                        owner.contentValues.put("yang2", fullDateEntry);
                        owner.database.insert("yang2schedule", null, owner.contentValues);
                    }

                    if (owner.repeatLabel.equals("매년 반복") && addCheckBox.isChecked()) {
                        owner.contentValues.put("yang3", monthDayEntry);
                        owner.database.insert("yang3schedule", null, owner.contentValues);
                    }

                    if (owner.repeatLabel.equals("반복 없음") && !addCheckBox.isChecked()) {
                        owner.contentValues.put("yang4", fullDateEntry);
                        owner.database.insert("yang4schedule", null, owner.contentValues);
                    }
                }

                // Mirrors the solar branch, with the same date parsing and entry formats, but
                // writes to the eum tables.
                if (lunarRadio.isChecked()) {
                    owner.lunarEntryYear = dateText.getText().toString().substring(0, 4);
                    owner.lunarEntryMonth = "" + Integer.parseInt(dateText.getText().toString().substring(4, 6));
                    owner.lunarEntryDay = "" + Integer.parseInt(dateText.getText().toString().substring(6, 8));
                    String monthDayEntry = owner.lunarEntryMonth + "," + owner.lunarEntryDay + "," + content;
                    String fullDateEntry = owner.lunarEntryYear + "," + owner.lunarEntryMonth + "," + owner.lunarEntryDay + "," + content;
                    // Stays -1 when no table matched; SQLiteDatabase.insert also returns -1 on
                    // failure and otherwise returns the new row id.
                    long insertResult = -1;
                    if (owner.repeatLabel.equals("매년 반복") && !addCheckBox.isChecked()) {
                        owner.contentValues.put("eum1", monthDayEntry);
                        insertResult = owner.database.insert("eum1schedule", null, owner.contentValues);
                    }

                    if (owner.repeatLabel.equals("반복 없음") && addCheckBox.isChecked()) {
                        owner.contentValues.put("eum2", fullDateEntry);
                        insertResult = owner.database.insert("eum2schedule", null, owner.contentValues);
                    }

                    if (owner.repeatLabel.equals("매년 반복") && addCheckBox.isChecked()) {
                        owner.contentValues.put("eum3", monthDayEntry);
                        insertResult = owner.database.insert("eum3schedule", null, owner.contentValues);
                    }

                    if (owner.repeatLabel.equals("반복 없음") && !addCheckBox.isChecked()) {
                        owner.contentValues.put("eum4", fullDateEntry);
                        insertResult = owner.database.insert("eum4schedule", null, owner.contentValues);
                    }

                    DebugLog.log("RES: " + insertResult);
                }
                // The store is closed and the month lists are reset to empty before build runs.
                owner.scheduleStore.close();
                owner.monthDates = new ArrayList<>();
                owner.monthTexts = new ArrayList<>();
                // Calendar.MONTH is zero-based, hence the +1. For example, currentYear 2024 and
                // currentMonth 5 against a calendar in April 2024 (MONTH 3) give offsets 0
                // and 1.
                int yearOffset = owner.currentYear - owner.gregorianCalendar.get(Calendar.YEAR);
                int monthOffset = owner.currentMonth - (owner.gregorianCalendar.get(Calendar.MONTH) + 1);
                // Rebuilds the calendar for the month owner is showing, given as offsets from
                // gregorianCalendar.
                CalendarBuilder.getInstance().build(owner.selfRef, yearOffset, monthOffset);
                dialog.dismiss();
                Toast.makeText(owner.requireContext(), "일정을 등록하였습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (v == cancelButton) {
            dialog.dismiss();
            Toast.makeText(owner.requireContext(), "설정을 취소합니다.", Toast.LENGTH_SHORT).show();
        }
    }
}
