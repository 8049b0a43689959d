/*
 * Fills the month grid with one cell per Record in days, where position mod 7 gives the column (0
 * Sunday, 6 Saturday). getView styles each cell from the record's label (day number), detail
 * (lunar text), value and checked flag. It highlights today by comparing the owner fragment's
 * "YYYY년 M월" header and the label with the current date, and shows holiday names taken from fields
 * on the owner. As a side effect it rebuilds the owner's parallel monthDates and monthTexts lists,
 * starting them fresh at position 0 and appending entries as later positions draw, so the lists
 * are only complete once position 0 and then every later cell have been bound.
 */
package app.calendar.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetra.lunarCal.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import app.calendar.Record;
import app.calendar.ui2.MainFragment;

/**
 * Adapter for the day cells of the month calendar,
 * showing each day differently.
 */
public final class CalendarDayAdapter extends BaseAdapter {
    public Context context;
    /**
     * A label may be empty (TextUtils.isEmpty is checked), in which case it counts as day 0 and
     * never matches today.
     */
    public ArrayList<Record> days; // 각 날짜를 갖는 array list
    public LayoutInflater inflater; // context 로부터 얻는다.

    /**
     * Overwritten on every getView call, so these hold only the views of the cell bound most
     * recently.
     */
    public TextView dayText;
    public TextView lunarText;

    public MainFragment owner;


