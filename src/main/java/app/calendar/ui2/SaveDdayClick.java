/*
 * Saves edits to an existing D-day when its dialog's save button is pressed. The date text and
 * description must both be non-empty, or a toast asks for the missing one. The values come from
 * the owner's selectedDay, the description field and the lunar radio and are copied into dayVo.
 * dayVo is then written to the dday row whose _id matches its id.
 */
package app.calendar.ui2;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bratetra.lunarCal.MainActivity;
import com.bratetra.lunarCal.vo.D_DayVo;

import listener.ViewClickListener;
import util.DebugLog;

public final class SaveDdayClick extends ViewClickListener {
   public final SelectDdayFragment owner;
   public final TextView dateText;
   public final EditText descEdit;
   public final D_DayVo dayVo;
   public final RadioButton lunarRadio;
   public final Dialog dialog;

   public SaveDdayClick(SelectDdayFragment owner, TextView dateText, EditText descEdit, D_DayVo dayVo, RadioButton lunarRadio, Dialog dialog) {
      super();
      this.owner = owner;
      this.dateText = dateText;
      this.descEdit = descEdit;
      this.dayVo = dayVo;
      this.lunarRadio = lunarRadio;
      this.dialog = dialog;
   }

   @Override
   public final void onViewClick(View view) {
      String msg;
      // isEmpty treats null and zero-length text alike; the date is checked first, so only one
      // toast appears.
      if (TextUtils.isEmpty(this.dateText.getText())) {
         msg = "날짜를 입력하세요.";
         this.owner.activity.showToast(msg);
      } else if (TextUtils.isEmpty(this.descEdit.getText())) {
         msg = "내용을 입력하세요.";
         this.owner.activity.showToast(msg);
      } else {
         this.dayVo.setYear(this.owner.selectedDay.getYear());
         this.dayVo.setMonth(this.owner.selectedDay.getMonth());
         this.dayVo.setDay(this.owner.selectedDay.getDay());
         String desc = this.descEdit.getText().toString();
         this.dayVo.setDesc(desc);
         if (this.lunarRadio.isChecked()) {
            this.dayVo.setLuna(true);
         } else {
            this.dayVo.setLuna(false);
         }

         MainActivity mainActivity = this.owner.activity;
         D_DayVo vo = this.dayVo;
         // The lunar flag is stored as integer 1 or 0.
         int luna = 0;
         if (vo.isLuna()) {
            luna = 1;
         }

         mainActivity.database = mainActivity.dbHelper.getReadableDatabase();
         String sql = "update dday set year=?,month=?,day=?,descr=?,isLunar=?  where _id=?";
         DebugLog.log("update:" + sql);
         // Values bind to the placeholders in order; if no row has dayVo's id, nothing changes.
         mainActivity.database.execSQL(sql, new Object[]{vo.getYear(), vo.getMonth(), vo.getDay(), vo.getDesc(), luna, vo.getId()});
         mainActivity.dbHelper.close();
         // The D-day list is refreshed before the dialog closes and the confirmation toast shows.
         mainActivity.ddayFragment.refresh();
         this.dialog.dismiss();
         this.owner.activity.showToast("수정하였습니다.");
      }
   }
}
