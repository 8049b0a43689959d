// Stand-in for Firebase Messaging's entry point: the token provider, the auto-init switch and the
// token executor.
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import instanceid.TokenProvider;
import startup.AppInitializer;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public final AppInitializer app;
    /** The instance-id token provider, when one is registered; none here, so tokens come from executor. */
    public TokenProvider tokenProvider;
    /** Auto-init (on by default): topic syncs start only while it is on. */
    public final AutoInit autoInit = new AutoInit();
    /** Runs token work off the caller's thread. */
    public final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "FirebaseMessaging");
        thread.setDaemon(true);
        return thread;
    });

    public FirebaseMessaging(AppInitializer app) {
        this.app = app;
    }

    /** The one messaging instance of the Firebase app. */
    public static synchronized FirebaseMessaging getInstance(AppInitializer app) {
        if (instance == null) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    /** This install's push token: issued once on this machine and kept, as the messaging service would. */
    public synchronized String issueToken() {
        SharedPreferences store = app.context.getSharedPreferences("firebase_messaging", 0);
        String token = store.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            store.edit().putString("token", token).apply();
        }
        return token;
    }

    public static final class AutoInit {
        public boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
