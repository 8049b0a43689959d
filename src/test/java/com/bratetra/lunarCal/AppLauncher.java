/*
 * Runs the whole app inside Robolectric from its launcher intent to MainActivity, then dumps the
 * visible texts and a rendered screenshot. An ApiServer is started on the port of ApiClient's base
 * URL so the app's network calls are answered locally, and every permission the manifest requests
 * is granted up front. Each activity the app starts is built from the intent it recorded, until
 * the shown one is MainActivity or about five seconds pass.
 */
package com.bratetra.lunarCal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import common.ApiClient;
import server.ApiServer;

/**
 * The start: Robolectric is the app's host here. It creates the app from the manifest, starts the launcher
 * activity, grants what it asks, serves the app's web API from the local stand-in, runs the intro flow until MainActivity shows, prints the texts on the screen
 * and writes target/screen.png. Run with: mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server listens on the client's own port, so the app needs no changed setting to
        // reach it.
        ApiServer server = ApiServer.start(ApiClient.client.baseUrl().port());
        String[] asked = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = start(launch);
        // At most 200 rounds of 25 ms; sleeping while idling lets background threads run in real
        // time as the looper clock advances by the same amount.
        for (int i = 0; i < 200 && !shown.getClass().getName().endsWith(".MainActivity"); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            // Only a newly started activity replaces the shown one, so if the rounds run out the
            // last activity started is the one dumped.
            if (next != null) {
                shown = start(next);
            }
        }
        // One more second lets MainActivity finish its posted loading before it is read.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("Showing " + shown.getClass().getSimpleName() + ":");
        printTexts(root);
        // An exact measure and layout give the decor view the same size as the bitmap it draws
        // into.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png; the API server got " + server.stats);
        server.stop();
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class named by the intent's component is loaded by reflection; asSubclass throws if
        // it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped with its whole subtree, so only texts on screen
        // print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
