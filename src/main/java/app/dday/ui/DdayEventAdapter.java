/*
 * Shows D_DayVo entries as editable rows for a SelectDdayFragment, each with a formatted date, a
 * description and edit and delete buttons. onCreateViewHolder inflates a row, EventViewHolder
 * looks up its four TextViews once, and onBindViewHolder fills them and attaches click listeners.
 * The listeners receive this adapter and reach the fragment through its public screen field. The
 * list passed to the constructor is stored as given, so the adapter always reads that same list
 * object.
 */
package app.dday.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.lunarCal.R;
import com.bratetra.lunarCal.vo.D_DayVo;

import java.util.List;

import app.calendar.ui2.SelectDdayFragment;

public final class DdayEventAdapter extends RecyclerView.Adapter {

    /**
     * Read on every bind and by getItemCount; changes to this list show only after the
     * RecyclerView is notified.
     */
    public List<D_DayVo> items;
    /**
     * Not used by the adapter itself; the row click listeners read it to open dialogs on the
     * fragment.
     */
    public SelectDdayFragment screen;
    public LayoutInflater inflater;

    public DdayEventAdapter(Context context, SelectDdayFragment screen, List<D_DayVo> items) {
        this.items = items;
        this.screen = screen;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

        EventViewHolder eventViewHolder = (EventViewHolder) viewHolder;
        D_DayVo dDayVo = items.get(i);

        // Listeners are rebuilt on every bind so a recycled row acts on the item it now shows. The
        // delete listener also captures the position from bind time.
        eventViewHolder.deleteButton.setOnClickListener(new DeleteDialogClickListener(this, dDayVo, i));
        eventViewHolder.editButton.setOnClickListener(new EditDialogClickListener(this, dDayVo));

        // A lunar entry gets the 음력 (lunar) prefix; solar entries show no prefix.
        String lunaStr = "";
        if (dDayVo.isLuna()) {
            lunaStr = "음력 ";
        }

        // The month is padded to two digits but the day is not, so month 3 and day 5 become "03월
        // 5일".
        String month = "" + dDayVo.getMonth();
        if (month.length() == 1) {
            month = "0" + month;
        }

        eventViewHolder.dateText.setText(lunaStr + dDayVo.getYear() + "년 " + month + "월 " + dDayVo.getDay() + "일");
        eventViewHolder.descText.setText(dDayVo.getDesc());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.dialog_select_d_day_row, null);

        return new EventViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final class EventViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView descText;
        public TextView editButton;
        public TextView deleteButton;

        public EventViewHolder(View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.tv_date);
            descText = itemView.findViewById(R.id.tv_desc);
            // Edit is bound to the tv_close view and delete to tv_regist; bind relies on this
            // mapping.
            editButton = itemView.findViewById(R.id.tv_close);
            deleteButton = itemView.findViewById(R.id.tv_regist);
        }
    }
}
