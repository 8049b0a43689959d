/*
 * Replaces one dialog with the day-schedule dialog on click. It dismisses the dialog given at
 * construction and builds a new one from dialog_day_schedule. It then attaches date, register,
 * cancel, close, repeat and calendar-type listeners that act on the schedule fragment. Finally it
 * fills the date field from the fragment's year-month text and selected day, and shows the dialog
 * full width.
 */
package app.calendar.ui2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratetra.lunarCal.R;

import listener.ViewClickListener;

public final class ShowScheduleDialogListener
        extends ViewClickListener {

    public final MainFragment schedule;
    public final Dialog dialog;

    public @Override
    void onViewClick(final View view) {
        // Dismisses the field dialog. The local below shadows it, so every later dialog reference
        // in this method means the new one.
        dialog.dismiss();

        final Dialog dialog = new Dialog(
                schedule.requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_day_schedule);

        final RadioButton rb = dialog.findViewById(R.id.radio_sun);
        final RadioButton rbluna = dialog.findViewById(R.id.radio_luna);

        final TextView tv_add_data = dialog.findViewById(R.id._add_date);
        final ImageView iv_add_data = dialog.findViewById(R.id.iv_select_date);
        // The date text and its icon share one listener, so either opens the picker that writes
        // into tv_add_data.
        final View.OnClickListener onClickListener = new DateFieldClickListener(schedule, tv_add_data);
        tv_add_data.setOnClickListener(onClickListener);
        iv_add_data.setOnClickListener(onClickListener);
        final TextView tv_btn_bg_regist = dialog.findViewById(R.id.tv_btn_regist);
        final TextView tv_btn_bg_cancel = dialog.findViewById(R.id.tv_btn_cancel);

        // Register and cancel share one listener instance, which is given both buttons along with
        // the dialog and date views.
        final View.OnClickListener ScheduleAddListener = new ScheduleAddListener(
                schedule,
                tv_btn_bg_regist,
                dialog,
                rb,
                tv_add_data,
                rbluna,
                tv_btn_bg_cancel);
        tv_btn_bg_regist.setOnClickListener(ScheduleAddListener);
        tv_btn_bg_cancel.setOnClickListener(ScheduleAddListener);


        // The close box dismisses only the new dialog.
        dialog.findViewById(R.id.btn_close_box).setOnClickListener(new DialogCloseListener(dialog));


        //반복여부 스피너
        Spinner spinner = dialog.findViewById(R.id.spin);
        // The spinner's entries come from R.array.repeat_strings, the same array
        // RepeatSpinnerListener indexes by position.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(schedule.requireContext(), R.array.repeat_strings, android.R.layout.simple_list_item_1);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The chosen repeat label is written to schedule.repeatLabel.
        final AdapterView.OnItemSelectedListener repeatListener = new RepeatSpinnerListener(schedule);
        spinner.setOnItemSelectedListener(repeatListener);


        // An 8-character header has a one-character month at index 6, which is padded here to two
        // digits. A 9-character header has a two-character month at indices 6 and 7. Any other
        // length leaves selectedMonth at its previous value.
        if (schedule.yearMonthView.length() == 8) {
            schedule.selectedMonth = (schedule.yearMonthView.getText().toString().substring(6, 7));
            schedule.selectedMonth = "0" + schedule.selectedMonth;
        }
        if (schedule.yearMonthView.length() == 9) {
            schedule.selectedMonth = (schedule.yearMonthView.getText().toString().substring(6, 8));
        }
        // The field gets the header's first four characters, then the month, then selectedDay,
        // with no separators.
        tv_add_data.setText(schedule.yearMonthView.getText().toString().substring(0, 4) + schedule.selectedMonth + schedule.selectedDay);

        // Switching between sun and lunar runs one listener that holds both buttons and the date
        // field.
        View.OnClickListener dateConvertListener = new DateConvertListener(schedule, rb, tv_add_data, rbluna);
        rb.setOnClickListener(dateConvertListener);
        rbluna.setOnClickListener(dateConvertListener);

        // Stretches the window to full width and to its content's height. The transparent
        // background means the window adds no fill of its own behind the layout.
        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public ShowScheduleDialogListener(final MainFragment schedule,
                                      final Dialog dialog) {
        super();
        this.schedule = schedule;
        this.dialog = dialog;
    }
}
