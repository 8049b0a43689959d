/*
 * Robolectric tests of the settings screen opened by the main screen's settings button. They cover
 * the FAQ card, the notification switch with its service and boot receiver, D-day backup and
 * restore through a picked folder, and the banner box filled from a local ApiServer. Each test
 * builds a fresh MainActivity, so no screen state carries over.
 */
package app.calendar.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;

import com.bratetra.lunarCal.MainActivity;
import com.bratetra.lunarCal.R;
import com.bratetra.lunarCal.services.MrReceiver;
import com.bratetra.lunarCal.services.NotiService;
import com.obnovia.sdk.views.MyBanner;

import app.backup.storage.DdayDbHelper;
import common.ApiClient;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private ConfigFragment config;

    /** The main screen's settings button shows the settings. */
    private void openSettings() {
        // setup() takes the activity through create, start and resume. Idling 500 ms of
        // main-looper time after the click lets the settings fragment's posted work run before its
        // fields are read.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.li_btn_setting).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        config = main.configFragment;
    }

    @Test
    public void faqCardOpensAndCloses() {
        openSettings();
        // 600 ms of idle time after each click lets the expand or collapse finish before
        // visibility is checked.
        config.cardView.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, config.expandableView.getVisibility());
        config.expandButton.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, config.expandableView.getVisibility());
    }

    @Test
    public void switchPostsThenRemovesTheOngoingNotificationAndBootReadsTheChoice() {
        // Granted before the click, so the ongoing notification may be posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        openSettings();
        config.floatingSetSwitch.performClick();
        // The switch only starts NotiService. This builds the started intent into a service and
        // runs one start command, which posts the single notification counted below.
        ServiceController<NotiService> service =
                Robolectric.buildService(NotiService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).size());

        // With the switch still on, a boot broadcast to MrReceiver starts NotiService again.
        new MrReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(NotiService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Turning the switch off makes the service stop itself, and destroying it then clears its
        // notification.
        config.floatingSetSwitch.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void restoreWithoutABackupFailsThenBackupAndRestoreBringBackADeletedDday() {
        openSettings();
        SQLiteDatabase db = new DdayDbHelper(main).getWritableDatabase();
        db.execSQL("INSERT INTO dday(d_day, d_text, descr, isLunar, year, month, day) VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[] {"20300101", "", "생일", 0, 2030, 1, 1});
        db.close();
        Uri folder = PickedFolder.pick();
        // Restoring before anything was backed up to the folder fails with a toast. The backup
        // that follows writes the inserted row out.
        pickFolder(config.restoreButton, folder);
        assertEquals("SAF Backup/Restore failed", ShadowToast.getTextOfLatestToast());
        pickFolder(config.backupButton, folder);

        db = new DdayDbHelper(main).getWritableDatabase();
        // Deleting every row and seeing an empty list shows that it is the later restore, not
        // leftover data, that brings the row back.
        db.delete("dday", null, null);
        db.close();
        assertEquals(0, main.loadDdayList().size());
        pickFolder(config.restoreButton, folder);
        assertEquals("생일", main.loadDdayList().get(0).desc);
    }

    /**
     * Opens a backup or restore row and confirms its dialog through btn_delete. It then checks
     * that a folder-tree picker was requested and answers it with RESULT_OK and the given folder
     * uri.
     */
    private void pickFolder(View row, Uri folder) {
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(folder));
    }

    @Test
    public void bannerBoxShowsTheBannerSetForThisPackage() throws Exception {
        // The server listens on the port of ApiClient's base url, so the app's own client reaches
        // it.
        ApiServer server = ApiServer.start(ApiClient.client.baseUrl().port());
        try {
            server.banners.put(app.getPackageName(), "http://localhost/banner.html");
            openSettings();
            // Polls up to 200 times at 25 ms each, about 5 s. Sleeping lets the network answer
            // arrive, and idling runs what it posted to the main thread.
            for (int i = 0; i < 200 && config.adBox.getChildCount() == 0; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(View.VISIBLE, config.adBox.getVisibility());
            assertEquals("http://localhost/banner.html", ((MyBanner) config.adBox.getChildAt(0)).url);
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop();
        }
    }
}
