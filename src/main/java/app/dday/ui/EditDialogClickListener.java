/*
 * Opens the edit dialog for one D-day entry on the adapter's SelectDdayFragment. It first points
 * the fragment's selectedDay at the entry, then pre-fills the lunar/solar radio buttons, the date
 * text and the description from it. It then wires helper listeners that share these views.
 * SaveDdayClick receives the date view, the description field, the lunar radio button, the entry
 * and the dialog, which are the views themselves rather than their current values.
 */
package app.dday.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bratetra.lunarCal.R;
import com.bratetra.lunarCal.vo.D_DayVo;

import listener.ViewClickListener;

import app.calendar.ui2.CancelDialogListener;
import app.calendar.ui2.ClearTextClick;
import app.calendar.ui2.DdayDatePickerClick;
import app.calendar.ui2.SaveDdayClick;
import app.calendar.ui2.SelectDdayFragment;

public final class EditDialogClickListener extends ViewClickListener{

    public final DdayEventAdapter adapter;

    public final D_DayVo dDay;

    public EditDialogClickListener(DdayEventAdapter adapter, D_DayVo dDay) {
        this.adapter = adapter;
        this.dDay = dDay;
    }

    @Override
    public final void onViewClick(View view) {
        SelectDdayFragment screen = adapter.screen;
        // Set before the dialog is built, so the fragment's selectedDay refers to this entry while
        // the dialog is open.
        screen.selectedDay = dDay;
        Dialog dlg = new Dialog(screen.requireContext());
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_select_d_day_edit);

        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; //화면 가로 길이 지정
        params.height = WindowManager.LayoutParams.WRAP_CONTENT; //화면 세로 길이 지정
        dlg.getWindow().setAttributes(params);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dlg.setCancelable(true);

        final RadioButton luna = dlg.findViewById(R.id.radio_luna);
        final RadioButton sun = dlg.findViewById(R.id.radio_sun);

        // Exactly one radio button starts checked, matching the entry's lunar flag.
        if(dDay.isLuna()){
            luna.setChecked(true);
        }else{
            sun.setChecked(true);
        }

        ImageView btn_close = dlg.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new CancelDialogListener(dlg));

        TextView selectDdayView = dlg.findViewById(R.id.tv_selected_date);

        // Only the month is padded, so month 3 and day 5 show as "YYYY-03-5".
        String month = "" + dDay.getMonth();
        if (month.length() == 1) {
            month = "0" + month;
        }
        selectDdayView.setText(dDay.getYear() + "-"+month+"-" + dDay.getDay());

        final ImageView selectDdayBtn = dlg.findViewById(R.id.tv_select_date);
        final EditText descEdit = dlg.findViewById(R.id.et_desc);
        descEdit.setText(dDay.getDesc());

        // One listener instance is shared by both radio buttons and by both date views.
        ClearTextClick clearTextClick = new ClearTextClick(selectDdayView);
        luna.setOnClickListener(clearTextClick);
        sun.setOnClickListener(clearTextClick);
        // The icon and the date text share one picker listener, which receives the lunar radio
        // button and the date view.
        DdayDatePickerClick datePickerClick = new DdayDatePickerClick(screen, luna, selectDdayView);
        selectDdayBtn.setOnClickListener(datePickerClick);
        selectDdayView.setOnClickListener(datePickerClick);

        TextView save = dlg.findViewById(R.id.tv_dday_insert);
        // Save uses the entry and the current views, and receives the dialog along with them.
        save.setOnClickListener(new SaveDdayClick(screen, selectDdayView, descEdit, dDay, luna, dlg));

        dlg.show();
    }
}
