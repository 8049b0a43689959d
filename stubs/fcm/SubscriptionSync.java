// Stand-in for Firebase Messaging's topic subscription sync: topics waiting to be synced.
package fcm;

import java.util.ArrayDeque;
import java.util.Queue;

public class SubscriptionSync {
    public final Queue<String> pending = new ArrayDeque<>();
    public boolean syncing;
    public long syncDelaySeconds;

    /** Marks a sync as running, to start after the given delay. */
    public synchronized void startSync(long delaySeconds) {
        syncDelaySeconds = delaySeconds;
        syncing = true;
    }
}
