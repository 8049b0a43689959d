package app.calendar.ui2;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import calendar.CalendarBuilder;

/**
 * Handles the confirm and cancel buttons of the schedule edit dialog. On confirm it deletes the
 * entry being edited, stores the edited text under the chosen calendar kind and repeat mode, then
 * redraws the month.
 */
public final class ScheduleDialogClickListener implements View.OnClickListener {
    private final TextView confirmButton;
    private final MainFragment fragment;

    /**
     * position indexes selectedTitleParts and selectedPlainTitleParts. rowIndex is the second field of
     * a solar delete key and is also passed to solarToLunar for lunar ones.
     */
    public ScheduleDialogClickListener(MainFragment mainFragment, TextView textView, EditText editText, TextView textView2, int i, int i2, RadioButton radioButton, CheckBox checkBox, RadioButton radioButton2, Dialog dialog, TextView textView3) {
        this.fragment = mainFragment;
        this.confirmButton = textView;
        this.contentEdit = editText;
        this.dateView = textView2;
        this.position = i;
        this.rowIndex = i2;
        this.solarRadio = radioButton;
        this.repeatCheckBox = checkBox;
        this.lunarRadio = radioButton2;
        this.dialog = dialog;
        this.cancelButton = textView3;
    }

    private final EditText contentEdit;
    private final TextView dateView;
    private final int position;
    private final int rowIndex;
    private final RadioButton solarRadio;
    private final CheckBox repeatCheckBox;
    private final RadioButton lunarRadio;
    private final Dialog dialog;
    private final TextView cancelButton;

    /**
     * Both patterns test the same column. The second is the whole stored row, the date part and
     * the entry's own text, so only that entry matches, even when empty content makes the first
     * pattern "%%".
     */
    private void deleteEntry(String table, String column, String content, String datePart) {
        fragment.database.delete(table, column + " LIKE ? and " + column + " LIKE ?",
                new String[]{"%" + content + "%", datePart + "," + fragment.selectedPlainTitleParts[position]});
    }

