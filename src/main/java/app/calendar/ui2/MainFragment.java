/*
 * Shows the main month calendar screen: onCreateView inflates the layout, opens the schedule and
 * D-day stores, has CalendarBuilder build today's month into the grid, restores the chosen
 * background image and wires every button, and onResume refills the D-day list from the activity.
 * The month on screen is kept as yearOffset and monthOffset from today; the arrow buttons and
 * swipes on the grid change them and call CalendarBuilder.build again with this fragment. A tap on
 * a day passes through CalendarTouchListener to DayItemClickListener, which splits that day's
 * schedule text and opens the schedule popup. Many fields are public, and the fragment itself is
 * handed to CalendarBuilder and to the separate listener classes. confirmDialog is shared by the
 * year/month picker and the date picker.
 */
package app.calendar.ui2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.VectorEnabledTintResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backup.storage.AlarmDbHelper;
import app.backup.storage.DdayDbHelper;
import app.backup.storage.ScheduleDbHelper;
import app.calendar.Record;
import app.calendar.ui.CalendarDayAdapter;
import app.calendar.ui.ScheduleAdapter;
import app.calendar.ui.WeekdayAdapter;
import app.dday.ui.DdayListAdapter;
import app.dday.ui.FadeItemAnimator;
import calendar.CalendarBuilder;
import com.bratetra.lunarCal.MainActivity;
import com.bratetra.lunarCal.R;
import com.bratetra.lunarCal.vo.D_DayVo;
import com.shawnlin.numberpicker.NumberPicker;
import listener.ViewClickListener;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import style.TimeSource;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainFragment extends BaseFragment{

    /**
     * Set only by the one-argument constructor; onResume and the button handlers call into it, so
     * the fragment has to be created with that constructor.
     */
    public MainActivity mainActivity;

    /**
     * The fragment as seen from the inner listener classes; the swipe and navigation handlers pass
     * it to CalendarBuilder.build. It stays null after the no-argument constructor.
     */
    public MainFragment selfRef;

    public LinearLayout prevYearBox;
    public LinearLayout nextYearBox;
    public LinearLayout prevMonthBox;
    public LinearLayout nextMonthBox;
    public LinearLayout selectorBox;

    public TextView yearTextView; //년
    public TextView monthTextView; //월
    public TextView yearControlView; //년
    public TextView monthControlView; //월

    public TextView yearMonthView; //메인 년 월 제어 레이블

    /**
     * Holds whichever picker dialog was created last, either by showYearMonthPicker or by
     * showDatePicker, so only one of the two is reachable here at a time.
     */
    public androidx.appcompat.app.AlertDialog confirmDialog = null;

    /**
     * Leaves mainActivity and selfRef null; the listener fields at the end of the class are still
     * created, because field initializers run with either constructor.
     */
    public MainFragment() {
    }

    /**
     * Wires selfRef to this instance at the same time, so the handlers that rebuild the grid have
     * a fragment to pass on.
     */
    public MainFragment(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.selfRef = this;
    }

    public RecyclerView diaryRecyclerView;
    public TextView emptyText;


    public DdayDbHelper dbHelper;
    public SQLiteDatabase database;

    public Calendar _calendar;
    public SharedPreferences prefs = null;
    public static final int DEFAULT_CODE = 0;
    public Bitmap bitmap;
    public int length;
    public String[] yang1Parts = null;
    public String[] yang2Parts = null;
    public String day;

    public GregorianCalendar gregorianCalendar;

    public ArrayList<String> itemList; // 일주일 요일명

    public ArrayList<String> monthDates;

    public int todayYear;
    public int todayMonth;
    public int checkButton;
    public String[] yang3Parts = null;
    public String[] yang4Parts = null;
    public ArrayList<String> titleArrayList = null;
    public ArrayList<String> titleList = null;

    public ConstraintLayout backgroundLayout;
    public String realPath = "";

    public int touch_num;
    public int touch_num2;
    public int listnAlarm_idx;

    public ArrayList<String> titleArrayList1 = null;
    public ArrayList<String> yang4List = null;
    public ArrayList<String> titleArrayList2 = null;
    public ArrayList<String> titleArrayList3 = null;
    public ArrayList<String> titleArrayList4 = null;
    public ArrayList<String> yang4List2 = null;

    public String[] eum1Parts = null;
    public String[] eum2Parts = null;
    public String[] eum3Parts = null;
    public String[] eum4Parts = null;

    public int currentYear;
    public int currentMonth;


    public String selectedDay;
    public String selectedMonth;

    public int selectNum;
    public String selectText;
    public int thread_idx;

    public String memoText;
    public String selectedTitle;
    public String alarmTime;
    public String repeatLabel = "반복 없음";

    public int pickYear;
    public int pickMonth;
    public int pickDay;
    public int pickIndex;

    public int[] holidayPositions = null;
    public int[] schedulePositions = null;

    public ArrayList<String> monthTexts;
    public Calendar currentCalendar; //오늘

    public ContentValues contentValues;

    public WeekdayAdapter itemAdapter;
    public CalendarDayAdapter calendarAdapter;
    /**
     * One Record per grid cell, indexed by grid position; DayItemClickListener reads label and
     * extra from it. It is not filled anywhere in this class.
     */
    public ArrayList<Record> dayItems;

    public ScheduleDbHelper scheduleStore;

    public Calendar c2;
    public String grid2Text;
    public GridView calendarGrid;
    public String grid2Text2;
    public String grid2Text3;

    public int selectedPosition;

    public ArrayList<String> selectedTitles;
    public ArrayList<String> dayScheduleTitles;

    public int selectNumber = 0;

    /**
     * The month on screen is today's month moved by these offsets. Each button press or swipe
     * changes one of them by exactly one, no bounds are applied here, so monthOffset can pass 11
     * or drop below 0 and is handed to CalendarBuilder as it is.
     */
    public int yearOffset = 0;
    public int monthOffset = 0;

    public int iAngle;

    /**
     * The tapped day's schedule text split on commas, with and without the (양n)/(음n) markers;
     * rebuilt on each day tap.
     */
    public String[] selectedTitleParts = null;
    public String[] selectedPlainTitleParts = null;
    public static ArrayList<Activity> activityStack = new ArrayList<>();
    public int buddhasBirthdayDay, daeboreumDay, seollalDay, chuseokDay;
    public String seollalEveLunar, seollalName, chuseokName, buddhasBirthdayName, daeboreumName;
    public String solarEntryYear, solarEntryMonth, solarEntryDay, lunarEntryYear, lunarEntryMonth, lunarEntryDay;
    public int list_cnt;
    /**
     * The ACTION_DOWN and ACTION_UP points arrive in separate onTouch calls, so they are kept in
     * fields to compare them on the up event.
     */
    public float touchUpX;
    public float touchUpY;
    public float touchDownX;
    public float touchDownY;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(true);
        // The vector flag is switched on before inflation so it already applies while this layout
        // loads.
        View v = inflater.inflate(R.layout.fragment_main, container, false);

        yearTextView = v.findViewById(R.id.title_year);
        monthTextView = v.findViewById(R.id.title_month);
        yearControlView = v.findViewById(R.id.tv_control_year);
        monthControlView = v.findViewById(R.id.tv_control_month);
        backgroundLayout = v.findViewById(com.obnovia.sdk.R.id.layout);
        calendarGrid = v.findViewById(R.id.main_calendar_view);

        // 알람 디비 헬퍼
        new AlarmDbHelper(requireContext());
        // 스케쥴 디비 헬퍼
        scheduleStore = new ScheduleDbHelper(requireContext());
        // 디데이 디비 헬퍼
        dbHelper = new DdayDbHelper(requireContext());

        // 바탕 비트맵
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background1);

        monthDates = new ArrayList<>();
        monthTexts = new ArrayList<>();

        yearMonthView = v.findViewById(R.id.__year_month__);
        yearMonthView.setOnClickListener(monthNavClickListener);
        // Snapshot of today; todayYear keeps the four-digit year and todayMonth the 0-based
        // Calendar month, for example 2 for March.
        currentCalendar = Calendar.getInstance();
        todayYear = currentCalendar.get(Calendar.YEAR);
        todayMonth = currentCalendar.get(Calendar.MONTH);

        gregorianCalendar = new GregorianCalendar();
        // Each row of the dday table is read in _id order, and the database is closed right after
        // the loop.
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT d_day, d_text,year,month,day FROM dday order by _id asc", null);
        while (cursor.moveToNext()) {
            String date = cursor.getString(0);
            String memo = cursor.getString(1);

            int year = cursor.getInt(2);
            int month = cursor.getInt(3);
            int day = cursor.getInt(4);
        }
        cursor.close();
        dbHelper.close();
        // This must run before calendarAdapter is used below. The view is also rebuilt when this
        // fragment is shown again, so the offsets go back to 0, 0 with the grid (today's month).
        yearOffset = monthOffset = 0;
        CalendarBuilder.getInstance().build(this, 0, 0);


        // Weekday header labels from Sunday to Saturday, in the order the header grid shows them.
        itemList = new ArrayList<>();
        itemList.add("일");
        itemList.add("월");
        itemList.add("화");
        itemList.add("수");
        itemList.add("목");
        itemList.add("금");
        itemList.add("토");

        gregorianCalendar = new GregorianCalendar();

        prefs = requireContext().getSharedPreferences(requireContext().getPackageName(), Activity.MODE_PRIVATE);
        int size1 = prefs.getInt("size1", 20);
        int size2 = prefs.getInt("size2", 10);

        calendarGrid = v.findViewById(R.id.main_calendar_view);
        itemAdapter = new WeekdayAdapter(requireContext(), itemList);

        GridView gridview = v.findViewById(R.id.gridview_day_name);
        gridview.setAdapter(itemAdapter);

        View thisFragmentView = v;
        View nextBt = thisFragmentView.findViewById(R.id.next_month);
        nextBt.setOnClickListener(monthNavClickListener);
        View preBt = thisFragmentView.findViewById(R.id.pre_month);
        preBt.setOnClickListener(monthNavClickListener);
        View nextBt2 = thisFragmentView.findViewById(R.id.next_year);
        nextBt2.setOnClickListener(monthNavClickListener);
        View preBt2 = thisFragmentView.findViewById(R.id.pre_year);
        preBt2.setOnClickListener(monthNavClickListener);

        View myMenu = thisFragmentView.findViewById(R.id.mymenu);
        myMenu.setOnClickListener(monthNavClickListener);
        // Because CalendarTouchListener returns true for every event, the grid never raises item
        // clicks by itself; mItemClick is reached only through performItemClick in the touch
        // listener.
        calendarGrid.setOnItemClickListener(mItemClick);
        calendarGrid.setOnTouchListener(mTouchListener);

        // READ_MEDIA_IMAGES from Android 13 on and WRITE_EXTERNAL_STORAGE below it.
        // createAppFolder runs only if the permission is already granted; this method does not
        // call it again after the request with code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(requireActivity(),
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
            } else {
                // 외부 저장소 읽기/쓰기 권한이 허용된 경우
                createAppFolder();
            }
        } else {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(requireActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                // 외부 저장소 읽기/쓰기 권한이 허용된 경우
                createAppFolder();
            }
        }


        // The "background" value picks the screen background: 1 is the bundled image, 2 is a user
        // image whose URI is stored under "uri", and 0 leaves the layout's own background
        // untouched.
        SharedPreferences pref = requireContext()
                .getSharedPreferences("myPREF", Context.MODE_PRIVATE);
        int background = pref.getInt("background", 0);
        // Values of 3 and above are treated as 1, so a stored 5 shows the bundled background.
        if (background >= 3) background = 1;

        if (background == 1) {
            Drawable drawable = getResources().getDrawable(com.bratetra.lunarCal.R.drawable.background1);
            backgroundLayout.setBackgroundDrawable(drawable);
        } else if (background == 2) {

            Context context = requireContext();
            Uri imgUri = android.net.Uri.parse(pref.getString("uri", ""));
            String path = null;
            String selection = null;
            String[] selectionArgs = null;
            // Resolves the stored URI to a file path, because ExifInterface and
            // BitmapFactory.decodeFile below need a path rather than a content URI.
            if (TimeSource.isDocumentUri(imgUri)) {
                if ("com.android.externalstorage.documents".equals(imgUri.getAuthority())) {
                    final String docId = TimeSource.getDocumentId(imgUri);
                    // A document ID such as "primary:Pictures/bg.jpg" splits into "primary" and
                    // "Pictures/bg.jpg", giving the external storage root + "/Pictures/bg.jpg";
                    // IDs for other volumes leave path null.
                    final String[] split = docId.split(":");
                    final String type = split[0];

                    if ("primary".equalsIgnoreCase(type)) {
                        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(imgUri.getAuthority())) {
                    final String id = TimeSource.getDocumentId(imgUri);
                    // Only a numeric downloads document ID is a public downloads row. Recent systems
                    // also give IDs such as "msf:12", which leave the path null.
                    if (TextUtils.isDigitsOnly(id)) {
                        final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

                        path = getDataColumn(context, contentUri, null, null);
                    }
                } else if ("com.android.providers.media.documents".equals(imgUri.getAuthority())) {
                    final String docId = TimeSource.getDocumentId(imgUri);
                    // An ID such as "image:42" splits into type "image" and row ID "42"; the type
                    // picks the MediaStore table and the row is looked up with _id=42.
                    final String[] split = docId.split(":");
                    final String type = split[0];

                    Uri contentUri = null;
                    // Any type other than image, video or audio leaves contentUri null for the
                    // query below.
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    selection = "_id=?";
                    selectionArgs = new String[]{
                            split[1]
                    };

                    path = getDataColumn(context, contentUri, selection, selectionArgs);
                }
            } else if ("content".equalsIgnoreCase(imgUri.getScheme())) {
                // Return the remote address
                if ("com.google.android.apps.photos.content".equals(imgUri.getAuthority()))
                    path = imgUri.getLastPathSegment();
                else
                    path = getDataColumn(context, imgUri, null, null);
            } else if ("file".equalsIgnoreCase(imgUri.getScheme())) {
                // For file URIs the path is already in the URI itself.
                path = imgUri.getPath();
            }

            // This local realPath hides the field of the same name, so the field keeps its own
            // value.
            String realPath = path;
            if (realPath != null && !realPath.equals(null)) {
                // Stays UNDEFINED if the EXIF data cannot be read, and becomes -1 if the tag is
                // missing; both lead to 0 degrees of rotation below.
                int orientation = ExifInterface.ORIENTATION_UNDEFINED;
                synchronized (MainFragment.class) {
                    synchronized (MainFragment.class) {
                        ExifInterface exif = null;

                        try {
                            exif = new ExifInterface(realPath);
                        } catch (IOException e) {
                            Log.e("TAG", "cannot read exif");
                            e.printStackTrace();
                        }

                        if (exif != null) {
                            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                        }
                    }
                }

                Bitmap bitmap2 = null;
                Context context1 = requireContext();
                // When getDataColumn returned "" or the file is gone, exists() is false, bitmap2
                // stays null and the bundled background is used further down.
                File f = new File(realPath);
                if (f.exists()) {
                    Display display = ((WindowManager) context1.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    // 디바이스 화면크기를 구한다.
                    int deviceWidth = display.getWidth();
                    int deviceHeight = display.getHeight();

                    // Two-pass decode: the first pass only fills outWidth and outHeight, then
                    // inSampleSize is chosen from them and the second pass decodes the pixels in
                    // RGB_565.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(realPath, options);

                    // Both sides are ints, so the ratios are whole numbers. For example, a
                    // 4000x3000 image on a 1080x2340 display gives 4000/1080 = 3 and 3000/2340 =
                    // 1.
                    float widthRatio = options.outWidth / deviceWidth;
                    float heightRatio = options.outHeight / deviceHeight;

                    float ratio = widthRatio > heightRatio ? widthRatio : heightRatio;

                    // The larger ratio selects the step: ratio 3 from the example falls into the
                    // ">= 2" case and gives inSampleSize 2, so about 2000x1500 pixels are decoded.
                    if (ratio >= 8)
                        options.inSampleSize = 8;
                    else if (ratio >= 6)
                        options.inSampleSize = 6;
                    else if (ratio >= 4)
                        options.inSampleSize = 4;
                    else if (ratio >= 2)
                        options.inSampleSize = 2;
                    else
                        options.inSampleSize = 1;

                    // inJustDecodeBounds must be false again, or the second decodeFile would
                    // return no bitmap.
                    options.inJustDecodeBounds = false;
                    bitmap2 = BitmapFactory.decodeFile(realPath, options);
                }
                // bitmap now holds the decoded user image, or null when no file was decoded, which
                // sends the branch below to the bundled drawable.
                bitmap = bitmap2;

                synchronized (MainFragment.class) {
                    synchronized (MainFragment.class) {
                        // A camera photo keeps its rotation in EXIF; the background is turned upright.
                        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
                        // createBitmap returns a rotated copy; both fields are pointed at it so
                        // the BitmapDrawable built from bitmap2 shows the upright image.
                        if (bitmap2 != null && degrees != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(degrees);
                            bitmap = bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);
                        }
                    }
                }

                // A path that resolved but produced no bitmap falls back to the same bundled
                // drawable as background 1.
                if (bitmap == null) {
                    Drawable drawable = getResources().getDrawable(com.bratetra.lunarCal.R.drawable.background1);
                    backgroundLayout.setBackgroundDrawable(drawable);
                } else {
                    BitmapDrawable res = new BitmapDrawable(bitmap2);
                    backgroundLayout.setBackgroundDrawable(res);
                }
            } else {
                // No path could be resolved from the stored URI, so the bundled image is used.
                Drawable drawable = getResources().getDrawable(com.bratetra.lunarCal.R.drawable.background1);
                backgroundLayout.setBackgroundDrawable(drawable);
            }
        }

        // 알람 내역
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("al",
                Context.MODE_PRIVATE);
        // Count of saved alarms from the "al" preferences; when the "num" key is absent, the field
        // keeps its current value, which is 0 on a fresh fragment.
        list_cnt = sharedPreferences.getInt("num", list_cnt);

        // Both lists are emptied before the adapter is told to refresh.
        monthDates.clear();
        monthTexts.clear();
        // This method never assigns calendarAdapter, so it must already be set when this line runs, or
        // a NullPointerException follows.
        calendarAdapter.notifyDataSetChanged();


        /*월 년도 시작 */
        LinearLayout dateBox = v.findViewById(com.bratetra.lunarCal.R.id.title_date_box);
        // Tapping the date title opens the year/month picker for this fragment.
        dateBox.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                MainFragment.showYearMonthPicker(MainFragment.this);
            }
        });
        /*월 년도 끝 */
        prevYearBox = v.findViewById(R.id.prev_year_box);
        nextYearBox = v.findViewById(R.id.next_year_box);
        prevMonthBox = v.findViewById(R.id.prev_month_box);
        nextMonthBox = v.findViewById(R.id.next_month_box);
        selectorBox = v.findViewById(R.id.selector_box);

        // Each year/month box gets its own listener object that holds this fragment.
        prevYearBox.setOnClickListener(new DecrementYearClickListener(this));
        nextYearBox.setOnClickListener(new IncrementYearClickListener(this));
        prevMonthBox.setOnClickListener(new DecrementMonthClickListener(this));
        nextMonthBox.setOnClickListener(new NextMonthClick(this));
        selectorBox.setOnClickListener(new YearMonthPickerClick(this));


        // 디데이 레이블 초기화
        diaryRecyclerView = v.findViewById(R.id.recycle_dday);
        // Shown by onResume when the activity has no D-days.
        emptyText = v.findViewById(R.id.empty_text);

        LinearLayout menuBoxLayout= v.findViewById(com.bratetra.lunarCal.R.id.li_btn_menu_box);
        // Opens the main menu popup built in setMenuClick.
        menuBoxLayout.setOnClickListener(new setMenuClick());

        LinearLayout s_r_btnLayout= v.findViewById(com.bratetra.lunarCal.R.id.btn_luna2sun);
        // The two conversion buttons open the activity's shared conversion fragments through
        // s_r_btnClick and r_s_btnClick.
        s_r_btnLayout.setOnClickListener(new s_r_btnClick());

        LinearLayout r_s_btnLayout= v.findViewById(com.bratetra.lunarCal.R.id.btn_sun2luna);
        r_s_btnLayout.setOnClickListener(new r_s_btnClick());

        LinearLayout dday_btnLayout= v.findViewById(com.bratetra.lunarCal.R.id.li_dday_btn);
        // Opens the new D-day screen after a short delay.
        dday_btnLayout.setOnClickListener(new ddayBtnListener());

        LinearLayout settingBtn= v.findViewById(com.bratetra.lunarCal.R.id.li_btn_setting);
        // Opens the activity's config fragment, creating it on first use.
        settingBtn.setOnClickListener(new setBtnClick());

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this fragment, so D-days added on other screens appear without
        // rebuilding the view.
        List<D_DayVo> dataResults = mainActivity.loadDdayList();
        // With an empty list only the empty text is shown; the RecyclerView keeps whatever adapter
        // it had before.
        if (dataResults.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);

            //recyclerView 초기화
            Context context = requireContext();
            // A new adapter, layout manager and fade animator are attached on each resume with a
            // non-empty list.
            DdayListAdapter ddayListAdapter = new DdayListAdapter(context, dataResults);
            diaryRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

            FadeItemAnimator fade = new FadeItemAnimator();
            diaryRecyclerView.setItemAnimator(fade);

            diaryRecyclerView.setAdapter(ddayListAdapter);
        }
    }

    /**
     * Returns the first run of digits in text, or "" if it has none: "D-12 days 3" gives "12". A
     * null text throws from pattern.matcher.
     */
    public final String extractFirstNumber(String text) {
        String number = "";
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            number = matcher.group();
        }
        return number;
    }

    // 앱 폴더 생성 진행
    public final void createAppFolder() {
        File appFolder;
        // On every SDK level this resolves to lunarCalendar directly under the external storage
        // root.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            appFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lunarCalendar");
        } else {
            appFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lunarCalendar");
        }


        // mkdir creates only that last folder and is skipped when it already exists.
        if (!appFolder.exists())
            appFolder.mkdir();
    }


    // 월,년도 label 설정
    public final void updateTitles(int year, int month) {
        // Prints year and month exactly as passed, without zero padding: (2024, 3) gives "2024",
        // "3월", "2024 년" and "3 월".
        yearTextView.setText(year + "");
        monthTextView.setText(month + "월");

        yearControlView.setText(year + " 년");
        monthControlView.setText(month + " 월");
    }

    /**
     * Static, so it takes the fragment explicitly; the picker starts at the month currently
     * written in yearMonthView and stores the new dialog in that fragment's confirmDialog.
     */
    public static void showYearMonthPicker(final MainFragment activity) {
        final LayoutInflater inflater = (LayoutInflater) activity.requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View beauty_pointView = inflater.inflate(com.bratetra.lunarCal.R.layout.dialog_select_year_month, null, false);

        NumberPicker yearPicker = beauty_pointView.findViewById(com.bratetra.lunarCal.R.id.year_picker);
        NumberPicker monthPicker = beauty_pointView.findViewById(com.bratetra.lunarCal.R.id.month_picker);


        // The year picker covers 1900 to 2050 and the month picker 1 to 12.
        yearPicker.setMinValue(1900);//시작
        yearPicker.setMaxValue(2050);//끝

        monthPicker.setMinValue(1);//시작
        monthPicker.setMaxValue(12);//끝

        //완료버튼
        LinearLayout ckBtn = beauty_pointView.findViewById(com.bratetra.lunarCal.R.id.btn_delete);
        // The confirm button's listener gets both pickers so it can read the chosen values when
        // pressed.
        ckBtn.setOnClickListener(new MonthYearOkClick(activity, ckBtn, yearPicker, monthPicker));

        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        SimpleDateFormat month = new SimpleDateFormat("MM");
        long now = System.currentTimeMillis();
        Date date = new Date(now);


        // The year is the first four characters of the label; for example, a label such as "2024년
        // 3월" gives 2024.
        yearPicker.setValue(Integer.parseInt(activity.yearMonthView.getText().toString().substring(0, 4)));
        // Month digits start at index 6: an 8-character label gives one digit ("2024년 3월" gives
        // "3") and a 9-character one two digits ("2024년 12월" gives "12"). Any other length leaves
        // month_num empty, and parseInt then throws NumberFormatException.
        String month_num = activity.yearMonthView.getText().length() == 8 ? activity.yearMonthView.getText().toString().substring(6, 7) : "";
        month_num = activity.yearMonthView.getText().length() == 9 ? activity.yearMonthView.getText().toString().substring(6, 8) : month_num;
        monthPicker.setValue(Integer.parseInt(month_num));

        androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity.requireContext());
        mBuilder.setView(beauty_pointView);

        activity.confirmDialog = mBuilder.create();
        // The animation style is set on the window's attributes before show(), so the opening
        // transition uses it.
        activity.confirmDialog.getWindow().getAttributes().windowAnimations = com.bratetra.lunarCal.R.style.DialogAnimation;
        activity.confirmDialog.show();
    }

    /*월 년도 끝 */

    class DayItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Runs for a day cell, reached through performItemClick from CalendarTouchListener; it
         * collects that day's schedule titles and date and opens the popup.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Both bounds are checked because positions come from touch coordinates and may fall
            // outside dayItems.
            if (dayItems.size() > position) {
                if (position >= 0) {

                    // The tapped grid position is stored so code outside this method can read it
                    // later.
                    selectedPosition = position;

                    selectedTitles = new ArrayList<>();
                    dayScheduleTitles = new ArrayList<>();

                    // Each list holds a single entry, so the loops below run once. selectedTitleParts and selectedPlainTitleParts end
                    // up as that day's extra string split on commas. For example, "회의(양1),점심"
                    // gives selectedPlainTitleParts = {"회의", "점심"}.
                    selectedTitles.add(dayItems.get(position).extra);
                    // 양력/음력 표시 제거
                    dayScheduleTitles.add(dayItems.get(position).extra
                            .replaceAll("\\(양1\\)", "")
                            .replaceAll("\\(음1\\)", "")
                            .replaceAll("\\(양2\\)", "")
                            .replaceAll("\\(음2\\)", "")
                            .replaceAll("\\(양3\\)", "")
                            .replaceAll("\\(음3\\)", "")
                            .replaceAll("\\(양4\\)", "")
                            .replaceAll("\\(음4\\)", ""));

                    for (String builList : selectedTitles) {
                        selectedTitleParts = builList.split(",");
                    }
                    for (String builList : dayScheduleTitles) {
                        selectedPlainTitleParts = builList.split(",");
                    }

                    // The cell label is the day number, padded to two digits: "7" becomes "07".
                    selectedDay = dayItems.get(position).label;

                    if (selectedDay.length() == 1) {
                        selectedDay = "0" + selectedDay;
                    }
                    // Same label parsing as showYearMonthPicker; a one-digit month such as "3"
                    // becomes "03". For any other label length, selectedMonth keeps its previous
                    // value.
                    if (yearMonthView.getText().length() == 8) {
                        selectedMonth = yearMonthView.getText().toString().substring(6, 7);
                        selectedMonth = "0" + selectedMonth;
                    }
                    if (yearMonthView.getText().length() == 9) {
                        selectedMonth = yearMonthView.getText().toString().substring(6, 8);
                    }

                    // The plain parts go to the list and the raw parts only decide whether the
                    // popup shows the empty message.
                    getSchedulePop(position, selectedDay, selectedTitleParts, selectedPlainTitleParts); // 일정 팝업 페이지
                }
            }
        }
    }

    //일정 팝업 페이지
    private void getSchedulePop(int position, final String selectText, String[] st0, String[] st1) {
        // Builds a title-less popup that lists the tapped day's schedules, or shows an empty
        // message, and offers a button to register a new one.
        final Dialog jgPopup = new Dialog(requireContext());
        jgPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        jgPopup.setContentView(R.layout.day_schedule_list);

        // 다이얼로그 window 관련 설정 ****************************
        Window window = jgPopup.getWindow();
        // Full-width, content-height window with a transparent background, so only the layout's
        // own shape is visible.
        WindowManager.LayoutParams wpm = window.getAttributes();
        wpm.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wpm.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        jgPopup.getWindow().setAttributes(wpm);
        jgPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // ************************************************

        ListView listView = jgPopup.findViewById(R.id.txt_list);
        // Layout : 닫기 버튼
        LinearLayout closeLayout = jgPopup.findViewById(R.id.btn_close_box);
        // The close box and the close text each get their own listener bound to this popup.
        closeLayout.setOnClickListener(new ScheduleListCloseClick(jgPopup));
        TextView closeText = jgPopup.findViewById(R.id.tv_close);
        closeText.setOnClickListener(new DialogDismissListener(jgPopup));

        TextView emptyDiaryTxt = jgPopup.findViewById(R.id.tv_empty_desc);
        // The adapter shows the marker-free titles and gets a callback that holds both this
        // fragment and the popup.
        ScheduleAdapter scheduleAdapter = new ScheduleAdapter(requireContext(), st1,
                new DialogCallbackAdapter(this, jgPopup));
        listView.setAdapter(scheduleAdapter);

        // A day without schedules has extra "", and "".split(",") is {""}, so st0[0] is empty and
        // the empty message replaces the list.
        if (st0[0].equals("")) {
            listView.setVisibility(View.INVISIBLE);
            emptyDiaryTxt.setVisibility(View.VISIBLE);
        } else {
            emptyDiaryTxt.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        TextView regTxt = jgPopup.findViewById(R.id.tv_regist);
        // The register text opens the schedule-entry dialog through a listener that holds this
        // fragment and the popup.
        regTxt.setOnClickListener(new ShowScheduleDialogListener(this, jgPopup));
        jgPopup.show();
    }

    /**
     * Tells taps from swipes on the calendar grid by comparing the down and up points: a move
     * under 50 px on both axes counts as a tap, and a longer horizontal move changes the month, or
     * else a longer vertical one changes the year.
     */
    class CalendarTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_MOVE and other actions are ignored; only the start and end points matter.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = event.getX();
                touchDownY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                touchUpX = event.getX();
                touchUpY = event.getY();
                // pointToPosition returns INVALID_POSITION (-1) when the finger lifts outside any
                // cell; DayItemClickListener then does nothing because of its position >= 0 check.
                int position = calendarGrid.pointToPosition((int) touchUpX, (int) touchUpY);
                long id = calendarGrid.pointToRowId((int) touchUpX, (int) touchUpY);

                // 터치 시작지점과 끝 지점이 일정 수준 유지되었을 때만 Item 클릭 이벤트 발생
                if ((touchUpX - touchDownX) > -50 && (touchUpX - touchDownX) < 50 && (touchUpY - touchDownY) > -50 && (touchUpY - touchDownY) < 50) {
                    calendarGrid.performItemClick(calendarGrid, position, id);
                    return true;
                }

                // 오른쪽 -> 순방향
                else if (touchUpX < touchDownX && (touchUpX - touchDownX) < -50) {
                    // The horizontal checks come before the vertical ones, so a diagonal move
                    // counts as a month change. Example: down at (300, 400) and up at (180, 470)
                    // gives dx = -120, so monthOffset goes up by one even though dy is 70.
                    monthDates = new ArrayList<>();
                    monthTexts = new ArrayList<>();
                    Animation myAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.push_left_in);
                    // A swipe to the left moves forward one month, and the grid slides in with
                    // push_left_in.
                    monthOffset++;
                    CalendarBuilder.getInstance().build(selfRef, yearOffset, monthOffset);
                    calendarGrid.setAnimation(myAnimation);
                }
                // 왼쪽 -> 역방향
                else if (touchUpX > touchDownX && (touchUpX - touchDownX) > 50) {
                    monthDates = new ArrayList<>();
                    monthTexts = new ArrayList<>();
                    Animation myAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.push_right_in);
                    // A swipe to the right moves back one month.
                    monthOffset--;
                    CalendarBuilder.getInstance().build(selfRef, yearOffset, monthOffset);
                    calendarGrid.setAnimation(myAnimation);
                }

                // 아래 -> 순방향
                else if (touchUpY < touchDownY && (touchUpY - touchDownY) < -50) {
                    // Reached only when dx is within ±50; an upward swipe moves forward one year,
                    // a downward one moves back one year.
                    monthDates = new ArrayList<>();
                    monthTexts = new ArrayList<>();
                    Animation myAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.push_up_in);
                    yearOffset++;
                    CalendarBuilder.getInstance().build(selfRef, yearOffset, monthOffset);

                    calendarGrid.setAnimation(myAnimation);
                }
                // 윗쪽 -> 역방향
                else if (touchUpY > touchDownY && (touchUpY - touchDownY) > 50) {
                    monthDates = new ArrayList<>();
                    monthTexts = new ArrayList<>();
                    Animation myAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.push_down_in);
                    yearOffset--;
                    CalendarBuilder.getInstance().build(selfRef, yearOffset, monthOffset);

                    calendarGrid.setAnimation(myAnimation);
                }
            }
            // The event is always consumed, including the down event, so the grid keeps getting
            // the later events of the same gesture.
            return true;
        }

    }


    /**
     * One shared listener for the arrow buttons, the year/month label and the menu button, told
     * apart by view ID.
     */
    class MonthNavClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.next_month) {
                // The month lists are replaced with new ones before each rebuild, so the next
                // build starts from empty lists.
                monthDates = new ArrayList<>();
                monthTexts = new ArrayList<>();

                monthOffset++;
                CalendarBuilder.getInstance().build(selfRef, yearOffset, monthOffset);
            } else if (v.getId() == R.id.pre_month) {
                monthDates = new ArrayList<>();
                monthTexts = new ArrayList<>();

                monthOffset--;
                CalendarBuilder.getInstance().build(selfRef, yearOffset, monthOffset);
            } else if (v.getId() == R.id.next_year) {
                monthDates = new ArrayList<>();
                monthTexts = new ArrayList<>();

                yearOffset++;
                CalendarBuilder.getInstance().build(selfRef, yearOffset, monthOffset);
            } else if (v.getId() == R.id.pre_year) {
                monthDates = new ArrayList<>();
                monthTexts = new ArrayList<>();

                // Moving back a year keeps monthOffset, so the same month of the previous year is
                // shown.
                yearOffset -= 1;
                CalendarBuilder.getInstance().build(selfRef, yearOffset, monthOffset);
            } else if (v.getId() == R.id.__year_month__) {
                MainFragment.showYearMonthPicker(MainFragment.this);
            } else if (v.getId() == R.id.mymenu) {
                // A plain AlertDialog list of menu entries; selecting an entry runs
                // NoOpClickListener, and the cancel button dismisses the dialog.
                AlertDialog.Builder menuAlert = new AlertDialog.Builder(MainFragment.this.requireContext());
                menuAlert.setTitle("메뉴를 선택하세요.");
                ArrayAdapter<String> adapter = new MenuAdapter(requireContext());

                adapter.add("일정 추가");
                adapter.add("D-day");
                adapter.add("월간일정 보기");
                adapter.add("배경 설정");
                adapter.add("색상 변경");
                adapter.add("글자 크기");
                adapter.add("백업");
                adapter.add("복원");


                menuAlert.setNegativeButton("취소", new DismissClickListener());

                menuAlert.setAdapter(adapter, new NoOpClickListener());

                menuAlert.show();
            }
        }

        /**
         * Shows each entry in the platform's single-line list item layout; getView adds nothing to
         * the ArrayAdapter behaviour.
         */
        final class MenuAdapter extends ArrayAdapter<String> {

            MenuAdapter(final Context ctx) {
                super(ctx,
                        android.R.layout.simple_list_item_1);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        }

        final class NoOpClickListener implements DialogInterface.OnClickListener {

            NoOpClickListener() {
            }

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Do Nothing
            }
        }

        /**
         * Used as the negative button, so "취소" closes the menu dialog.
         */
        final class DismissClickListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(final DialogInterface dialog, final int buttonId)
            {
                dialog.dismiss();
            }

        }
    }

    /**
     * Reads the "_data" column of the first row for uri. Returns that string, null when the cursor
     * is null or has no rows, and "" when the query or the read throws; the cursor is closed in
     * every case.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // Only the first row is used; for an _id selection there is at most one.
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Throwable e) {
            // Every Throwable is caught here, including one from a null uri or a missing column,
            // and turned into "".
            e.printStackTrace();
            return "";
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * The date the date picker opens at. It is filled with today on the first call only; after
     * that it keeps the last confirmed date, so the picker reopens there.
     */
    public D_DayVo editingDay = null;

    /**
     * Lets the user pick a date; on confirm, target gets the text yyyyMMdd and a D_DayVo tag with
     * the same year, month and day, and editingDay is updated too.
     */
    public final void showDatePicker(final TextView target) {
        final LayoutInflater inflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View beauty_pointView = inflater.inflate(com.bratetra.lunarCal.R.layout.dialog_select_year_month_day, null, false);

        NumberPicker yearPicker = beauty_pointView.findViewById(com.bratetra.lunarCal.R.id.year_picker);
        NumberPicker monthPicker = beauty_pointView.findViewById(com.bratetra.lunarCal.R.id.month_picker);
        NumberPicker dayPicker = beauty_pointView.findViewById(com.bratetra.lunarCal.R.id.day_picker);


        yearPicker.setMinValue(1900);//시작
        yearPicker.setMaxValue(2050);//끝

        monthPicker.setMinValue(1);//시작
        monthPicker.setMaxValue(12);//끝

        // Days range from 1 to 31 whatever month is chosen.
        dayPicker.setMinValue(1);//시작
        dayPicker.setMaxValue(31);//끝


        TextView title = beauty_pointView.findViewById(com.obnovia.sdk.R.id.title);
        title.setText("날짜를 입력하세요");

        // Today is read as three separately formatted numbers, for example 2024, 3 and 7.
        if (editingDay == null) {
            editingDay = new D_DayVo();


            SimpleDateFormat yearSimple = new SimpleDateFormat("yyyy");
            SimpleDateFormat monthSimple = new SimpleDateFormat("MM");
            SimpleDateFormat daySimple = new SimpleDateFormat("dd");
            long now = System.currentTimeMillis();
            Date date = new Date(now);

            int year2 = Integer.parseInt(yearSimple.format(date));
            int month2 = Integer.parseInt(monthSimple.format(date));
            int day2 = Integer.parseInt(daySimple.format(date));


            editingDay.setYear(year2);
            editingDay.setMonth(month2);
            editingDay.setDay(day2);
        }


        //완료버튼
        LinearLayout deleteBtn = beauty_pointView.findViewById(com.bratetra.lunarCal.R.id.btn_delete);
        // The delete-named button is the confirm button of this dialog.
        deleteBtn.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The pickers are read 350 ms after the press, and it is confirmDialog as set at
                // that moment that is dismissed.
                deleteBtn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int year = yearPicker.getValue();
                        int month = monthPicker.getValue();
                        int day = dayPicker.getValue();


                        // editingDay takes the chosen date so the next call of this method opens
                        // on it.
                        editingDay.setYear(year);
                        editingDay.setMonth(month);
                        editingDay.setDay(day);

                        // Month and day are padded to two digits: 2024, 3, 7 gives the text
                        // "20240307".
                        String monthStr = "" + month;
                        String dayStr = "" + day;

                        if (monthStr.length() == 1) monthStr = "0" + monthStr;
                        if (dayStr.length() == 1) dayStr = "0" + dayStr;
                        target.setText(year + monthStr + dayStr);


                        //Save D-day date value to Tag
                        D_DayVo ddayVo = new D_DayVo();
                        // The tag gets a new D_DayVo, not editingDay, so later changes to
                        // editingDay do not alter a tag that is already set.
                        ddayVo.setYear(year);
                        ddayVo.setMonth(month);
                        ddayVo.setDay(day);
                        target.setTag(ddayVo);
                        confirmDialog.dismiss();


                    }
                }, 350);
            }
        });

        // Values come from editingDay, which is non-null by this point.
        yearPicker.setValue(editingDay.getYear());
        monthPicker.setValue(editingDay.getMonth());
        dayPicker.setValue(editingDay.getDay());

        androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());
        mBuilder.setView(beauty_pointView);
        // Replaces any previous dialog in confirmDialog, so the delayed dismiss above closes this
        // one.
        confirmDialog = mBuilder.create();
        confirmDialog.getWindow().getAttributes().windowAnimations = com.bratetra.lunarCal.R.style.DialogAnimation;
        confirmDialog.show();
    }


    /**
     * Shows the activity's new D-day fragment 100 ms after the tap.
     */
    class ddayBtnListener extends ViewClickListener {

        @Override
        public void onViewClick(View v) {
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mainActivity.showNewDdayFragment();
                }
            }, 100);
        }
    }


    class r_s_btnClick extends ViewClickListener {

        @Override
        public void onViewClick(View v) {
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The conversion fragment lives on the activity; it is created on first use
                    // and reused after that, so its state survives leaving and reopening it.
                    if(mainActivity.convertSolarToLunaFragment == null){
                        mainActivity.convertSolarToLunaFragment = new LunarConvertFragment(mainActivity);
                    }
                    mainActivity.showFragment(mainActivity.convertSolarToLunaFragment);
                }
            }, 100);
        }
    }

    class s_r_btnClick extends ViewClickListener {

        @Override
        public void onViewClick(View v) {
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Same lazy creation as r_s_btnClick, for the other conversion fragment field
                    // of the activity.
                    if(mainActivity.convertLunaToSunFragment == null){
                        mainActivity.convertLunaToSunFragment = new LunarToSolarFragment(mainActivity);
                    }
                    mainActivity.showFragment(mainActivity.convertLunaToSunFragment);
                }
            }, 100);
        }
    }

    class setBtnClick extends ViewClickListener {

        @Override
        public void onViewClick(View v) {
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The config fragment is likewise created once and kept on the activity.
                    if(mainActivity.configFragment == null){
                        mainActivity.configFragment = new ConfigFragment(mainActivity);
                    }
                    mainActivity.showFragment(mainActivity.configFragment);
                }
            }, 100);
        }
    }


    /**
     * Opens the title-less main menu popup; each entry's listener gets this fragment and the popup
     * so it can act and then close it.
     */
    class setMenuClick extends ViewClickListener {

        @Override
        public void onViewClick(View v) {
            // A new Dialog is built on every tap; nothing keeps it after it is shown.
            final Dialog alertDialog = new Dialog(requireContext());
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.main_menu);

            // 다이얼로그 window 관련 설정 ****************************
            final Window window = alertDialog.getWindow();
            final WindowManager.LayoutParams wpm = window.getAttributes();
            // Full-width, content-height window with a transparent background, the same layout as
            // the schedule popup.
            wpm.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wpm.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            alertDialog.getWindow().setAttributes(wpm);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));

            // Back press and outside taps can close the menu as well as the close box.
            alertDialog.setCancelable(true);

            LinearLayout closeLayout2 = alertDialog.findViewById(R.id.btn_close_box);
            closeLayout2.setOnClickListener(new MenuCloseClick(
                    alertDialog));


            // The D-day and monthly-schedule entries and the two conversion entries each have
            // their own listener class.
            ConstraintLayout menuDday = alertDialog.findViewById(com.bratetra.lunarCal.R.id.menu_dday_box);
            menuDday.setOnClickListener(new MenuDdayClick(MainFragment.this, alertDialog));


            ConstraintLayout menuSchedule = alertDialog.findViewById(com.bratetra.lunarCal.R.id.menu_monthly_schedule_box);
            menuSchedule.setOnClickListener(new MenuMonthlyScheduleClick(MainFragment.this, alertDialog));


            ConstraintLayout menu_s2r= alertDialog.findViewById(com.bratetra.lunarCal.R.id.menu_convert_solar2luna);
            menu_s2r.setOnClickListener(new MenuSolarToLunarClick(MainFragment.this, alertDialog));

            ConstraintLayout menu_r2s= alertDialog.findViewById(com.bratetra.lunarCal.R.id.menu_convert_luna2solar);
            menu_r2s.setOnClickListener(new MenuLunarToSolarClick(MainFragment.this, alertDialog));
            alertDialog.show();
        }
    }


    /**
     * Created with the fragment object, before onCreateView, which attaches them to the grid and
     * the navigation views.
     */
    public CalendarTouchListener mTouchListener = new CalendarTouchListener();
    public DayItemClickListener mItemClick = new DayItemClickListener();
    public MonthNavClickListener monthNavClickListener = new MonthNavClickListener();
}
