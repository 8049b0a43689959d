/*
 * Shows D_DayVo entries as read-only rows with the date, the description and a countdown label
 * measured from today. For lunar entries, onBindViewHolder converts the date with
 * CalendarBuilder's singleton lunarToSolar, once for the solar date in parentheses and once more
 * for the countdown, so the day count always compares solar dates. The stored context supplies the
 * label colors. onCreateViewHolder inflates the row and DdayViewHolder caches its three TextViews.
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

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import calendar.CalendarBuilder;

public final class DdayListAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<D_DayVo> items;
    public LayoutInflater inflater;

    public DdayListAdapter(Context context, List<D_DayVo> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

        DdayViewHolder ddayViewHolder = (DdayViewHolder) viewHolder;
        D_DayVo dDayVo = items.get(i);

        String lunaStr = "";
        if (dDayVo.isLuna()) {
            lunaStr = "음력 ";
        }

        String month = "" + dDayVo.getMonth();
        if (month.length() == 1) {
            month = "0" + month;
        }

        int year = dDayVo.getYear();
        int month1 = dDayVo.getMonth();
        int day = dDayVo.getDay();
        if(dDayVo.isLuna()){
            // The lunar date is converted to solar so its solar form can be shown on a second
            // line.
            D_DayVo solar = CalendarBuilder.getInstance().lunarToSolar(year, month1, day, false);
            // The solar year is shown only when it differs from the lunar year. For example, a
            // lunar year of 2023 whose solar date falls in 2024 shows "(양 2024.M.D)", while a
            // same-year result shows only "(양 M.D)".
            if(year != solar.getYear()){
                ddayViewHolder.dateText.setText(lunaStr + year + "년 " + month1 + "월 " + day + "일\n(양 "+solar.getYear()+"."+solar.getMonth()+"."+solar.getDay()+")");
            }else{
                ddayViewHolder.dateText.setText(lunaStr + year + "년 " + month1 + "월 " + day + "일\n(양 "+solar.getMonth()+"."+solar.getDay()+")");
            }
        }else{
            // Solar entries use a single line with an unpadded month and no prefix.
            ddayViewHolder.dateText.setText(year + "년 " + month1 + "월 " + day + "일");
        }

        ddayViewHolder.descText.setText(dDayVo.getDesc());

        // LocalDate.now() uses the system default time zone, so the countdown changes at local
        // midnight.
        LocalDate now = LocalDate.now();
        LocalDate regDate;
        if(dDayVo.isLuna()){
            D_DayVo conv = CalendarBuilder.getInstance().lunarToSolar(dDayVo.getYear(), dDayVo.getMonth(), dDayVo.getDay(), false);
            // LocalDate.of throws DateTimeException if the converted year, month and day do not
            // form a valid date.
            regDate = LocalDate.of(conv.getYear(), conv.getMonth(), conv.getDay());
        }else{
            regDate = LocalDate.of(dDayVo.getYear(), dDayVo.getMonth(), dDayVo.getDay());
        }

        // The result is positive when the target is after today. A target three days ahead gives 3
        // and "D-3"; one three days past gives -3 and "D+3".
        long diff = ChronoUnit.DAYS.between(now, regDate);
        if(diff == 0){
            ddayViewHolder.ddayText.setText("오늘");
            ddayViewHolder.ddayText.setTextColor(context.getColor(R.color.color_dday));
        } else if(diff > 0){
            ddayViewHolder.ddayText.setText("D-" + diff);
            ddayViewHolder.ddayText.setTextColor(context.getColor(R.color.color_dday));
        }else{
            // The negative count is made positive so that past dates read as D+n, and these use a
            // separate color.
            int absDiff = (int) Math.abs(diff);
            ddayViewHolder.ddayText.setText("D+" + absDiff);
            ddayViewHolder.ddayText.setTextColor(context.getColor(R.color.color_dday_plus));
        }


    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.d_day_row, null);

        return new DdayViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final class DdayViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView descText;
        public TextView ddayText;

        public DdayViewHolder(View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.tv_date);
            descText = itemView.findViewById(R.id.tv_desc);
            ddayText = itemView.findViewById(R.id.tv_dday);
        }
    }
}
