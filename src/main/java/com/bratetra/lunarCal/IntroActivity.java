/*
 * Runs the launch screen: unless the intent asks it to close, it reads the install referrer once,
 * records the app version, requests media or storage permissions by SDK level, and then drives a
 * chain of handler messages. In the shown chain, the app set id fetch ends in exactly one TIME_OUT
 * message, which posts device statistics and then sends SEND_TOKEN, which schedules the main
 * screen after a delay. The skipIntro flag is shared between onCreate and the SEND_TOKEN branch,
 * and asynchronous results reach the screen logic as messages on the activity's handler.
 */
package com.bratetra.lunarCal;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.obnovia.sdk.api.JjAPI;

import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;

import app.calendar.FinishRunnable;
import app.calendar.IntroActivityCallback;
import app.calendar.IntroFlowCallback;
import app.calendar.StartMainRunnable;
import app.calendar2.FetchTask;

import appsetclient.AppSetIdClient;

import appsetinfo.AppSetIdInfo;

import async.FailureListener;
import async.ResultFuture;
import async.ResultListener;
import async.ResultSource;
import async.SuccessListener;

import background.TokenRunnable;

import common.ApiClient;
import common.AppPrefs;
import common.BaseActivity;
import common.DialogCallback;

import retrofit2.Call;

import installinfo.ReferrerDetails;

import instanceid.TokenProvider;

import util.DebugLog;

import permission.PermissionRequest;

import referrer.ReferrerClient;
import referrer.ReferrerListener;

import service.StatsApi;

import startup.AppInitializer;

