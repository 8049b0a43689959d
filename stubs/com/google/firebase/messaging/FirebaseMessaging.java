// Stand-in for Firebase Messaging's entry point: the auto-init switch and the token executor.
package com.google.firebase.messaging;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseMessaging {
    /** Auto-init (on by default): topic syncs start only while it is on. */
    public final AutoInit g = new AutoInit();
    /** Runs token work off the caller's thread. */
    public final Executor h = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "FirebaseMessaging");
        thread.setDaemon(true);
        return thread;
    });

    public static final class AutoInit {
        public boolean enabled = true;

        public boolean b() {
            return enabled;
        }
    }
}
