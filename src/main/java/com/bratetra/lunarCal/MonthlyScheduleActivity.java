/*
 * Shows one month's schedule in two lists. The launching Intent supplies year, month and parallel
 * date and text lists; onCreate cleans each text into ScheduleItem rows for ScheduleAdapter. It
 * then reads every dday row from the database, keeps those falling in the shown month, comparing
 * lunar entries by their solar date, and hands them to DdayAdapter. Both adapters inflate the same
 * row layout, putting the day in one text view and the content in the other, and the close box
 * finishes the activity.
 */
package com.bratetra.lunarCal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import listener.ViewClickListener;
import calendar.CalendarBuilder;
import app.calendar.ui2.MainFragment;
import app.backup.storage.DbHolder;
import app.backup.storage.DdayDbHelper;

import com.bratetra.lunarCal.vo.D_DayVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 월별 일정 보기 화면 Activity
 */
public class MonthlyScheduleActivity extends Activity {

	public String year;
	public String month;
	/**
	 * dates and texts are parallel lists from the date and text extras; texts needs at least as
	 * many entries as dates.
	 */
	public ArrayList<String> dates;
	public ArrayList<String> texts;
	public ArrayList<ScheduleItem> items;
	
	/** Called when the activity is first created. */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so these calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	// 타이틀바 삭제
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);	// 전체 화면
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
		setContentView(R.layout.activity_monthly_schedule);
		
		// Registers this activity in MainFragment's static activityStack list.
		MainFragment.activityStack.add(this);
		
		// These empty lists are replaced by the intent extras a few lines below.
		dates = new ArrayList<String>();
		texts = new ArrayList<String>();
		Intent intent = getIntent();
		year = intent.getStringExtra("iy");
		month = intent.getStringExtra("im");
		dates = intent.getStringArrayListExtra("date");
		texts = intent.getStringArrayListExtra("text");

        TextView tvTitle  = findViewById(R.id.allview_text1);
        tvTitle.setText(year + "년 " + month + "월");
       
		/**********************************************/
		/********** 리스트뷰에 보낼 데이터 입력 **********/
        items = new ArrayList<ScheduleItem>();
		for (int i = 0; i < dates.size(); i++) {
			String info = "";
			// Drops each text's last character, then removes the markers (양1) through (음4); each
			// text must be non-empty, or substring throws.
			info = texts.get(i).substring(0, texts.get(i).length()-1).replaceAll("\\(양1\\)", "").replaceAll("\\(음1\\)", "").replaceAll("\\(양2\\)", "").replaceAll("\\(음2\\)", "").replaceAll("\\(양3\\)", "").replaceAll("\\(음3\\)", "").replaceAll("\\(양4\\)", "").replaceAll("\\(음4\\)", "");
			String infos = "";
			// Comma-separated schedules become one per line. Example: A(양1),B, becomes A(양1),B,
			// then A,B, then A, newline, B, newline, and the trailing newline is cut off.
			if(info.contains(",")){
				String[] schedule = info.split(",");
				for(int j=0; j<schedule.length; j++){
					infos = infos + schedule[j] + "\n";
				}
				info = infos.substring(0, infos.length()-1);
			}
			// Each row pairs the date plus the day suffix with the cleaned text.
			items.add(new ScheduleItem(dates.get(i)+"일", info));
		}

		ScheduleAdapter myAdapter = new ScheduleAdapter(this, items);
		ListView scheduleList = findViewById(R.id.schedule_list);
		scheduleList.setAdapter(myAdapter);

		// Dday 일정 있으면 Listview Setting
		DbHolder dbHolder = DbHolder.instance;
		// DbHolder.instance shares one helper; it is created on first need and closed after this
		// read.
		if(dbHolder.dbHelper == null){
			dbHolder.dbHelper = new DdayDbHelper(this);
		}
		SQLiteDatabase database = dbHolder.dbHelper.getReadableDatabase();
		// Same query and row mapping as MainActivity.loadDdayList: newest _id first, with isLunar
		// 1 meaning lunar.
		String sql = "SELECT _id,d_day, d_text, descr, isLunar,year,month,day FROM dday order by _id desc";
		Cursor c1 = database.rawQuery(sql, null);

		List<D_DayVo> diLst = new ArrayList<D_DayVo>();
		while (c1.moveToNext()) {
			D_DayVo dDayVo = new D_DayVo();
			dDayVo.setYear(c1.getInt(c1.getColumnIndex("year")));
			dDayVo.setMonth(c1.getInt(c1.getColumnIndex("month")));
			dDayVo.setDay(c1.getInt(c1.getColumnIndex("day")));
			dDayVo.setDesc(c1.getString(c1.getColumnIndex("descr")));

			if (c1.getInt(c1.getColumnIndex("isLunar")) == 1) {
				dDayVo.setLuna(true);
			} else {
				dDayVo.setLuna(false);
			}
			dDayVo.setId(c1.getInt(c1.getColumnIndex("_id")));

			diLst.add(dDayVo);
		}
		c1.close();
		dbHolder.dbHelper.close();

		// 양력
		String searchSYear = year;
		String searchSMonth = month;
		// Integer.parseInt throws NumberFormatException if the iy or im extras are not numeric,
		// which ends onCreate here.
		int searchYear = Integer.parseInt(searchSYear);
		int searchMonth = Integer.parseInt(searchSMonth);
		// 음력일 경우 양력 날짜를 구해서 비교한다
		List<D_DayVo> diLsts = new ArrayList<D_DayVo>();
		// A solar entry matches when its stored year and month equal the shown month. A lunar
		// entry matches through its solar conversion only.
		for (int k = 0; k < diLst.size(); k++) {
			if (!diLst.get(k).isLuna() && diLst.get(k).getYear() == searchYear
					&& diLst.get(k).getMonth() == searchMonth) {
				diLsts.add(diLst.get(k));
			}
			if (diLst.get(k).isLuna()) {
				// Each lunar entry is converted to a solar D_DayVo, and the year and month of that
				// result decide the match.
				D_DayVo sunDVo = CalendarBuilder.getInstance().lunarToSolar(diLst.get(k).getYear(), diLst.get(k).getMonth(), diLst.get(k).getDay(), false);
				if (sunDVo.getYear() == searchYear && sunDVo.getMonth() == searchMonth) {
					// The sun_* fields are filled only for lunar entries converted here, and
					// DdayAdapter shows their solar day.
					diLst.get(k).setSun_year(sunDVo.getYear());
					diLst.get(k).setSun_month(sunDVo.getMonth());
					diLst.get(k).setSun_day(sunDVo.getDay());
					diLsts.add(diLst.get(k));
				}
			}
		}
		DdayAdapter ddayAdapter = new DdayAdapter(this, diLsts);
		ListView ddayiist = findViewById(R.id.dday_list);
		ddayiist.setAdapter(ddayAdapter);

		LinearLayout exitLayout = findViewById(R.id.btn_close_box);
		// Tapping the close box finishes only this activity.
		exitLayout.setOnClickListener(new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				finish();
			}
		});
	}
    
    /** inner class **/ 
    public final class ScheduleItem {
    	public ScheduleItem(String awaydate, String awaytext){
    		this.date = awaydate;
    		this.content = awaytext;
    	}
    	        	
    	public String date;
    	public String content;
    }
      	    
    /**
     * Adapter over the cleaned schedule rows; getItem returns the row's date string, not the
     * ScheduleItem, and ids equal positions.
     */
    public final class ScheduleAdapter extends BaseAdapter {
    	public ArrayList<ScheduleItem> items;
    	public LayoutInflater inflater;
    	public int layout;
    	
		public ScheduleAdapter(Context c, ArrayList<ScheduleItem> arr){
			super();
			inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			items = arr;
			layout = R.layout.monthly_schedule_row;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position).date;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			
			// Reuses convertView when the list supplies one and inflates the row otherwise; both
			// text views are rewritten each time, so recycled rows carry no old text.
			if (convertView == null) {
				view = inflater.inflate(layout, parent, false);
			}
			
			TextView text1 = view.findViewById(R.id.allview_text1);
			text1.setText(items.get(position).date);

			TextView text2 = view.findViewById(R.id.allview_text2);
			text2.setText(items.get(position).content);

			return view;
		}
    }

	/**
	 * Adapter over the filtered dday entries with the same row layout; getItem returns the D_DayVo
	 * itself.
	 */
	public final class DdayAdapter extends BaseAdapter {
		public LayoutInflater inflater;
		public int layout;
		public List<D_DayVo> ddays;

		public DdayAdapter(Context c, List<D_DayVo> arr) {
			super();
			inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.ddays = arr;
			layout = R.layout.monthly_schedule_row;
		}

		@Override
		public int getCount() {
			return ddays.size();
		}

		@Override
		public Object getItem(int position) {
			return ddays.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			if (convertView == null) {
				view = inflater.inflate(layout, parent, false);
			}

			TextView day = view.findViewById(R.id.allview_text1);
			TextView text2 = view.findViewById(R.id.allview_text2);

			D_DayVo d_dayVo = ddays.get(position);

			// A null entry leaves the row's texts as inflated or as last recycled.
			if (d_dayVo != null) {
				day.setText((d_dayVo.isLuna() ? d_dayVo.getSun_day() : d_dayVo.getDay()) + "일");
				text2.setText(d_dayVo.getDesc() + "");
			}

			return view;
		}
	}
}
