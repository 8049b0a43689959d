/*
 * Hosts the app's screens as fragments in one container and switches among them through
 * showFragment, which records the shown fragment in currentFragment. Back presses use that record:
 * off the main fragment they return to it, and on it they exit through an end dialog or a double
 * press. The overlay-permission flow runs in steps: onCreate sets overlayPermissionGranted,
 * openVerPermissionCheck opens system settings with request 300, onActivityResult rechecks the
 * grant, and onResume shows or hides the guide layout from the flag. Directory picks for backup
 * and restore come back through onActivityResult to BackupUtils, and loadDdayList reads saved dday
 * rows for callers.
 */
package com.bratetra.lunarCal;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import action.ActionTask;
import banner.BannerCallback;
import common.BaseActivity;
import app.calendar.NewDdayClickListener;
import app.calendar.DayLogClickListener;
import app.calendar.PermissionClickListener;
import util.DebugLog;
import app.backup.storage.BackupUtils;
import app.backup.storage.DdayDbHelper;
import app.calendar.ui2.BaseFragment;
import app.calendar.ui2.ConfigFragment;
import app.calendar.ui2.LunarConvertFragment;
import app.calendar.ui2.LunarToSolarFragment;
import app.calendar.ui2.MainFragment;
import app.calendar.ui2.SelectDdayFragment;