public class IntroActivity extends BaseActivity {
    /**
     * Created in onCreate only on the normal path; it stays null when the aF extra is true, and
     * the referrer listener reads details through it.
     */
    public ReferrerClient referrerClient;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        AppCompatImageView bg = findViewById(R.id.bg);
        Settings.Secure.getInt(this.getContentResolver(), "development_settings_enabled", 0);
        Intent intent = getIntent();
        // The assignment stores the aF extra in skipIntro; when it is true, all setup is skipped
        // and the activity finishes after 500 ms, so a later SEND_TOKEN schedules nothing.
        if (skipIntro = intent.getBooleanExtra("aF", false)) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    skipIntro = true;
                    finish();
                    DebugLog.info("FIN");
                }
            }, 500);
        } else {
            referrerClient = new ReferrerClient(this);
            referrerSetup:
            {
                // The fr flag defaults to true and is cleared only after referrer details are read
                // without an exception, so the referrer is queried on each normal launch until one
                // read succeeds.
                if (AppPrefs.prefs().getBoolean("fr", true)) {
                    ReferrerClient client = referrerClient;
                    ReferrerListener listener = new ReferrerListener() {
                        @Override
                        public final void onResult(int responseCode) {
                            // Any nonzero code from the setup below (1 blocked bind, 2 service
                            // missing or unsupported, 3 connecting or closed, 4 no permission) is
                            // ignored and leaves fr set for the next launch.
                            if (responseCode != 0) {
                                return;
                            }
                            try {
                                ReferrerDetails response = referrerClient.getDetails();
                                HashMap<String, String> referrer = parseReferrer(response.bundle.getString("install_referrer"));
                                long referrerClickTimestampSeconds = response.bundle.getLong("referrer_click_timestamp_seconds");
                                long referrerInstallBeginTimestampSeconds = response.bundle.getLong("install_begin_timestamp_seconds");
                                SharedPreferences.Editor ap = AppPrefs.prefs().edit();
                                ap.putBoolean("fr", false);
                                ap.apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // 설치 리퍼러 서비스 연결
                    int state = client.state;
                    // Client state 2 with both service and connection present means already
                    // connected, so details are read at once; 1 (connecting) and 3 (closed) both
                    // report code 3; any other state starts a fresh bind.
                    if (state == 2 && client.service != null && client.connection != null) {
                        DebugLog.verbose("Service connection is valid. No need to re-initialize.");
                        listener.onResult(0);
                    } else if (state == 1) {
                        DebugLog.warn("Client is already in the process of connecting to the service.");
                        listener.onResult(3);
                    } else if (state == 3) {
                        DebugLog.warn("Client was already closed and can't be reused. Please create another instance.");
                        listener.onResult(3);
                    } else {
                        DebugLog.verbose("Starting install referrer service setup.");
                        // The intent names one fixed component in the store package, so resolving
                        // it checks that this exact service exists on the device.
                        Intent serviceIntent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
                        serviceIntent.setComponent(new ComponentName("com.android.vending",
                                "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
                        // Only a resolved service owned by the store package and with a class name
                        // passes; an empty or null result resets state to 0 and reports code 2.
                        List<ResolveInfo> services = client.context.getPackageManager().queryIntentServices(serviceIntent, 0);
                        ServiceInfo serviceInfo;
                        if (services != null && !services.isEmpty() && (serviceInfo = services.get(0).serviceInfo) != null) {
                            String packageName = serviceInfo.packageName;
                            String className = serviceInfo.name;
                            if ("com.android.vending".equals(packageName) && className != null) {
                                PackageManager packageManager = client.context.getPackageManager();
                                boolean supported;
                                try {
                                    // A missing store package counts as unsupported, and a
                                    // versionCode below the threshold also ends in code 2 with
                                    // state reset to 0.
                                    supported = packageManager.getPackageInfo("com.android.vending", PackageManager.GET_META_DATA).versionCode >= 80837300;
                                } catch (PackageManager.NameNotFoundException e) {
                                    supported = false;
                                }
                                if (supported) {
                                    Intent bindIntent = new Intent(serviceIntent);
                                    // The connection is stored on the client before binding and
                                    // carries the listener; on a successful bind this method sends
                                    // no result itself, the listener goes only to the connection
                                    // object.
                                    ReferrerClient.ReferrerConnection connection = client.connection = client.new ReferrerConnection(listener);
                                    boolean bound;
                                    try {
                                        // BIND_AUTO_CREATE starts the service if needed; a false
                                        // return means the bind was refused and is reported as
                                        // code 1 with state reset to 0.
                                        bound = client.context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
                                    } catch (SecurityException e) {
                                        DebugLog.warn("No permission to connect to service.");
                                        client.state = 0;
                                        listener.onResult(4);
                                        // Leaves the labeled block because bound has no value
                                        // here; execution continues with saving the version below.
                                        break referrerSetup;
                                    }
                                    if (bound) {
                                        DebugLog.verbose("Service was bonded successfully.");
                                    } else {
                                        DebugLog.warn("Connection to service is blocked.");
                                        client.state = 0;
                                        listener.onResult(1);
                                    }
                                } else {
                                    DebugLog.warn("Play Store missing or incompatible. Version 8.3.73 or later required.");
                                    client.state = 0;
                                    listener.onResult(2);
                                }
                            } else {
                                DebugLog.warn("Play Store missing or incompatible. Version 8.3.73 or later required.");
                                client.state = 0;
                                listener.onResult(2);
                            }
                        } else {
                            client.state = 0;
                            DebugLog.verbose("Install Referrer service unavailable on device.");
                            listener.onResult(2);
                        }
                    }
                }
            }
            try {
                // Saves versionName under ver; concatenating with an empty string turns a null
                // versionName into the text null instead of storing null.
                PackageInfo pi = getPackageManager().getPackageInfo(this.getPackageName(), 0);
                String version = pi.versionName;
                SharedPreferences.Editor ap = AppPrefs.prefs().edit();
                ap.putString("ver", "" + version);
                ap.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String[] permissions;
            // Permissions by SDK level: 33 and up asks for media images and video, 30 to 32 for
            // read storage, below 30 for write and read storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions = new String[] {
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                };
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                permissions = new String[] {
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            } else {
                permissions = new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            }
            // Callback, rationale and permissions are all assigned before request() is called; the
            // rationale text is read from the request's own context.
            PermissionRequest pr = new PermissionRequest();
            pr.callback = new IntroFlowCallback(this);
            pr.rationale = pr.context.getText(R.string.m_msg_15);
            pr.permissions = permissions;
            pr.request();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only on first start, passing this activity and its package
        // name.
        JjAPI.getAdinfo(this, getPackageName());
    }
    /**
     * Splits a query on & and each pair on =, keeping the key and its first value; a missing value
     * becomes an empty string and a repeated key keeps its last value. Example: a=1&b&c=2=3&a=4
     * gives a=4, b empty, c=2. A trailing = also gives an empty value, since split drops trailing
     * empty pieces.
     */
    public final HashMap<String, String> parseReferrer(String query) {
        HashMap<String, String> params = new HashMap<>();
        if (query == null || "".equals(query)) {
            return params;
        }
        // StringTokenizer skips empty pieces, so a&&b yields only the tokens a and b.
        StringTokenizer st = new StringTokenizer(query, "&");
        while(st.hasMoreTokens()) {
            String token = st.nextToken();
            String[] kv_s = token.split("=");
            if (kv_s.length > 1) {
                params.put(kv_s[0], kv_s[1]);
            } else {
                params.put(kv_s[0], "");
            }
        }
        return params;
    }
    /**
     * Set from the aF extra in onCreate and again by the delayed finish; read by SEND_TOKEN to
     * decide whether to open the main screen.
     */
    public boolean skipIntro = false;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Message codes for handleMessage; TIME_OUT and SEND_TOKEN are sent from this class, while
     * SKIP_INTRO and VERSION are read with a String in obj.
     */
    private final static int
            SKIP_INTRO = -1,
            SEND_TOKEN = 1,
            TIME_OUT   = 3,
            VERSION    = 6
    ;
    @Override
    public final void handleMessage(Message m) {
        try {
            switch (m.what) {
                // Shows obj as the dialog text, or the default string when obj is empty;
                // confirming closes the activity.
                case SKIP_INTRO: {
                    String message = (String) m.obj;
                    if (!"".equals(message)) {
                        this.showDialog(message, new DialogCallback() {
                            @Override
                            public final void onConfirm() {
                                IntroActivity.this.finish();
                            }
                        });
                    } else {
                        this.showDialog(getString(R.string.mg5), new DialogCallback() {
                            @Override
                            public final void onConfirm() {
                                IntroActivity.this.finish();
                            }
                        });
                    }
                    break;
                }
                case SEND_TOKEN: {
                    // Opens the main screen 1400 ms later only while skipIntro is false; when the
                    // intro is being skipped nothing is scheduled.
                    if (!this.skipIntro) {
                        if (this.skipIntro) {
                            handler.postDelayed(new FinishRunnable(this), 300);
                        } else {
                            handler.postDelayed(new StartMainRunnable(this), 1400);
                        }
                    }
                    break;
                }
                case TIME_OUT: {
                    // TIME_OUT arrives once from fetchAdId and starts the statistics post.
                    sendStatistics();
                    break;
                }
                case VERSION: {
                    // Confirming opens the store listing for this package through a market: URI
                    // and then closes the activity.
                    showDialog((String) m.obj, new DialogCallback() {
                        @Override
                        public final void onConfirm() {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse("market://details?id=" + IntroActivity.this.getPackageName()));
                            IntroActivity.this.startActivity(browserIntent);
                            IntroActivity.this.finish();
                        }
                    });
                    break;
                }
            }
        } catch (Exception e) {e.printStackTrace();}
    }
    /**
     * Sends TIME_OUT when the id result arrives or after 1000 ms, whichever comes first. A result
     * removes the pending timeout, and a result after it sends nothing more, so there is one TIME_OUT.
     */
    public final void fetchAdId() {
        // Shared by the result path and the delayed path; getAndSet lets only the first caller
        // send TIME_OUT.
        final AtomicBoolean timeOutSent = new AtomicBoolean();
        final Runnable timeoutRunnable = new Runnable() {
            @Override
            public final void run() {
                if (!timeOutSent.getAndSet(true)) {
                    handler.sendEmptyMessage(TIME_OUT);
                }
            }
        };
        Context context = this.getApplicationContext();
        AppSetIdClient client = new AppSetIdClient(context);
        ResultFuture task = client.getIdInfo();
        task.addOnResultListener(new ResultListener() {
            @Override
            public final void onResult(Object result) {
                AppSetIdInfo idInfo;
                // A null result or an empty id stores unknown as the ad id, and TIME_OUT still
                // follows.
                if (result != null && !TextUtils.isEmpty(((AppSetIdInfo) result).id)) {
                    idInfo = (AppSetIdInfo) result;
                    AppPrefs.setAdId(idInfo.id);
                    JjAPI.setGoogleAdId(IntroActivity.this, idInfo.id);
                    DebugLog.info("AppSET id :" + idInfo.id);
                } else {
                    AppPrefs.setAdId("unknown");
                }
                // Cancelling the pending delay and running the runnable directly sends TIME_OUT
                // now, unless the 1000 ms delay already sent it.
                handler.removeCallbacks(timeoutRunnable);
                timeoutRunnable.run();
            }
        });
        // Posted after the listener is registered; if the result arrives first, this delayed run
        // finds the flag set and sends nothing.
        handler.postDelayed(timeoutRunnable, 1000);
    }
    public final void fetchFcmToken() {
        FirebaseMessaging messaging;
        // The messaging instance is obtained while holding the FirebaseMessaging class lock.
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(AppInitializer.getInstance());
        }
        TokenProvider tokenProvider = messaging.tokenProvider;
        ResultFuture tokenTask;
        // With a token provider its task is used; otherwise a TokenRunnable fills a new result
        // source on the messaging executor and that source's future is listened to.
        if (tokenProvider != null) {
            tokenTask = tokenProvider.getTokenTask();
        } else {
            ResultSource source = new ResultSource<>();
            messaging.executor.execute(new TokenRunnable(messaging, source, 5));
            tokenTask = source.future;
        }
        tokenTask.addOnSuccessListener(new SuccessListener() {
            @Override
            public final void onSuccess(ResultFuture task) {
                IntroActivity self = IntroActivity.this;
                // Only a successful task stores the token, skipping an empty one, and then starts
                // FetchTask with a callback bound to this activity.
                if (task.isSuccessful()) {
                    String token = (String) task.getResult();
                    if (!"".equals(token)) {
                        AppPrefs.setFcmToken(token);
                    }
                    FetchTask fetchTask = new FetchTask(self.getApplicationContext());
                    fetchTask.activity = new IntroActivityCallback(self);
                    fetchTask.execute();
                }
            }
        }).addOnFailureListener(new FailureListener() {
            @Override
            public final void onFailure(Exception e) {
                // A token failure falls through to the app set id fetch, which leads to TIME_OUT
                // and the statistics post.
                IntroActivity.this.fetchAdId();
            }
        });
    }
    public final void sendStatistics() {
        // Starts from the shared default parameters and adds the ad id, SDK level, the stored
        // nFcmId value, package name, device model and manufacturer.
        HashMap<String, String> param = ApiClient.defaultParams();
        param.put("adid", AppPrefs.getAdId());
        DebugLog.info("" + AppPrefs.getAdId());
        param.put("os_v"    , "" + Build.VERSION.SDK_INT);
        param.put("message_key", AppPrefs.prefs().getString("nFcmId", ""));
        DebugLog.info(AppPrefs.prefs().getString("nFcmId", ""));
        param.put("package_name", getPackageName());
        try {
            param.put("phone_model", Build.MODEL);
            param.put("manufacturer", Build.MANUFACTURER);
        } catch (Exception e) {e.printStackTrace();
        }
        // The post is asynchronous and StatsCallback only logs its outcome; SEND_TOKEN is sent
        // right away without waiting, so the main screen is scheduled whether or not the post
        // succeeds.
        StatsApi api = ApiClient.client.create(StatsApi.class);
        Call<HashMap> call = api.postStats(param);
        call.enqueue(new StatsCallback());
        this.handler.sendMessage(this.handler.obtainMessage(SEND_TOKEN, null));
    }
}
