/*
 * Handles MainFragment's two conversion buttons, writing into resultView either the selected date
 * as a digit string or its lunar form computed by CalendarBuilder.
 */
package app.calendar.ui2;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import calendar.CalendarBuilder;

// 날짜변환 클릭 처리
public final class DateConvertListener implements View.OnClickListener {
    public final MainFragment owner;
    public final RadioButton convertButton;
    public final TextView resultView;
    public final RadioButton reverseButton;

    public DateConvertListener(MainFragment owner, RadioButton convertButton, TextView resultView, RadioButton reverseButton) {
        this.owner = owner;
        this.convertButton = convertButton;
        this.resultView = resultView;
        this.reverseButton = reverseButton;
    }

    @Override
    public final void onClick(View v) {
        MainFragment calendarFragment;
        TextView resultText = resultView;
        // The month is read from yearMonthView at index 6. An 8-character text holds one digit
        // there, which is zero-padded, so '3' becomes '03'; a 9-character text holds two digits.
        // Any other length keeps the previous selectedMonth.
        if (v == convertButton) {
            if (owner.yearMonthView.length() == 8) {
                MainFragment fragment = owner;
                fragment.selectedMonth = fragment.yearMonthView.getText().toString().substring(6, 7);
                fragment = owner;
                StringBuilder monthBuilder = new StringBuilder("0");
                monthBuilder.append(owner.selectedMonth);
                fragment.selectedMonth = monthBuilder.toString();
            }

            if (owner.yearMonthView.length() == 9) {
                owner.selectedMonth = owner.yearMonthView.getText().toString().substring(6, 8);
            }

            // The result is the first four characters plus month and day, for example '2024' +
            // '03' + selectedDay.
            resultText.setText((owner.yearMonthView.getText().toString()).substring(0, 4) + owner.selectedMonth + owner.selectedDay); // 날짜변환
        } else if (v == reverseButton) {
            calendarFragment = owner;
            // selectedMonth and selectedDay must be numeric strings, or parseInt throws
            // NumberFormatException before anything is written.
            resultText.setText(CalendarBuilder.getInstance().solarToLunar(calendarFragment.selfRef, owner.yearMonthView.getText().toString().substring(0, 4), Integer.parseInt(owner.selectedMonth), Integer.parseInt(owner.selectedDay)));
        }
    }
}
