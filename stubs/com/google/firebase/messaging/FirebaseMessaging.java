// Stand-in for Firebase Messaging's entry point: the token provider, the auto-init switch and the
// token executor.
package com.google.firebase.messaging;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import instanceid.TokenProvider;
import startup.AppInitializer;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public final AppInitializer app;
    /** The instance-id token provider, when one is registered; none here, so tokens come from h. */
    public TokenProvider b;
    /** Auto-init (on by default): topic syncs start only while it is on. */
    public final AutoInit g = new AutoInit();
    /** Runs token work off the caller's thread. */
    public final Executor h = Executors.newSingleThreadExecutor(r -> {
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

    public static final class AutoInit {
        public boolean enabled = true;

        public boolean b() {
            return enabled;
        }
    }
}
