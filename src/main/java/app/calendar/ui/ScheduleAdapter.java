/*
 * Lists one day's schedule texts, one row each, and turns a tap on a row into an action dialog.
 * The click handler casts the callback given to the constructor to DialogCallbackAdapter to reach
 * the MainFragment owner and the dialog that shows this list. It sets owner.selectedTitle from
 * owner.selectedPlainTitleParts at the row position, so that array must stay index-aligned with
 * items. It then opens a cancel/delete/modify dialog whose handlers receive the owner, row
 * position and day number, and dismisses the list dialog.
 */
package app.calendar.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetra.lunarCal.R;

import util.DebugLog;

import listener.ViewClickListener;

import app.calendar.ui2.CloseDialogListener;
import app.calendar.ui2.DismissDialogListener;
import app.calendar.ui2.DeleteConfirmClick;
import app.calendar.ui2.EditScheduleClick;
import app.calendar.ui2.MainFragment;
import app.calendar.ui2.DialogCallbackAdapter;

/**
 * 하루의 일정 목록 각 행을 보여주는 custom adapter
 */
public final class ScheduleAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public String[] items = null; 	// item 텍스트 목록
    public ScheduleCallback listener; //interface 연결

    /**
     * Declares no methods; the object passed in must be a DialogCallbackAdapter by the time a row
     * is tapped, or the cast in the click handler throws ClassCastException.
     */
    public interface ScheduleCallback {
    }

    // 생성자
    public ScheduleAdapter(Context context, String[] items, ScheduleCallback listener) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // items must be non-null, since its length is read directly.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 현재 position의 row view를 리턴한다.
        View v = convertView;

        if (v == null) {
            v = inflater.inflate(R.layout.day_schedule_row, null);
        }

        TextView tv = v.findViewById(R.id.tv);
        tv.setText(items[position]);
        DebugLog.log("-" + items[position]);

        // 행을 누르면 일정 작업 선택 창을 띄운다.
        v.setOnClickListener(new ViewClickListener() {

            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    DialogCallbackAdapter callback = (DialogCallbackAdapter) listener;
                    MainFragment owner = callback.owner;
                    owner.selectedTitle = owner.selectedPlainTitleParts[position];
                    // selectedDay must hold digits only, or parseInt throws NumberFormatException.
                    int day = Integer.parseInt(owner.selectedDay);

                    ConstraintLayout dialogView = (ConstraintLayout) View.inflate(owner.getContext(), R.layout.dialog_day_schedule, null);
                    RadioButton radioSun = dialogView.findViewById(R.id.radio_sun);
                    RadioButton radioLunar = dialogView.findViewById(R.id.radio_luna);
                    TextView dateText = dialogView.findViewById(R.id._add_date);
                    EditText scheduleText = dialogView.findViewById(R.id._add_text);
                    CheckBox checkBox = dialogView.findViewById(R.id._add_ch2);

                    // "YYYY년 M월" / "YYYY년 MM월"에서 두 자리 월을 만든다.
                    String empty = new String();
                    String shortMonth = owner.yearMonthView.length() == 8
                            ? "0" + owner.yearMonthView.getText().toString().substring(6, 7) : empty;
                    String month = owner.yearMonthView.length() == 9 ? owner.yearMonthView.getText().toString().substring(6, 8) : shortMonth;
                    dateText.setText(owner.yearMonthView.getText().toString().substring(0, 4) + month + owner.selectedDay);
                    scheduleText.setText(owner.selectedPlainTitleParts[position]);

                    // Full width, content height and a transparent window background, so only the
                    // shape drawn by the dialog layout is visible.
                    Dialog dialog = new Dialog(owner.getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_schedule_work_select);
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.getWindow().setAttributes(params);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(true);

                    TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
                    TextView btnDelete = dialog.findViewById(R.id.btn_delete);
                    TextView btnModify = dialog.findViewById(R.id.btn_modify);
                    ImageView ivClose = dialog.findViewById(R.id.iv_close);
                    btnCancel.setOnClickListener(new CloseDialogListener(dialog));
                    ivClose.setOnClickListener(new DismissDialogListener(dialog));
                    // Delete and modify both get the same position and day, so each acts on the
                    // row that was tapped.
                    btnDelete.setOnClickListener(new DeleteConfirmClick(owner, position, day, dialog));
                    btnModify.setOnClickListener(new EditScheduleClick(owner, position, day, dialog));
                    dialog.show();
                    // The list dialog is closed only after the action dialog is shown, leaving the
                    // action dialog on screen.
                    callback.dialog.dismiss();
                }
            }
        });


        return v;
    }
}
// end class
