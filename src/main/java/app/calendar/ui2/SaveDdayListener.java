/*
 * Validates the D-day form, writes one row to the dday table and refreshes the D-day list. The
 * date comes from the D_DayVo that the picker tags onto the selected-date view. The text comes
 * from the description field and the calendar type from the radio group. After the insert it
 * reloads the list, scrolls it to the top and hides the keyboard.
 */
package app.calendar.ui2;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bratetra.lunarCal.MainActivity;
import com.bratetra.lunarCal.R;
import com.bratetra.lunarCal.vo.D_DayVo;

import java.util.Calendar;

import listener.ViewClickListener;

public final class SaveDdayListener
        extends ViewClickListener {

    public final SelectDdayFragment fragment;

    public @Override
    void onViewClick(final View view) {
        // Both checks read the visible texts, so a cleared date text blocks saving even if an old
        // tag is still attached.
        if (TextUtils.isEmpty(fragment.tvselectedDate.getText())) {
            fragment.activity.showToast("날짜를 입력하세요.");
        } else if (TextUtils.isEmpty(fragment.etEdit.getText())) {
            fragment.activity.showToast("내용을 입력하세요.");
        } else {
            final String text = fragment.etEdit.getText().toString();
            // The picker sets this tag in the same step that sets the date text.
            final D_DayVo dDay = (D_DayVo) fragment.tvselectedDate.getTag();
            dDay.setDesc(text);
            final int checkedRadioButtonId = fragment.radioGroup_d_day.getCheckedRadioButtonId();
            // Saves as lunar only when the lunar button is checked. Any other state, including
            // none checked, saves as solar.
            dDay.setLuna(checkedRadioButtonId != R.id.radio_sun && checkedRadioButtonId == R.id.radio_luna);

            final MainActivity mainActivity = fragment.activity;

            String str1 = "" + dDay.getYear();
            String str2 = "" + dDay.getMonth();
            String str3 = "" + dDay.getDay();

            Calendar calendar = Calendar.getInstance();
            int fy = Integer.parseInt(str1);
            int fm = Integer.parseInt(str2) - 1;
            int fd = Integer.parseInt(str3);

            calendar.set(fy, fm, fd);

            mainActivity.database = mainActivity.dbHelper.getWritableDatabase();
            final ContentValues values = new ContentValues();
            // The parts are joined without padding, so month 3 and day 7 add just "37" after the
            // year.
            values.put("d_day", str1 + str2 + str3);
            values.put("year", str1);
            values.put("month", str2);
            values.put("day", str3);
            values.put("descr", dDay.getDesc());
            values.put("d_text", dDay.getDesc());
            if (dDay.isLuna()) {
                values.put("isLunar", 1);
            } else values.put("isLunar", 0);
            // insert returns the new row id, or -1 if the row could not be written. The id is then
            // stored on the value object.
            final long insert = mainActivity.database.insert("dday", null, values);
            mainActivity.dbHelper.close();
            dDay.setId((int) insert);


            final SelectDdayFragment ddayFragment = mainActivity.ddayFragment;
            // Reloads through the fragment the activity holds, swapping the adapter's items in
            // place rather than building a new adapter.
            ddayFragment.adapter.items = ddayFragment.activity.loadDdayList();
            ddayFragment.rv.scrollToPosition(0);
            ddayFragment.adapter.notifyDataSetChanged();

            mainActivity.showToast("디 데이를 추가 했어요");


            //키보드 숨기기
            Context applicationContext = fragment.activity;
            View view_ = fragment.etEdit;
            try {
                InputMethodManager imm = (InputMethodManager)applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the description field's window token. Any
                // exception is only printed.
                imm.hideSoftInputFromWindow(view_.getWindowToken(), 0);
                view_.clearFocus();

            } catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public SaveDdayListener(final SelectDdayFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
