/*
 * Edits one saved schedule entry in two phases. First it scans the eight comma-separated schedule
 * tables (yang1–yang4 for solar, eum1–eum4 for lunar) for a row whose text equals the fragment's
 * selectedTitle. It then opens an edit form preset from the first table that matched. When the
 * edit button is pressed, it deletes the old row, chosen by the tag in selectedTitleParts, and
 * inserts a new row into the table picked by the calendar radio, the repeat spinner and the check
 * box. All state moves through public fields of MainFragment. These include database, the split
 * row parts, repeatLabel and contentValues, and the read phase closes the store before the write
 * phase reopens it.
 */
package app.calendar;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bratetra.lunarCal.R;

import java.util.ArrayList;
import java.util.Calendar;

import calendar.CalendarBuilder;
import app.calendar.ui2.MainFragment;

public final class ScheduleEditListener implements DialogInterface.OnClickListener {


	/**
	 * 日程編集リスナ
	 */
	
	public final MainFragment activity;
	public final int position;
	/**
	 * Combined with the month read from yearMonthView to rebuild the old row's stored text and the
	 * date passed to solarToLunar.
	 */
	public final int day;
	
	/**
	 * i indexes the fragment's selectedTitleParts and selectedPlainTitleParts. j is the day used to
	 * find the old row on save.
	 */
	public ScheduleEditListener(MainFragment calendarActivity, int i, int j) {
		activity = calendarActivity;
		position = i;
		day = j;

	}

	/**
	 * The dialog and id arguments are ignored. Everything below depends on the fragment's
	 * selectedTitle, yearMonthView, selectedDay and title part arrays having been set before the
	 * click.
	 */
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Each scan loop below replaces these lists per row anyway, so these resets only matter
		// when a table is empty.
		activity.titleList = new ArrayList<String>();
		activity.titleArrayList1 = new ArrayList<String>();
		activity.yang4List = new ArrayList<String>();

		// One readable handle serves all eight scans and is released by scheduleStore.close()
		// after the last one.
		activity.database = activity.scheduleStore.getReadableDatabase();