    @Override
    public final void onClick(View view) {
        // Views are compared by identity, so a click on any other view does nothing.
        if (view == confirmButton) {
            String newContent = contentEdit.getText().toString();
            // The date text must be exactly 8 characters and the content non-empty. Otherwise
            // nothing is written and the toast below is shown.
            if ((dateView.getText().length() == 8) && (!newContent.equals(""))) {
                fragment.database = fragment.scheduleStore.getWritableDatabase();

                // The first part carries the kind tag that picks the table. If it is the
                // placeholder "내용없음" it becomes empty, no tag matches, and nothing is deleted.
                String contentToDelete = fragment.selectedTitleParts[position];
                if (contentToDelete.equals("내용없음")) {
                    contentToDelete = "";
                }
                // The second part is the content matched by the delete. Its placeholder also
                // becomes empty in the first pattern; the row pattern keeps the real text.
                String trimmedContentToDelete2 = fragment.selectedPlainTitleParts[position];
                String trimmedContentToDelete2Final = trimmedContentToDelete2.equals("내용없음") ? "" : trimmedContentToDelete2;

                // dayText stays empty when yearMonthView is neither 8 nor 9 characters long.
                String dayText = new String();
                if (fragment.yearMonthView.length() == 8) dayText = fragment.yearMonthView.getText().toString().substring(6, 7);
                if (fragment.yearMonthView.length() == 9) dayText = fragment.yearMonthView.getText().toString().substring(6, 8);

                // Remove the previous entry from the table its tag points to before the edited one is stored
                if (contentToDelete.contains("(양1)")) {
                    // Solar tables are matched on dayText, a comma, then rowIndex, with the year first
                    // in tables 2 and 4.
                    deleteEntry("yang1schedule", "yang1", trimmedContentToDelete2Final, dayText + "," + rowIndex);
                } else if (contentToDelete.contains("(음1)")) {
                    // Lunar tables are keyed by the month and day of the date code, not by
                    // dayText. parseInt drops leading zeros, so a code "20240305" gives month 3,
                    // day 5 and the key "3,5" ("2024,3,5" in tables 2 and 4).
                    CalendarBuilder calendarBuilder = CalendarBuilder.getInstance();
                    String dateCode = calendarBuilder.solarToLunar(fragment.selfRef, fragment.yearMonthView.getText().toString().substring(0, 4), Integer.parseInt(dayText), rowIndex);
                    int month = Integer.parseInt(dateCode.substring(4, 6));
                    int dayOfMonth = Integer.parseInt(dateCode.substring(6));
                    deleteEntry("eum1schedule", "eum1", trimmedContentToDelete2Final, month + "," + dayOfMonth);
                } else if (contentToDelete.contains("(양2)")) {
                    deleteEntry("yang2schedule", "yang2", trimmedContentToDelete2Final, fragment.yearMonthView.getText().toString().substring(0, 4) + "," + dayText + "," + rowIndex);
                } else if (contentToDelete.contains("(음2)")) {
                    CalendarBuilder calendarBuilder = CalendarBuilder.getInstance();
                    String dateCode = calendarBuilder.solarToLunar(fragment.selfRef, fragment.yearMonthView.getText().toString().substring(0, 4), Integer.parseInt(dayText), rowIndex);
                    int month = Integer.parseInt(dateCode.substring(4, 6));
                    int dayOfMonth = Integer.parseInt(dateCode.substring(6));
                    deleteEntry("eum2schedule", "eum2", trimmedContentToDelete2Final, dateCode.substring(0, 4) + "," + month + "," + dayOfMonth);
                } else if (contentToDelete.contains("(양3)")) {
                    deleteEntry("yang3schedule", "yang3", trimmedContentToDelete2Final, dayText + "," + rowIndex);
                } else if (contentToDelete.contains("(음3)")) {
                    CalendarBuilder calendarBuilder = CalendarBuilder.getInstance();
                    String dateCode = calendarBuilder.solarToLunar(fragment.selfRef, fragment.yearMonthView.getText().toString().substring(0, 4), Integer.parseInt(dayText), rowIndex);
                    int month = Integer.parseInt(dateCode.substring(4, 6));
                    int dayOfMonth = Integer.parseInt(dateCode.substring(6));
                    deleteEntry("eum3schedule", "eum3", trimmedContentToDelete2Final, month + "," + dayOfMonth);
                } else if (contentToDelete.contains("(양4)")) {
                    deleteEntry("yang4schedule", "yang4", trimmedContentToDelete2Final, fragment.yearMonthView.getText().toString().substring(0, 4) + "," + dayText + "," + rowIndex);
                } else if (contentToDelete.contains("(음4)")) {
                    CalendarBuilder calendarBuilder = CalendarBuilder.getInstance();
                    String dateCode = calendarBuilder.solarToLunar(fragment.selfRef, fragment.yearMonthView.getText().toString().substring(0, 4), Integer.parseInt(dayText), rowIndex);
                    int month = Integer.parseInt(dateCode.substring(4, 6));
                    int dayOfMonth = Integer.parseInt(dateCode.substring(6));
                    deleteEntry("eum4schedule", "eum4", trimmedContentToDelete2Final, dateCode.substring(0, 4) + "," + month + "," + dayOfMonth);
                }
                // A fresh ContentValues is made per confirm. Table 1 is picked by label "매년 반복"
                // with the box unchecked, 2 by "반복 없음" checked, 3 by "매년 반복" checked, and 4 by "반복
                // 없음" unchecked. If repeatLabel equals neither label, no row is inserted.
                fragment.contentValues = new ContentValues();
                if (solarRadio.isChecked()) {
                    fragment.solarEntryYear = dateView.getText().toString().substring(0, 4);
                    fragment.solarEntryMonth = "" + Integer.parseInt(dateView.getText().toString().substring(4, 6));
                    fragment.solarEntryDay = "" + Integer.parseInt(dateView.getText().toString().substring(6, 8));

                    // Month and day lose their zero padding, as in ScheduleAddListener.
                    // Tables 1 and 3 get the entry without the field taken from dateView positions
                    // 0 to 4. Tables 2 and 4 get the entry that starts with it.
                    String monthDayEntry = fragment.solarEntryMonth + "," + fragment.solarEntryDay + "," + newContent;
                    String fullDateEntry = fragment.solarEntryYear + "," + fragment.solarEntryMonth + "," + fragment.solarEntryDay + "," + newContent;

                    if ((fragment.repeatLabel.equals("매년 반복")) && (!repeatCheckBox.isChecked())) {
                        fragment.contentValues.put("yang1", monthDayEntry);
                        fragment.database.insert("yang1schedule", null, fragment.contentValues);
                    }
                    if ((fragment.repeatLabel.equals("반복 없음")) && (repeatCheckBox.isChecked())) {
                        fragment.contentValues.put("yang2", fullDateEntry);
                        fragment.database.insert("yang2schedule", null, fragment.contentValues);
                    }
                    if ((fragment.repeatLabel.equals("매년 반복")) && (repeatCheckBox.isChecked())) {
                        fragment.contentValues.put("yang3", monthDayEntry);
                        fragment.database.insert("yang3schedule", null, fragment.contentValues);
                    }
                    if ((fragment.repeatLabel.equals("반복 없음")) && (!repeatCheckBox.isChecked())) {
                        fragment.contentValues.put("yang4", fullDateEntry);
                        fragment.database.insert("yang4schedule", null, fragment.contentValues);
                    }
                }
                // The same label and checkbox selection as the solar block, writing into the eum
                // tables.
                if (lunarRadio.isChecked()) {
                    fragment.lunarEntryYear = dateView.getText().toString().substring(0, 4);
                    fragment.lunarEntryMonth = "" + Integer.parseInt(dateView.getText().toString().substring(4, 6));
                    fragment.lunarEntryDay = "" + Integer.parseInt(dateView.getText().toString().substring(6, 8));

                    String lunarMonthDayEntry = fragment.lunarEntryMonth + "," + fragment.lunarEntryDay + "," + newContent;
                    String lunarFullDateEntry = fragment.lunarEntryYear + "," + fragment.lunarEntryMonth + "," + fragment.lunarEntryDay + "," + newContent;

                    if ((fragment.repeatLabel.equals("매년 반복")) && (!repeatCheckBox.isChecked())) {
                        fragment.contentValues.put("eum1", lunarMonthDayEntry);
                        fragment.database.insert("eum1schedule", null, fragment.contentValues);
                    }
                    if ((fragment.repeatLabel.equals("반복 없음")) && (repeatCheckBox.isChecked())) {
                        fragment.contentValues.put("eum2", lunarFullDateEntry);
                        fragment.database.insert("eum2schedule", null, fragment.contentValues);
                    }
                    if ((fragment.repeatLabel.equals("매년 반복")) && (repeatCheckBox.isChecked())) {
                        fragment.contentValues.put("eum3", lunarMonthDayEntry);
                        fragment.database.insert("eum3schedule", null, fragment.contentValues);
                    }
                    if ((fragment.repeatLabel.equals("반복 없음")) && (!repeatCheckBox.isChecked())) {
                        fragment.contentValues.put("eum4", lunarFullDateEntry);
                        fragment.database.insert("eum4schedule", null, fragment.contentValues);
                    }
                }
                // The helper is closed before the redraw; the next confirm fetches a new writable
                // database first.
                fragment.scheduleStore.close();
                // The lists are cleared so the monthly view rebuilds them from the redrawn
                // calendar.
                fragment.monthDates = new ArrayList<>();
                fragment.monthTexts = new ArrayList<>();
                // build takes offsets from the current year and month. Calendar.MONTH is
                // zero-based, hence the +1: currentMonth 5 in March (index 2) gives monthDiff 5
                // − 3 = 2.
                int yearDiff = fragment.currentYear - fragment.gregorianCalendar.get(Calendar.YEAR);
                int monthDiff = fragment.currentMonth - (fragment.gregorianCalendar.get(Calendar.MONTH) + 1);
                CalendarBuilder.getInstance().build(fragment.selfRef, yearDiff, monthDiff);
                dialog.dismiss();
                return;
            }
            // Reached only when the date or content check fails.
            Toast.makeText(fragment.getContext(), "날짜 또는 내용이 형식에 맞지 않습니다.", Toast.LENGTH_SHORT).show();
        } else if (view == cancelButton) {
            // Cancel closes the dialog without touching the database.
            dialog.dismiss();
            Toast.makeText(fragment.getContext(), "설정을 취소합니다.", Toast.LENGTH_SHORT).show();
        }
    }
}
