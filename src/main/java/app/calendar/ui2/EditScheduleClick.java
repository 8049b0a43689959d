/*
 * Opens the schedule dialog prefilled to edit the selected entry. It first reads every row of the
 * eight schedule tables, splits each row on commas and compares its text field with selectedTitle,
 * recording for each table whether a row matched. The first table with a match sets the dialog's
 * solar or lunar radio, its repeat spinner and its checkbox. The date field shows the selected day
 * in solar form or converted to lunar. The register and cancel buttons share one
 * ScheduleDialogClickListener, which receives the entry's index and eventIndex, and the detail
 * dialog that started the edit is then closed.
 */
package app.calendar.ui2;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratetra.lunarCal.R;

import listener.ViewClickListener;
import calendar.CalendarBuilder;

import java.util.ArrayList;

public final class EditScheduleClick extends ViewClickListener {
	public final MainFragment calendar;
	public final int index;
	public final int eventIndex;
	public final Dialog dialog;

	@Override
	public final void onViewClick(View v) {calendar.titleList = new ArrayList<>();
	calendar.titleArrayList1 = new ArrayList<>();
	calendar.yang4List = new ArrayList<>();
	// Read-only access is enough here; the helper is closed after the last table has been scanned.
	calendar.database = calendar.scheduleStore.getReadableDatabase();
	// find which schedule table holds the selected entry
	Cursor mCursor = calendar.database.rawQuery("select yang1 from yang1schedule", null);
	boolean mYang1CursorContains = false;
	while (mCursor.moveToNext()) {
		calendar.titleArrayList = new ArrayList<>();
		calendar.yang1Parts = null;
		calendar.titleArrayList.add(mCursor.getString(0));

		for(String item: calendar.titleArrayList)
			calendar.yang1Parts = item.split(",");

		// Tables 1 and 3 store month,day,text, so the text is field 2; tables 2 and 4 store
		// year,month,day,text, so it is field 3. Only the text is compared, so a same-named entry
		// on any date sets the flag. A row with fewer fields would throw
		// ArrayIndexOutOfBoundsException.
		if (calendar.yang1Parts[2].equals(calendar.selectedTitle)) {
			mYang1CursorContains = true;
			// Stops at the first matching row, and the remaining rows are not read.
			break;
		}
	}

	mCursor.close();
	mCursor = calendar.database.rawQuery("select yang2 from yang2schedule", null);
	boolean mYang2CursorContains = false;
	while (mCursor.moveToNext()) {
		calendar.titleList = new ArrayList<>();
		calendar.yang2Parts = null;
		calendar.titleList.add(mCursor.getString(0));

		for(String item: calendar.titleList)
			calendar.yang2Parts = item.split(",");

		if (calendar.yang2Parts[3].equals(calendar.selectedTitle)) {
			mYang2CursorContains = true;
			break;
		}

	}

	mCursor.close();
	mCursor = calendar.database.rawQuery("select yang3 from yang3schedule", null);
	boolean mYang3CursorContains = false;
	while (mCursor.moveToNext()) {
		calendar.titleArrayList1 = new ArrayList<>();
		calendar.yang3Parts = null;
		calendar.titleArrayList1.add(mCursor.getString(0));

		for(String item: calendar.titleArrayList1)
			calendar.yang3Parts = item.split(",");

		if (calendar.yang3Parts[2].equals(calendar.selectedTitle)) {
			mYang3CursorContains = true;
			break;
		}
	}

	mCursor.close();
	mCursor = calendar.database.rawQuery("select yang4 from yang4schedule", null);
	boolean mYang4CursorContains = false;
	while (mCursor.moveToNext()) {
		calendar.yang4List = new ArrayList<>();
		calendar.yang4Parts = null;
		calendar.yang4List.add(mCursor.getString(0));

		for(String item: calendar.yang4List)
			calendar.yang4Parts = item.split(",");

		if (calendar.yang4Parts[3].equals(calendar.selectedTitle)) {
			mYang4CursorContains = true;
			break;
		}
	}

	mCursor.close();
	mCursor = calendar.database.rawQuery("select eum1 from eum1schedule", null);
	boolean mEum1CursorContains = false;
	while (mCursor.moveToNext()) {
		calendar.titleArrayList2 = new ArrayList<>();
		calendar.eum1Parts = null;
		calendar.titleArrayList2.add(mCursor.getString(0));

		for(String item: calendar.titleArrayList2)
			calendar.eum1Parts = item.split(",");

		if (calendar.eum1Parts[2].equals(calendar.selectedTitle)) {
			mEum1CursorContains = true;
			break;
		}
	}

	mCursor.close();
	mCursor = calendar.database.rawQuery("select eum2 from eum2schedule", null);
	boolean mEum2CursorContains = false;
	while (mCursor.moveToNext()) {
		calendar.titleArrayList3 = new ArrayList<>();
		calendar.eum2Parts = null;
		calendar.titleArrayList3.add(mCursor.getString(0));

		for(String item: calendar.titleArrayList3)
			calendar.eum2Parts = item.split(",");

		if (calendar.eum2Parts[3].equals(calendar.selectedTitle)) {
			mEum2CursorContains = true;
			break;
		}
	}

	mCursor.close();
	mCursor = calendar.database.rawQuery("select eum3 from eum3schedule", null);
	boolean mEum3CursorContains = false;
	while (mCursor.moveToNext()) {
		calendar.titleArrayList4 = new ArrayList<>();
		calendar.eum3Parts = null;
		calendar.titleArrayList4.add(mCursor.getString(0));

		for(String item: calendar.titleArrayList4)
			calendar.eum3Parts = item.split(",");

		if (calendar.eum3Parts[2].equals(calendar.selectedTitle)) {
			mEum3CursorContains = true;
			break;
		}
	}

	mCursor.close();
	mCursor = calendar.database.rawQuery("select eum4 from eum4schedule", null);
	boolean mEum4CursorContains = false;
	while (mCursor.moveToNext()) {
		calendar.yang4List2 = new ArrayList<>();
		calendar.eum4Parts = null;
		calendar.yang4List2.add(mCursor.getString(0));

		for(String item: calendar.yang4List2)
			calendar.eum4Parts = item.split(",");

		if (calendar.eum4Parts[3].equals(calendar.selectedTitle)) {
			mEum4CursorContains = true;
			break;
		}
	}

	mCursor.close();
	calendar.scheduleStore.close();

	// A new dialog built on the schedule layout is turned into an edit form by relabelling its
	// button and title.
	Dialog scheduleAddDialog = new Dialog(calendar.getContext());
	scheduleAddDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	scheduleAddDialog.setContentView(R.layout.dialog_day_schedule);

	// The window uses full width and content height, with a transparent background so only the
	// layout's own drawing shows.
	WindowManager.LayoutParams params = scheduleAddDialog.getWindow().getAttributes();
	params.width = WindowManager.LayoutParams.MATCH_PARENT;
	params.height = WindowManager.LayoutParams.WRAP_CONTENT;
	scheduleAddDialog.getWindow().setAttributes(params);
	scheduleAddDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	scheduleAddDialog.setCancelable(true);

	((LinearLayout) scheduleAddDialog.findViewById(R.id.btn_close_box)).setOnClickListener(new DismissDialogClick(scheduleAddDialog));

	TextView scheduleRegisterButton = scheduleAddDialog.findViewById(R.id.tv_btn_regist);
	scheduleRegisterButton.setText("수정하기");
	TextView scheduleTitle = scheduleAddDialog.findViewById(com.obnovia.sdk.R.id.title);
	scheduleTitle.setText("일정 수정하기");

	RadioButton solarRadio = scheduleAddDialog.findViewById(R.id.radio_sun);
	RadioButton lunarRadio = scheduleAddDialog.findViewById(R.id.radio_luna);
	TextView addCancelButton = scheduleAddDialog.findViewById(R.id.tv_btn_cancel);
	CheckBox addDup = scheduleAddDialog.findViewById(R.id._add_ch2);
	Spinner spinner = scheduleAddDialog.findViewById(R.id.spin);

	EditText editText = scheduleAddDialog.findViewById(R.id._add_text);

	TextView textView = scheduleAddDialog.findViewById(R.id._add_date);
	ImageView ivSelectDatel = scheduleAddDialog.findViewById(R.id.iv_select_date);
	// The date text and its icon share one EditScheduleDateClick bound to textView.
	EditScheduleDateClick showDateClick = new EditScheduleDateClick(calendar, textView);
	textView.setOnClickListener(showDateClick);
	ivSelectDatel.setOnClickListener(showDateClick);

	// Spinner entries come from the repeat_strings array; index 1 is the entry chosen below for
	// tables 1 and 3.
	ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(calendar.getContext(), R.array.repeat_strings, android.R.layout.simple_list_item_1);
	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinner.setAdapter(adapter);

	// 스피너 이벤트 처리
	spinner.setOnItemSelectedListener(new RepeatSelectListener(calendar));

	// The table number sets the form state: 1 selects spinner item 1 and sets repeatLabel, 2
	// checks addDup, 3 does both and 4 does neither. Yang tables check the solar radio and eum
	// tables the lunar one. Flags are tested in scan order, so the first matching table wins.
	if(mYang1CursorContains) {
		solarRadio.setChecked(true);
		spinner.setSelection(1);
		calendar.repeatLabel = "매년 반복";
	}else if(mYang2CursorContains ) {
		solarRadio.setChecked(true);
		addDup.setChecked(true);
	}else if(mYang3CursorContains ) {
		solarRadio.setChecked(true);
		spinner.setSelection(1);
		addDup.setChecked(true);
		calendar.repeatLabel = "매년 반복";
	}else if(mYang4CursorContains ) {
		solarRadio.setChecked(true);
	}else if(mEum1CursorContains ) {
		lunarRadio.setChecked(true);
		spinner.setSelection(1);
		calendar.repeatLabel = "매년 반복";
	}else if(mEum2CursorContains ) {
		lunarRadio.setChecked(true);
		addDup.setChecked(true);
	}else if(mEum3CursorContains ) {
		lunarRadio.setChecked(true);
		addDup.setChecked(true);
		spinner.setSelection(1);
		calendar.repeatLabel = "매년 반복";
	}else if(mEum4CursorContains ) {
		lunarRadio.setChecked(true);
	}

	// The month is kept two digits wide: a label of length 8 gives "0" plus the digit at position
	// 6 (for example "03"), and length 9 gives positions 6 and 7. Any other length leaves it null.
	String month = null;

	if(calendar.yearMonthView.length() == 8)
		month = "0" + calendar.yearMonthView.getText().toString().substring(6, 7);
	if(calendar.yearMonthView.length() == 9)
		month = calendar.yearMonthView.getText().toString().substring(6, 8);

	// The solar date is year, month and selectedDay joined, for example "2024" + "03" +
	// selectedDay. If neither radio is checked, the date field keeps whatever the layout put
	// there.
	if(solarRadio.isChecked()) textView.setText(calendar.yearMonthView.getText().toString().substring(0, 4) + month + calendar.selectedDay);
	else if(lunarRadio.isChecked()) {
		// parseInt drops the padding added above, so "03" passes 3 to the conversion.
		String date = CalendarBuilder.getInstance().solarToLunar(calendar.selfRef, calendar.yearMonthView.getText().toString().substring(0, 4), Integer.parseInt(month), Integer.parseInt(calendar.selectedDay));

		textView.setText(date); // 음력 반환
	}

	// The editable text starts as the selected entry's title.
	editText.setText(calendar.selectedTitle);
	scheduleAddDialog.show();

	// The register and cancel buttons both get this one listener. It is given references to each
	// of them, plus the radios, the checkbox, the text fields and the dialog.
	ScheduleDialogClickListener editScheduleDialogClickListener = new ScheduleDialogClickListener(calendar, scheduleRegisterButton, editText, textView, index, eventIndex, solarRadio, addDup, lunarRadio, scheduleAddDialog, addCancelButton);

	scheduleRegisterButton.setOnClickListener(editScheduleDialogClickListener);
	addCancelButton.setOnClickListener(editScheduleDialogClickListener);
	// The detail dialog that started the edit closes only after the edit dialog is shown.
	dialog.dismiss();
}

	public EditScheduleClick(MainFragment calendar, int index, int eventIndex, Dialog dialog) {
		this.calendar = calendar;
		this.index = index;
		this.eventIndex = eventIndex;
		this.dialog = dialog;
	}

}
