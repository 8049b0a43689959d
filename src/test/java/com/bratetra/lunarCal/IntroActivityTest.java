/*
 * Covers four exits of the intro activity: with media permissions granted it starts MainActivity
 * and posts stats to the ApiServer; with permissions denied through PermissionActivity it
 * finishes; launched with the aF extra it finishes itself after 500 ms; and a push received with
 * the display off launches it with that extra. The network test starts the server on ApiClient's
 * port and stops it in finally.
 */
package com.bratetra.lunarCal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.view.Display;

import com.bratetra.lunarCal.services.MyFcmListener;

import common.ApiClient;
import common.AppPrefs;
import permission.PermissionActivity;
import push.PushMessage;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private IntroActivity launch(boolean aF) {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The aF flag rides on the launcher intent as a boolean extra.
        return Robolectric.buildActivity(IntroActivity.class, aF ? launcher.putExtra("aF", true) : launcher).setup().get();
    }

    @Test
    public void grantedReachesTheMainScreenAndPostsTheStats() throws Exception {
        ApiServer server = ApiServer.start(ApiClient.client.baseUrl().port());
        try {
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
            IntroActivity intro = launch(false);
            Intent next = null;
            // Waits up to 400 rounds of 25 ms, about ten seconds, until both an activity start and
            // a stats post are seen; once found, the started intent is kept rather than read
            // again.
            for (int i = 0; i < 400 && (next == null || server.stats.isEmpty()); i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
                next = next != null ? next : shadowOf(app).getNextStartedActivity();
            }
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(intro.isFinishing());
            Map<String, String> stats = server.stats.get(0);
            // The stats carry the push id saved in prefs under nFcmId, which must be non-empty, an
            // adid of "unknown" and the package name.
            assertEquals(AppPrefs.prefs().getString("nFcmId", ""), stats.get("message_key"));
            assertFalse(stats.get("message_key").isEmpty());
            assertEquals("unknown", stats.get("adid"));
            assertEquals(app.getPackageName(), stats.get("package_name"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void deniedClosesTheIntro() {
        IntroActivity intro = launch(false);
        // Without grants the intro starts PermissionActivity, built here from that recorded
        // intent.
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The positive button of the explanation dialog triggers the permission request read back
        // next.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        // Both results denied, delivered with request code 1, must close the intro.
        ask.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(intro.isFinishing());
    }

    @Test
    public void aFClosesTheIntroAfter500ms() {
        IntroActivity intro = launch(true);
        // 400 ms falls short of the delay; another 100 ms reaches 500 ms, when the intro finishes.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertFalse(intro.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void pushWithTheScreenOffStartsTheIntro() {
        // The first display is set off so the listener takes its screen-off path.
        shadowOf(app.getSystemService(DisplayManager.class).getDisplays()[0]).setState(Display.STATE_OFF);
        MyFcmListener listener = Robolectric.buildService(MyFcmListener.class).create().get();
        Bundle extras = new Bundle();
        extras.putString("from", "sender");
        extras.putString("title", "보름달");
        PushMessage message = new PushMessage(extras);
        listener.onMessageReceived(message);
        assertEquals("보름달", message.data.get("title"));
        // "from" is kept out of the message data while other extras such as the title stay in it.
        assertFalse(message.data.containsKey("from"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), started.getComponent().getClassName());
        // The aF extra makes this the self-closing launch checked in the 500 ms test.
        assertTrue(started.getBooleanExtra("aF", false));
    }
}