    // 생성자
    public CalendarDayAdapter(Context context, ArrayList<Record> days, MainFragment owner) {
        this.context = context;
        this.days = days;
        this.owner=owner;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final class DateFields {
        public int year;
        public int month;
        public int day;
    }

    // 오늘 날짜 리턴
    public DateFields currentDate(){

        DateFields d = new DateFields();

        long mNow = System.currentTimeMillis();
        Date mReDate = new Date(mNow);
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowTime = mFormat.format(mReDate);
        StringTokenizer st = new StringTokenizer(nowTime, "-");

        String year = st.nextToken();
        String month = st.nextToken();
        String day = st.nextToken();

        int y = Integer.parseInt(year);
        int m = Integer.parseInt(month);
        int dd = Integer.parseInt(day);

        d.year = y;
        d.month = m;
        d.day = dd;

        return d;
    }

    /**
     * Relies on fixed positions: index 0-3 is the year, 4 is '년', 5 a space, and the month starts
     * at 6, so length 8 means a one-digit month at index 6 and length 9 a two-digit month at 6-7.
     * Any other length leaves year and month at 0, and then no cell matches today.
     */
    public DateFields parseDate(String date) {
        // "YYYY년 M월" 또는 "YYYY년 MM월" 문자열에서 연도와 월을 읽는다.

        DateFields d = new DateFields();
        if (date.length() == 8) {
            String year = date.substring(0, 4);
            String month = date.substring(6, 7);
            d.year = Integer.parseInt(year);
            d.month = Integer.parseInt(month);
        }
        else if (date.length() == 9) {
            String year = date.substring(0, 4);
            String month = date.substring(6, 8);
            d.year = Integer.parseInt(year);
            d.month = Integer.parseInt(month);
        }

        return d;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Loads the font from assets on each call and applies a bold style derived from it; getView
     * calls it twice per cell.
     */
    public void applyFont(Context context, TextView textView, String fontName) {
        Typeface face = Typeface.createFromAsset(context.getAssets(), fontName);
        Typeface boldTypeface = Typeface.create(face, Typeface.BOLD);
        textView.setTypeface(boldTypeface);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Position 0 starts new description and time lists. Every later call appends, except for a
        // day already listed when the grid draws its cell again (relayout or scrolling).
        if (position == 0) {
            owner.monthDates  = new ArrayList<String>();
            owner.monthTexts  = new ArrayList<String>();
        }
        // Computed once, before any branch below appends, so it only reflects entries added by
        // earlier getView calls.
        boolean listed = owner.monthDates.contains(days.get(position).label);

        View v = convertView;
        if (v == null){
            // A recycled convertView keeps the previous day's colors, fonts and visibilities,
            // which is why every view below is set again on each call.
            v = inflater.inflate(R.layout.layout_day_cell, null);
        }

        ConstraintLayout root = v.findViewById(R.id.root);

        ImageView iv_schedule = v.findViewById(R.id.indicator_schedule);
        ImageView iv_dday = v.findViewById(R.id.indicator_dday);

        ImageView iv_ghostday = v.findViewById(R.id.iv_ghost_bg);
        ImageView iv_todayday = v.findViewById(R.id.iv_today_bg);
        ImageView iv_todayCircle = v.findViewById(R.id.today_bg_cicle);

        dayText = v.findViewById(R.id.tv_day_view);
        dayText.setText(days.get(position).label);

        iv_todayday.setVisibility(View.INVISIBLE);

        lunarText = v.findViewById(R.id.textlunar);

        String month = owner.yearMonthView.getText().toString();
        DateFields d = parseDate(month);

        int year = d.year;
        int mon = d.month;

        int today = 0;

        if (!TextUtils.isEmpty(days.get(position).label))
            today = Integer.parseInt(days.get(position).label);

        // 배경색: 오늘을 갖는 day cell

        DateFields d2 = currentDate();

        // Today gets white bold text and the today background, circle and ghost images; every
        // other cell gets black regular text with those images hidden.
        if (year == d2.year && mon == d2.month && today == d2.day) {
            dayText.setTextColor(Color.parseColor("#FFFFFF"));
            this.applyFont(this.context, dayText, "roboto_bold.ttf");
            this.applyFont(this.context, lunarText, "roboto_bold.ttf");
            iv_todayday.setVisibility(View.VISIBLE);
            iv_todayCircle.setVisibility(View.VISIBLE);
            iv_ghostday.setVisibility(View.VISIBLE);
        } else {
            dayText.setTextColor(Color.parseColor("#000000"));
            this.applyFont(this.context, dayText, "roboto_mono.ttf");
            this.applyFont(this.context, lunarText, "roboto_mono.ttf");
            iv_todayday.setVisibility(View.INVISIBLE);
            iv_todayCircle.setVisibility(View.INVISIBLE);
            iv_ghostday.setVisibility(View.INVISIBLE);
        }

        // Replaces the color chosen above for every cell; today's white is applied again at the
        // end, after weekday and holiday coloring.
        dayText.setTextColor(context.getColor(R.color.color_day_of_month_normal_day));

        // 현재 인덱스가 7로 나눈 나머지가 0이면 일요일
        if (position % 7 == 0) {
            dayText.setTextColor(context.getColor(R.color.color_day_of_month_sunday));
        }
        // 현재 인덱스가 7로 나눈 나머지가 6이면 토요일
        if (position % 7 == 6) {
            dayText.setTextColor(context.getColor(R.color.color_day_of_month_sautrday));
        }

        // The label is compared with each holiday day number from the owner in order, and the
        // first match shows that holiday's name instead of the lunar date. An empty label never
        // equals String.valueOf of an int.
        if (days.get(position).label.equals(String.valueOf(owner.seollalDay))) {
            lunarText.setText(owner.seollalName);

        } else if (days.get(position).label.equals(String.valueOf(owner.chuseokDay))) {
            lunarText.setText(owner.chuseokName);

        } else if (days.get(position).label.equals(String.valueOf(owner.buddhasBirthdayDay))) {
            lunarText.setText(owner.buddhasBirthdayName);

        } else if (days.get(position).label.equals(String.valueOf(owner.daeboreumDay))) {
            lunarText.setText(owner.daeboreumName);

        } else {
            String lunar_day;
            lunar_day= days.get(position).detail;
            // Only one leading '0' is removed, so "05" shows as "5".
            if (lunar_day.startsWith("0")) {
                lunar_day = lunar_day.substring(1);
            }
            lunarText.setText(lunar_day);

        }

        // 스케줄, 디데이 인디케이터가 안보이도록 끝날 때 까지 감추고 있습니다.
        iv_schedule.setVisibility(View.INVISIBLE);
        // Both indicators start hidden on every bind, so a recycled cell does not keep an
        // indicator from another day.
        iv_dday.setVisibility(View.INVISIBLE);

        // 2019년 2월 4일 / 2022년 1월 31일 휴일 설정
        if ((lunarText.getText().toString().equals(owner.seollalEveLunar) ||
                owner.yearMonthView.getText().toString().equals("2019년 2월") && dayText.getText().toString().equals("4") ||
                owner.yearMonthView.getText().toString().equals("2022년 1월") && dayText.getText().toString().equals("31"))){
            dayText.setTextColor(context.getColor(R.color.color_day_of_month_sunday));

            // Dates and texts are always appended together, which keeps monthDates and monthTexts
            // index-aligned.
            if (!listed) {
                owner.monthDates.add(dayText.getText().toString());
                owner.monthTexts.add("설연휴,");
            }

            iv_schedule.setVisibility(View.VISIBLE);
        }

        // Records with value 1, 3 or 4 are colored like Sunday and listed with their extra text.
        if (days.get(position).value == 1 || days.get(position).value == 3 || days.get(position).value == 4) {
            // 날짜를 일요일 색으로 만든다.
            dayText.setTextColor(context.getColor(R.color.color_day_of_month_sunday));
            if (!listed) {
                owner.monthDates.add(dayText.getText().toString());
                owner.monthTexts.add(days.get(position).extra);
            }

            // 스케줄 인디케이터를 보이게 합니다.
            iv_schedule.setVisibility(View.VISIBLE);
        }

        // Value 2 or 5 shows the indicator and adds a list entry but keeps the weekday color set
        // above.
        if (days.get(position).value == 2 || days.get(position).value == 5) {
            // 스케줄 인디케이터를 보이게 합니다.

            iv_schedule.setVisibility(View.VISIBLE);
            if (!listed) {
                owner.monthDates.add(dayText.getText().toString());
                owner.monthTexts.add(days.get(position).extra);
            }
        }

        // 디데이가 하나라도 설정된 날은 디데이를 보이게 합니다.
        if (days.get(position).checked)
            iv_dday.setVisibility(View.VISIBLE);
        else iv_dday.setVisibility(View.INVISIBLE);

        // 음력 날짜의 끝 두 자리에 따라 고스트 배경을 보여준다.
        String lunar_day;
        lunar_day = days.get(position).detail;
        // Takes the last two characters of detail; a two-character string contains a two-character
        // needle only when the two are equal, so this shows the ghost image for days 09, 10, 19,
        // 20, 29 or 30 and removes it with GONE otherwise. With an empty detail the visibility set
        // in the today branch stays.
        if (!TextUtils.isEmpty(lunar_day)) {
            lunar_day = lunar_day.substring(lunar_day.length() - 2);
            if (lunar_day.indexOf("09") >= 0 ||
                    lunar_day.indexOf("10") >= 0 ||
                    lunar_day.indexOf("19") >= 0 ||
                    lunar_day.indexOf("20") >= 0 ||
                    lunar_day.indexOf("29") >= 0 ||
                    lunar_day.indexOf("30") >= 0)
                iv_ghostday.setVisibility(View.VISIBLE);
            else iv_ghostday.setVisibility(View.GONE);
        }

        // Repeats the today test after all other color changes, so today's number ends up white
        // even when it falls on a Sunday or holiday.
        String today_month = owner.yearMonthView.getText().toString();
        DateFields today_d = parseDate(today_month);

        int today_year = today_d.year;
        int today_mon = today_d.month;

        int today_int = 0;

        if (!TextUtils.isEmpty(days.get(position).label))
            today_int = Integer.parseInt(days.get(position).label);

        DateFields today_d2 = currentDate();

        // 오늘 날짜 text color 변경처리 (여러번 변경되기에 최종 textview에서 변경처리)
        if (today_year == today_d2.year && today_mon == today_d2.month && today_int == today_d2.day)
            dayText.setTextColor(Color.parseColor("#FFFFFF"));

        // 전체 view를 리턴한다.
        return v;
    }
}
// end class