		// 日程表示のためのルーチン
		// 陽暦
		Cursor yang1Cursor = activity.database.rawQuery("select yang1 from yang1schedule", null);
		boolean yang1YN = false;
		while (yang1Cursor.moveToNext()) {

			// The list holds only the current row, so the inner loop runs once. The parts left on
			// the fragment belong to the matching row, or to the last row when none matched.
			activity.titleArrayList = new ArrayList<String>();
			activity.yang1Parts = null;

			activity.titleArrayList.add(yang1Cursor.getString(0));
			for (String pendingDate : activity.titleArrayList) {
				activity.yang1Parts = pendingDate.split(",");
			}
			if (activity.yang1Parts[2].equals(activity.selectedTitle)) {
				yang1YN = true;
				break;
			}
		}
		yang1Cursor.close();
		// Tables 2 and 4 store "year,month,day,text", so the text is at index 3. For example,
		// "2024,3,15,Meeting" gives "Meeting".
		Cursor yang2Cursor = activity.database.rawQuery("select yang2 from yang2schedule", null);
		boolean yang2YN = false;
		while (yang2Cursor.moveToNext()) {

			activity.titleList = new ArrayList<String>();
			activity.yang2Parts = null;

			activity.titleList.add(yang2Cursor.getString(0));
			for (String pendingText : activity.titleList) {
				activity.yang2Parts = pendingText.split(",");
			}
			if (activity.yang2Parts[3].equals(activity.selectedTitle)) {
				yang2YN = true;
				break;
			}

		}
		yang2Cursor.close();
		Cursor yang3Cursor = activity.database.rawQuery("select yang3 from yang3schedule", null);
		boolean yang3YN = false;
		while (yang3Cursor.moveToNext()) {

			activity.titleArrayList1 = new ArrayList<String>();
			activity.yang3Parts = null;

			activity.titleArrayList1.add(yang3Cursor.getString(0));
			for (String pendingId : activity.titleArrayList1) {
				activity.yang3Parts = pendingId.split(",");
			}
			if (activity.yang3Parts[2].equals(activity.selectedTitle)) {
				yang3YN = true;
				break;
			}

		}
		yang3Cursor.close();
		Cursor yang4Cursor = activity.database.rawQuery("select yang4 from yang4schedule", null);
		boolean yang4YN = false;
		while (yang4Cursor.moveToNext()) {

			activity.yang4List = new ArrayList<String>();
			activity.yang4Parts = null;

			activity.yang4List.add(yang4Cursor.getString(0));
			for (String pendingAlarm : activity.yang4List) {
				activity.yang4Parts = pendingAlarm.split(",");
			}
			if (activity.yang4Parts[3].equals(activity.selectedTitle)) {
				yang4YN = true;
				break;
			}

		}
		yang4Cursor.close();
		// 陰暦
		Cursor eum1Cursor = activity.database.rawQuery("select eum1 from eum1schedule", null);
		boolean eum1YN = false;
		while (eum1Cursor.moveToNext()) {

			activity.titleArrayList2 = new ArrayList<String>();
			activity.eum1Parts = null;

			activity.titleArrayList2.add(eum1Cursor.getString(0));
			for (String pendingTitle : activity.titleArrayList2) {
				activity.eum1Parts = pendingTitle.split(",");
			}
			if (activity.eum1Parts[2].equals(activity.selectedTitle)) {
				eum1YN = true;
				break;
			}
		}
		eum1Cursor.close();
		Cursor eum2Cursor = activity.database.rawQuery("select eum2 from eum2schedule", null);
		boolean eum2YN = false;
		while (eum2Cursor.moveToNext()) {

			activity.titleArrayList3 = new ArrayList<String>();
			activity.eum2Parts = null;

			activity.titleArrayList3.add(eum2Cursor.getString(0));
			for (String pendingRepeat : activity.titleArrayList3) {
				activity.eum2Parts = pendingRepeat.split(",");
			}
			if (activity.eum2Parts[3].equals(activity.selectedTitle)) {
				eum2YN = true;
				break;
			}

		}
		eum2Cursor.close();
		Cursor eum3Cursor = activity.database.rawQuery("select eum3 from eum3schedule", null);
		boolean eum3YN = false;
		while (eum3Cursor.moveToNext()) {

			activity.titleArrayList4 = new ArrayList<String>();
			activity.eum3Parts = null;

			activity.titleArrayList4.add(eum3Cursor.getString(0));
			for (String pendingNote : activity.titleArrayList4) {
				activity.eum3Parts = pendingNote.split(",");
			}
			if (activity.eum3Parts[2].equals(activity.selectedTitle)) {
				eum3YN = true;
				break;
			}

		}
		eum3Cursor.close();
		Cursor eum4Cursor = activity.database.rawQuery("select eum4 from eum4schedule", null);
		boolean eum4YN = false;
		while (eum4Cursor.moveToNext()) {

			activity.yang4List2 = new ArrayList<String>();
			activity.eum4Parts = null;

			activity.yang4List2.add(eum4Cursor.getString(0));
			for (String pendingLabel : activity.yang4List2) {
				activity.eum4Parts = pendingLabel.split(",");
			}
			if (activity.eum4Parts[3].equals(activity.selectedTitle)) {
				eum4YN = true;
				break;
			}

		}
		eum4Cursor.close();
		// The store is closed before any view work. The edit button reopens it as writable.
		activity.scheduleStore.close();