import com.bumptech.glide.Glide;
import com.obnovia.sdk.api.AdSettings;
import com.obnovia.sdk.api.JjAPI;
import com.obnovia.sdk.views.EndDialog;
import com.obnovia.sdk.views.EndDialogCallback;
import com.obnovia.sdk.views.MyBanner;
import com.bratetra.lunarCal.vo.BasicResponse;
import com.bratetra.lunarCal.vo.D_DayVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Reassigned on every loadDdayList call to a readable database taken from dbHelper.
     */
    public SQLiteDatabase database;
    public Toast exitToast;
    /**
     * Reused by showToast while the message stays the same; lastToastMessage holds the text it was
     * built with.
     */
    public Toast toast;
    public String lastToastMessage;
    /**
     * Created on the first showMainFragment call and reused afterward, so showFragment can compare
     * it by identity.
     */
    public MainFragment mainFragment;
    /**
     * One instance serves both the new-entry and detail views; callers set initialDay before each
     * show.
     */
    public SelectDdayFragment ddayFragment;
    public ConstraintLayout overlayPermissionLayout;
    /**
     * Read by onResume to show or hide overlayPermissionLayout; only onCreate and the request-300
     * result set it to true.
     */
    public boolean overlayPermissionGranted = false;

    /**
     * handleMessage does nothing while this is null or its adBox is null.
     */
    public ConfigFragment configFragment = null;
    public DdayDbHelper dbHelper ;

    /**
     * Replaced on each showFragment call, so it holds only the most recent transaction.
     */
    public FragmentTransaction fragmentTransaction;
    public FragmentManager fragmentManager;

    public LunarConvertFragment convertSolarToLunaFragment;   //양력 -> 음력
    public LunarToSolarFragment convertLunaToSunFragment;   //음력 -> 양력

    /**
     * Last fragment passed to showFragment; null until onCreate makes the first call.
     */
    public BaseFragment currentFragment;


    public BackStackListener backStackListener = new BackStackListener();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // fragmentManager must be set before showMainFragment, since showFragment begins its
        // transaction on it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(backStackListener);

        FrameLayout fragmentContainer = findViewById(R.id.fragment_container);

        showMainFragment();

        dbHelper = new DdayDbHelper(this);

        Button btnSelectDay = findViewById(R.id.btn_dday);
        btnSelectDay.setOnClickListener(new NewDdayClickListener(this));

        Button btnGetDDay = findViewById(R.id.btn_getdday);
        btnGetDDay.setOnClickListener(new DayLogClickListener(this));


        overlayPermissionLayout = findViewById(R.id.overlayPermissionLayout);
        ImageView adPermissionGuideImage = findViewById(R.id.overlayGuideImage);
        TextView adPermissionBt = findViewById(R.id.overlayPermissionBt);
        // The permission button stays hidden; the guide image carries the click handler instead.
        adPermissionBt.setVisibility(View.GONE);
        adPermissionGuideImage.setOnClickListener(new PermissionClickListener(this));

        // 29 이상에서만 오버레이 권한을 안내함
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Glide.with(this).load(R.drawable.permission_luna_cal).into(adPermissionGuideImage);
            } else {
                Glide.with(this).load(R.drawable.permission_luna_cal).into(adPermissionGuideImage);
            }

            // canDrawOverlays reports the current grant; if it is missing the flag stays false and
            // onResume shows the guide layout.
            if (Settings.canDrawOverlays(MainActivity.this)) {
                overlayPermissionGranted = true;
            }

        }else{
            // 28이하는 허용
            overlayPermissionGranted = true;
        }


    }


    /**
     * Builds the main fragment once; later calls pass the same instance to showFragment, which
     * returns early if it is already current.
     */
    public final void showMainFragment() {
        if (mainFragment == null) {
            mainFragment = new MainFragment(this);
        }
        showFragment(mainFragment);

    }


    /**
     * Message 987 carries a BasicResponse. A banner is shown only when code is 1, the URL is
     * non-empty, and configFragment and its adBox exist. Any other message is ignored.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 987) {
            BasicResponse response = (BasicResponse) msg.obj;
            if (configFragment != null) {
                if (response != null && response.getCode() == 1 && !TextUtils.isEmpty(response.getUrl())) {
                    // 배너 웹뷰 삽입
                    if(configFragment.adBox != null) {
                        // Clearing adBox first keeps a single banner when message 987 arrives more
                        // than once.
                        configFragment.adBox.removeAllViews();
                        // requireContext throws if configFragment is not attached to a context at
                        // this point.
                        final MyBanner banner = new MyBanner(configFragment.requireContext(), new BannerCallback());
                        configFragment.adBox.addView(banner);
                        configFragment.adBox.setVisibility(View.VISIBLE);
                        banner.startWebView(response.getUrl());
                    }
                }
            }
        }
    }


    /**
     * Shows a single-action notice: cancel is hidden, and both the close icon and btn_delete only
     * dismiss.
     */
    public final void showMessageDialog(String message) {
        Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ask_common);
        // Window attributes are set to full width and wrapped height, then written back; the cast
        // holds because a Dialog window's attributes are WindowManager.LayoutParams.
        ViewGroup.LayoutParams dialogLayoutParams = dialog.getWindow().getAttributes();
        dialogLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) dialogLayoutParams);
        // A transparent window background leaves only the layout's own drawing visible, without
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView closeBtn = dialog.findViewById(R.id.iv_close);
        TextView description = dialog.findViewById(R.id.message);
        description.setText(message);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnCancel.setVisibility(View.GONE);

        TextView btnDel = dialog.findViewById(R.id.btn_delete);

        closeBtn.setOnClickListener(new DismissDialogListener(dialog));
        btnDel.setOnClickListener(new DeleteDialogListener(dialog));
        // Cancelable, so the back key also dismisses without any action.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Same layout as showMessageDialog, but btn_delete runs task after dismissing; the close icon
     * and back key dismiss without running it.
     */
    public final void showConfirmDialog(String message, ActionTask task, String yesBtnText) {
        Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ask_common);
        ViewGroup.LayoutParams dialogLayoutParams = dialog.getWindow().getAttributes();
        dialogLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) dialogLayoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView closeBtn = dialog.findViewById(R.id.iv_close);
        TextView description = dialog.findViewById(R.id.message);
        description.setText(message);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnCancel.setVisibility(View.GONE);

        TextView btnDel = dialog.findViewById(R.id.btn_delete);

        closeBtn.setOnClickListener(new CloseDialogListener(dialog));
        // A null or empty yesBtnText leaves the layout's default label on btn_delete.
        if(!TextUtils.isEmpty(yesBtnText)){
            btnDel.setText(yesBtnText);
        }
        btnDel.setOnClickListener(new ConfirmDialogListener(dialog, task));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Reuses the existing Toast when the text matches the last one, so repeated calls reshow it; a
     * new text builds a new Toast. Once a toast exists, message must be non-null because equals is
     * called on it.
     */
    public final void showToast(String message) {
        if (toast == null || !message.equals(lastToastMessage)) {
            toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        }
        toast.show();

        lastToastMessage = message;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.log("onac res:" + requestCode);
        // 300 is the request code openVerPermissionCheck uses; if the grant is still missing, the
        // guide layout stays as it was.
        if (requestCode == 300) {
            if (Settings.canDrawOverlays(MainActivity.this)) {
                overlayPermissionGranted = true;
                overlayPermissionLayout.setVisibility(View.GONE);
            }

        } else if (BackupUtils.REQUEST_TREE_BACKUP == requestCode) {
            // A cancelled picker returns no data or no uri, and then nothing happens.
            if (data != null && data.getData() != null) {
                // Get the URI of the selected directory.
                Uri uri = data.getData();
                // Persisting read and write access keeps the picked directory usable after the
                // process restarts.
                this.getContentResolver().takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                try {
                    // API 29 and above back up into the picked tree; older versions call
                    // backupToExternal, which does not receive the uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        BackupUtils.backupToTree(this, uri);
                    } else {
                        BackupUtils.backupToExternal(this);
                    }
                } catch (IOException e) {
                    Log.e("DatabaseHelper", "Error during SAF backup/restore: " + e.getMessage());
                    Toast.makeText(this, "백업 / 복원에 실패 하였습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (BackupUtils.REQUEST_TREE_RESTORE == requestCode) {
            if (data != null && data.getData() != null) {
                // Get the URI of the selected directory.
                Uri uri = data.getData();
                this.getContentResolver().takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                try {
                    // Restore mirrors backup: tree-based on API 29 and above, the external route
                    // below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        BackupUtils.restoreFromTree(this, uri);
                    } else {
                        BackupUtils.restoreFromExternal(this);
                    }
                } catch (IOException e) {
                    Log.e("DatabaseHelper", "Error during SAF backup/restore: " + e.getMessage());
                    Toast.makeText(this, "SAF Backup/Restore failed", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Opens the system overlay-permission screen for this package; the grant is rechecked in
     * onActivityResult under request code 300.
     */
    public void openVerPermissionCheck(View view) {
        Intent ite = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        ite.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivityForResult(ite, 300);
    }

    /**
     * Time of the last exit-hint press; starting at 0 makes the first back press always show the
     * hint.
     */
    public long lastBackPressTime = 0;

    @Override
    public final void onBackPressed() {
        if (currentFragment instanceof MainFragment) {
            // A stored useEndPopup value of 1 selects the end dialog; any other value uses the
            // double-press exit.
            if (AdSettings.getInstance().getInt(this, "useEndPopup") == 1) {
                EndDialog endDialog = new EndDialog(this);
                // Appending the current time as a query value makes each request URL distinct;
                // okBtn finishes the activity while cancelBtn only logs.
                endDialog.showEndDialog(AdSettings.getInstance().getString(this, "endUrl") + "?time=" + System.currentTimeMillis(), new EndDialogCallback() {
                    @Override
                    public void cancelBtn() {
                        DebugLog.log("cancel");
                    }

                    @Override
                    public void okBtn() {
                        finish();
                    }
                });
            } else {
                // Example: with lastBackPressTime 10000, a press at 11500 is within 12000 and
                // finishes; a press at 12500 counts as a new first press and restarts the
                // two-second window.
                if (System.currentTimeMillis() > lastBackPressTime + 2000) {
                    lastBackPressTime = System.currentTimeMillis();
                    exitToast = Toast.makeText(this, "'뒤로' 버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT);
                    exitToast.show();
                    return;
                }
                if (System.currentTimeMillis() <= lastBackPressTime + 2000) {
                    finish();
                    // Cancelling after finish removes the hint toast from the screen.
                    exitToast.cancel();
                }
            }
        } else {
            // Off the main fragment, back always returns to it instead of popping the
            // FragmentManager back stack.
            showMainFragment();
        }
    }

    public final void showFragment(BaseFragment fragment) {
        // Identity check: asking for the fragment already shown skips the transaction entirely.
        if (currentFragment == fragment) {
            DebugLog.log("SAME FRAGMENT");
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        // Each switch is added to the back stack with no name.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.setReorderingAllowed(true);
        // ConfigFragment gets the move_right_in and move_left_out animations, the other four
        // listed types share enter_anim2 and exit_anim2, and any other BaseFragment is replaced
        // with no custom animation.
        if (fragment instanceof MainFragment) {
            fragmentTransaction.setCustomAnimations(R.anim.enter_anim2, R.anim.exit_anim2);
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            DebugLog.log("go main fragment");
        } else if (fragment instanceof SelectDdayFragment) {
            fragmentTransaction.setCustomAnimations(R.anim.enter_anim2, R.anim.exit_anim2);
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            DebugLog.log("go dday fragment");
        } else if (fragment instanceof LunarToSolarFragment) {
            fragmentTransaction.setCustomAnimations(R.anim.enter_anim2, R.anim.exit_anim2);
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            DebugLog.log("go ConvertLunaToSunFragment");
        } else if (fragment instanceof LunarConvertFragment) {
            fragmentTransaction.setCustomAnimations(R.anim.enter_anim2, R.anim.exit_anim2);
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            DebugLog.log("go ConvertSunToLunaFragment");
        } else if (fragment instanceof ConfigFragment) {
            fragmentTransaction.setCustomAnimations(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
            fragmentTransaction.replace(R.id.fragment_container, fragment);
        }
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
        // currentFragment changes at commit time, before the replace runs, because commit only
        // schedules the transaction.
        currentFragment = fragment;
    }


    @Override
    public final void onResume() {
        super.onResume();

        // Visibility is set from the flag on every resume, so a grant picked up in onCreate or
        // onActivityResult shows here.
        if(!overlayPermissionGranted){
            overlayPermissionLayout.setVisibility(View.VISIBLE);
        }else{
            overlayPermissionLayout.setVisibility(View.GONE);
        }

        // Any exception from JjAPI.init is printed and ignored so the resume goes on.
        try {
            JjAPI.init(getBaseContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every row of the dday table, newest _id first, into D_DayVo objects; an empty table
     * gives an empty list.
     */
    public final List<D_DayVo> loadDdayList() {
        database = dbHelper.getReadableDatabase();
        String sql = "SELECT _id,d_day, d_text, descr, isLunar,year,month,day FROM dday order by _id desc";
        Cursor c1 = database.rawQuery(sql, null);

        List<D_DayVo> diLst = new ArrayList<D_DayVo>();
        while (c1.moveToNext()) {
            D_DayVo dDayVo = new D_DayVo();
            dDayVo.setYear(c1.getInt(c1.getColumnIndex("year")));
            dDayVo.setMonth(c1.getInt(c1.getColumnIndex("month")));
            dDayVo.setDay(c1.getInt(c1.getColumnIndex("day")));
            dDayVo.setDesc(c1.getString(c1.getColumnIndex("descr")));

            // isLunar 1 marks a lunar date; any other value is treated as solar.
            if (c1.getInt(c1.getColumnIndex("isLunar")) == 1) {
                dDayVo.setLuna(true);
            } else {
                dDayVo.setLuna(false);
            }
            dDayVo.setId(c1.getInt(c1.getColumnIndex("_id")));

            diLst.add(dDayVo);
        }

        // Cursor and helper close before returning; each call opens the database again through
        // getReadableDatabase.
        c1.close();
        dbHelper.close();

        return diLst;
    }
    
    /**
     * Clears initialDay so the shared fragment opens for a new entry.
     */
    public final void showNewDdayFragment() {
        if (ddayFragment == null) {
            ddayFragment = new SelectDdayFragment(this);
        }
        ddayFragment.initialDay = null;
        showFragment(ddayFragment);
    }

    /**
     * Sets initialDay to the chosen entry; if the dday fragment is already current, showFragment
     * skips the transaction and only the field changes.
     */
    public final void showDdayDetailFragment(D_DayVo d_dayVo) {
        if (ddayFragment == null) {
            ddayFragment = new SelectDdayFragment(this);
        }
        ddayFragment.initialDay = d_dayVo;
        showFragment(ddayFragment);
    }
}
