/*
 * Fills the weekday header with one cell per entry in names. Position mod 7 picks the color: 0
 * gets the Sunday color, 6 the Saturday color, and every other column dark gray. The names must
 * start with Sunday for the colors to line up with CalendarDayAdapter's day cells, which use the
 * same mod-7 rule.
 */
package app.calendar.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratetra.lunarCal.R;

import java.util.ArrayList;

/**
 * Adapter extended for week header: sun, mon, ...
 */
public final class WeekdayAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> names;
    public LayoutInflater inflater;

    public WeekdayAdapter(Context context, ArrayList<String> names) {
        this.context = context;
        this.names = names;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null){
            v = inflater.inflate(R.layout.layout_day_name_cell, null);
        }

        TextView tv = v.findViewById(R.id.tv);

        tv.setText(names.get(position));
        // The default color is set on every bind because a recycled cell still carries the
        // previous color.
        tv.setTextColor(Color.parseColor("#141415")); //#141415

        // 현재 인덱스가 7로 나눈 나머지가 0이면 일요일
        if (position % 7 == 0) {
            tv.setTextColor(context.getColor(R.color.color_sunday));
        }
        // 현재 인덱스가 7로 나눈 나머지가 6이면 토요일
        if (position % 7 == 6) {
            tv.setTextColor(context.getColor(R.color.color_saturday));
        }


        return v;
    }
}
// end class