		// 編集フォーム起動
		final CheckBox repeatCh;
		final TextView editButton;
		final TextView cancelButton;
		final Spinner repeatSpinner;
		final RadioButton solarRadioBtn;
		final RadioButton lunarRadioBtn;
		final EditText entryField;
		final TextView dateInput;
		final AlertDialog repeatDialog;
		final ArrayAdapter<CharSequence> spinnerArray;
		// The layout's register button is relabelled for editing. Cancel and the other widgets
		// keep their layout roles.
		final View editForm = View.inflate(activity.requireContext(), R.layout.dialog_day_schedule, null);
		editButton = editForm.findViewById(R.id.tv_btn_regist);
		editButton.setText("수정");
		solarRadioBtn = editForm.findViewById(R.id.radio_sun);
		lunarRadioBtn = editForm.findViewById(R.id.radio_luna);
		cancelButton = editForm.findViewById(R.id.tv_btn_cancel);
		entryField = editForm.findViewById(R.id._add_text);
		dateInput = editForm.findViewById(R.id._add_date);
		repeatCh = editForm.findViewById(R.id._add_ch2);
		repeatSpinner = editForm.findViewById(R.id.spin);
		// repeatLabel is later compared with the literal repeat strings on save, so the entries of
		// repeat_strings must include those exact texts.
		spinnerArray = ArrayAdapter.createFromResource(activity.requireContext(), R.array.repeat_strings,
				android.R.layout.simple_list_item_1);
		spinnerArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		repeatSpinner.setAdapter(spinnerArray);
		// 選択された繰り返し設定を保存
		repeatSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Here position is the spinner index, which shadows the listener's own position
				// field. The label is read back from the same array the adapter was built from.
				String[] RepeatingArray = activity.getResources().getStringArray(R.array.repeat_strings);
				activity.repeatLabel = RepeatingArray[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// The first table that holds the selected text sets the form state, checked in the order
		// yang1 to yang4, then eum1 to eum4. This mirrors the table mapping used on save.
		// repeatLabel is assigned directly so it holds the yearly value before the spinner's
		// listener reports the selection.
		if (yang1YN) {
			solarRadioBtn.setChecked(true);
			repeatSpinner.setSelection(1);
			activity.repeatLabel = "매년 반복";
		}
		else if (yang2YN) {
			solarRadioBtn.setChecked(true);
			repeatCh.setChecked(true);
		}
		else if (yang3YN) {
			solarRadioBtn.setChecked(true);
			repeatSpinner.setSelection(1);
			repeatCh.setChecked(true);
			activity.repeatLabel = "매년 반복";
		}
		else if (yang4YN) {
			// Tables 4 and 8 set only the radio. The check box stays unchecked and the spinner
			// keeps its initial item. If no flag is set, neither radio is checked and dateInput is
			// left empty.
			solarRadioBtn.setChecked(true);
		}
		else if (eum1YN) {
			lunarRadioBtn.setChecked(true);
			repeatSpinner.setSelection(1);
			activity.repeatLabel = "매년 반복";
		}
		else if (eum2YN) {
			lunarRadioBtn.setChecked(true);
			repeatCh.setChecked(true);
		}
		else if (eum3YN) {
			lunarRadioBtn.setChecked(true);
			repeatCh.setChecked(true);
			repeatSpinner.setSelection(1);
			activity.repeatLabel = "매년 반복";
		}
		else if (eum4YN) {
			lunarRadioBtn.setChecked(true);
		}

		// The month digits start at index 6 of yearMonthView. An 8-character text has a one-digit
		// month, padded to two digits (a "3" at index 6 gives "03"), and a 9-character text has a
		// two-digit month. Any other length leaves both values null.
		String solarTmpDay = null;
		String lunarTmpDay = null;
		if (activity.yearMonthView.length() == 8) {
			solarTmpDay = "0".concat(activity.yearMonthView.getText().toString().substring(6, 7));
			lunarTmpDay = "0".concat(activity.yearMonthView.getText().toString().substring(6, 7));
		}
		if (activity.yearMonthView.length() == 9) {
			solarTmpDay = activity.yearMonthView.getText().toString().substring(6, 8);
			lunarTmpDay = activity.yearMonthView.getText().toString().substring(6, 8);
		}
		// Builds yyyyMMdd from the displayed year, the padded month and selectedDay. For example,
		// "2024" + "03" + "15" gives "20240315". Save accepts only an 8-character date.
		if (solarRadioBtn.isChecked()) {
			dateInput.setText(activity.yearMonthView.getText().toString().substring(0, 4) + solarTmpDay
					+ activity.selectedDay);
		}
		else if (lunarRadioBtn.isChecked()) {
			// parseInt drops the padding, so solarToLunar receives the month and day as integers.
			// Its result is shown unchanged as the lunar date.
			dateInput.setText(CalendarBuilder.getInstance().solarToLunar(activity,
					activity.yearMonthView.getText().toString().substring(0, 4), Integer.parseInt(lunarTmpDay), Integer.parseInt(activity.selectedDay)));
		}
		entryField.setText(activity.selectedTitle);
		// show() returns the dialog, and that reference is kept so both buttons can dismiss it
		// from the listener.
		repeatDialog = new AlertDialog.Builder(activity.requireContext())
				.setTitle("일정 수정")
				.setView(editForm)
				.show();

		// 押された箇所がeditボタンかcancelボタンかを設定
		View.OnClickListener buttonListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The buttons are told apart by identity against the views captured above.
				if(view == editButton) {

					// date holds the entry text, not a date. It becomes the last field of the new
					// row.
					String date = entryField.getText().toString();
					// On bad input, only the toast appears. The dialog stays open and the database
					// is not touched.
					if(dateInput.getText().length() != 8 || date.equals("")) {
						Toast.makeText(activity.requireContext(),
								"날짜 또는 내용이 형식에 맞지 않습니다.",
								Toast.LENGTH_SHORT).show();
					}
					else {
						activity.database = activity.scheduleStore.getWritableDatabase();
						// A "내용없음" placeholder becomes an empty string. Its LIKE pattern then
						// reduces to "%%", so only the row pattern, which keeps the real text,
						// narrows the delete.
						String scheduleTag = activity.selectedTitleParts[position];
						if (scheduleTag.equals("내용없음")) {
							scheduleTag = "";
						}

						String scheduleText = activity.selectedPlainTitleParts[position];
						String text = scheduleText;
						if (scheduleText.equals("내용없음")) {
							scheduleText = "";
						}

						// Unlike the form, the month here is not padded. This matches stored rows,
						// whose month comes from Integer.parseInt and so has no leading zero.
						String tmpDay = new String();
						if (activity.yearMonthView.length() == 8) {
							tmpDay = activity.yearMonthView.getText().toString().substring(6, 7);
						}
						if (activity.yearMonthView.length() == 9) {
							tmpDay = activity.yearMonthView.getText().toString().substring(6, 8);
						}

						// 削除ルーチン
						if(scheduleTag.contains("(양1)")) {
							// The old row must match two LIKE patterns: its text, and the whole row
							// "month,day,text" ("year,month,day,text" in tables 2 and 4). For example,
							// month 3 and day 15 give "3,15,text". Only the first tag found in
							// scheduleTag decides which table is cleared.
							activity.database.execSQL("DELETE FROM yang1schedule WHERE yang1 LIKE ? and yang1 LIKE ?",
									new Object[] { "%" + scheduleText + "%", tmpDay + "," + day + "," + text });
						}else if(scheduleTag.contains("(음1)")) {
							// Lunar rows are matched by the converted date, read as yyyyMMdd. For
							// example, "20240305" gives month 3, day 5 and the row "3,5,text".
							String monthDay = CalendarBuilder.getInstance().solarToLunar(activity, activity.yearMonthView.getText().toString().substring(0, 4), Integer.parseInt(tmpDay), day);
							int solarMonth = Integer.parseInt(monthDay.substring(4, 6));
							int solarDay = Integer.parseInt(monthDay.substring(6));
							activity.database.execSQL("DELETE FROM eum1schedule WHERE eum1 LIKE ? and eum1 LIKE ?",
									new Object[] { "%" + scheduleText + "%", solarMonth + "," + solarDay + "," + text });
						}else if(scheduleTag.contains("(양2)")) {
							// The row pattern starts with the year shown in yearMonthView,
							// followed by month, day and text.
							activity.database.execSQL("DELETE FROM yang2schedule WHERE yang2 LIKE ? and yang2 LIKE ?",
									new Object[] { "%" + scheduleText + "%", activity.yearMonthView.getText().toString().substring(0, 4) + "," + tmpDay + "," + day + "," + text });
						}else if(scheduleTag.contains("(음2)")) {
							String monthDay = CalendarBuilder.getInstance().solarToLunar(activity, activity.yearMonthView.getText().toString().substring(0, 4), Integer.parseInt(tmpDay), day);
							int solarMonth = Integer.parseInt(monthDay.substring(4, 6));
							int solarDay = Integer.parseInt(monthDay.substring(6));
							// The year in this pattern comes from the converted lunar date
							// (monthDay's first four characters), not from the displayed solar
							// year.
							activity.database.execSQL("DELETE FROM eum2schedule WHERE eum2 LIKE ? and eum2 LIKE ?",
									new Object[] { "%" + scheduleText + "%", monthDay.substring(0, 4) + "," + solarMonth + "," + solarDay + "," + text });
						}else if(scheduleTag.contains("(양3)")) {
							// Same layout as yang1: "month,day,text" with no year.
							activity.database.execSQL("DELETE FROM yang3schedule WHERE yang3 LIKE ? and yang3 LIKE ?",
									new Object[] { "%" + scheduleText + "%", tmpDay + "," + day + "," + text });
						}else if(scheduleTag.contains("(음3)")) {
							String monthDay = CalendarBuilder.getInstance().solarToLunar(activity, activity.yearMonthView.getText().toString().substring(0, 4), Integer.parseInt(tmpDay), day);
							int solarMonth = Integer.parseInt(monthDay.substring(4, 6));
							int solarDay = Integer.parseInt(monthDay.substring(6));
							activity.database.execSQL("DELETE FROM eum3schedule WHERE eum3 LIKE ? and eum3 LIKE ?",
									new Object[] { "%" + scheduleText + "%", solarMonth + "," + solarDay + "," + text });
						}else if(scheduleTag.contains("(양4)")) {
							// Same pattern as yang2: displayed year, unpadded month, day and text.
							activity.database.execSQL("DELETE FROM yang4schedule WHERE yang4 LIKE ? and yang4 LIKE ?",
									new Object[] { "%" + scheduleText + "%", activity.yearMonthView.getText().toString().substring(0, 4) + "," + tmpDay + "," + day + "," + text });
						}else if(scheduleTag.contains("(음4)")) {
							// Same as eum2: the lunar year, month and day parsed from the
							// converted date.
							String monthDay = CalendarBuilder.getInstance().solarToLunar(activity, activity.yearMonthView.getText().toString().substring(0, 4), Integer.parseInt(tmpDay), day);
							int solarMonth = Integer.parseInt(monthDay.substring(4, 6));
							int solarDay = Integer.parseInt(monthDay.substring(6));
							activity.database.execSQL("DELETE FROM eum4schedule WHERE eum4 LIKE ? and eum4 LIKE ?",
									new Object[] { "%" + scheduleText + "%", monthDay.substring(0, 4) + "," + solarMonth + "," + solarDay + "," + text });
						}
						// 新しい内容で再登録
						activity.contentValues = new ContentValues();
						if (solarRadioBtn.isChecked()) {
							// Parsing strips leading zeros. For example, "20240305" gives year
							// "2024", month "3" and day "5". year then becomes "3,5,text", and
							// yearEvery becomes "2024,3,5,text".
							activity.solarEntryYear = "" + Integer.parseInt(dateInput.getText().toString().substring(0, 4));
							activity.solarEntryMonth = "" + Integer.parseInt(dateInput.getText().toString().substring(4, 6));
							activity.solarEntryDay = "" + Integer.parseInt(dateInput.getText().toString().substring(6, 8));
							String year = new StringBuilder().append(activity.solarEntryMonth).append(",").toString();
							year = year + activity.solarEntryDay + "," + date;
							String yearEvery = new StringBuilder().append(activity.solarEntryYear).append(",").append(activity.solarEntryMonth).append(",").toString();
							yearEvery = yearEvery + activity.solarEntryDay + "," + date;
							// The table depends on repeatLabel and the check box together. Yearly
							// without the box goes to yang1, no repeat with the box to yang2,
							// yearly with the box to yang3, and no repeat without the box to
							// yang4. Yearly rows leave out the year. If repeatLabel matches neither
							// string, no row is written.
							if (activity.repeatLabel.equals("매년 반복") && !repeatCh.isChecked()) {
								activity.contentValues.put("yang1", year);
								activity.database.insert("yang1schedule", null, activity.contentValues);
							}
							if (activity.repeatLabel.equals("반복 없음") && repeatCh.isChecked()) {
								activity.contentValues.put("yang2", yearEvery);
								activity.database.insert("yang2schedule", null, activity.contentValues);
							}
							if (activity.repeatLabel.equals("매년 반복") && repeatCh.isChecked()) {
								activity.contentValues.put("yang3", year);
								activity.database.insert("yang3schedule", null, activity.contentValues);
							}
							if (activity.repeatLabel.equals("반복 없음") && !repeatCh.isChecked()) {
								activity.contentValues.put("yang4", yearEvery);
								activity.database.insert("yang4schedule", null, activity.contentValues);
							}
						}
						// Mirrors the solar branch with the eum tables. The date in the field is
						// stored as typed, without any conversion.
						if (lunarRadioBtn.isChecked()) {
							activity.lunarEntryYear = "" + Integer.parseInt(dateInput.getText().toString().substring(0, 4));
							activity.lunarEntryMonth = "" + Integer.parseInt(dateInput.getText().toString().substring(4, 6));
							activity.lunarEntryDay = "" + Integer.parseInt(dateInput.getText().toString().substring(6, 8));
							String year = new StringBuilder().append(activity.lunarEntryMonth).append(",").toString();
							year = year + activity.lunarEntryDay + "," + date;
							String yearEvery = new StringBuilder().append(activity.lunarEntryYear).append(",").append(activity.lunarEntryMonth).append(",").toString();
							yearEvery = yearEvery + activity.lunarEntryDay + "," + date;
							if (activity.repeatLabel.equals("매년 반복") && !repeatCh.isChecked()) {
								activity.contentValues.put("eum1", year);
								activity.database.insert("eum1schedule", null, activity.contentValues);
							}
							if (activity.repeatLabel.equals("반복 없음") && repeatCh.isChecked()) {
								activity.contentValues.put("eum2", yearEvery);
								activity.database.insert("eum2schedule", null, activity.contentValues);
							}
							if (activity.repeatLabel.equals("매년 반복") && repeatCh.isChecked()) {
								activity.contentValues.put("eum3", year);
								activity.database.insert("eum3schedule", null, activity.contentValues);
							}
							if (activity.repeatLabel.equals("반복 없음") && !repeatCh.isChecked()) {
								activity.contentValues.put("eum4", yearEvery);
								activity.database.insert("eum4schedule", null, activity.contentValues);
							}
						}

						// The store is closed before the rebuild, which reads the schedules again.
						activity.scheduleStore.close();

						// Cleared so that build can refill the month's dates and texts from
						// scratch.
						activity.monthDates = new ArrayList<String>();
						activity.monthTexts = new ArrayList<String>();

						// build takes offsets from today rather than absolute values.
						// Calendar.MONTH is zero-based, hence the +1. For example, viewing 2024/5
						// when today is in 2024/3 passes 0 and 2.
						CalendarBuilder.getInstance().build(activity,activity.currentYear - activity.gregorianCalendar.get(Calendar.YEAR), activity.currentMonth - (activity.gregorianCalendar.get(Calendar.MONTH) + 1));
						// The dialog closes only after the delete, the insert and the rebuild have
						// run.
						repeatDialog.dismiss();
					}
				}
				else if(view == cancelButton) {
					// Cancel leaves the database unchanged. Values set during the scan, such as
					// repeatLabel and the parts arrays, remain on the fragment.
					repeatDialog.dismiss();
					Toast.makeText(activity.requireContext(),
							"설정을 취소합니다.",
							Toast.LENGTH_SHORT).show();
				}

			}
		};
		// One listener serves both buttons. Without these calls, neither button would have any
		// effect and the dialog could only be closed by dismissing it.
		editButton.setOnClickListener(buttonListener);
		cancelButton.setOnClickListener(buttonListener);
	}
}
