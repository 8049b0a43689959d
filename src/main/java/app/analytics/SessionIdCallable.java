package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;
import java.util.concurrent.Callable;

import measurement.EventIdTask;
import measurement.MeasurementClient;
import measurement.BundleReceiver;

/**
 * 透過 FirebaseAnalytics 的用戶端查詢 Long 結果的 callable。
 * 最多等待 120 秒。
 */
public final class SessionIdCallable implements Callable<Long> {
    /**
     * 對應的 FirebaseAnalytics instance
     */
    public final FirebaseAnalytics analytics;

    /**
     * Creates a new {@code SessionIdCallable}.
     *
     * @param analytics Firebase Analytics instance
     */
    public SessionIdCallable(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    /**
     * Computes a result.
     *
     * @return computed result
     */
    @Override
    public Long call() {
        // Fails fast with NullPointerException if the analytics instance has no client.
        MeasurementClient client = analytics.client;
        Objects.requireNonNull(client);
        BundleReceiver l = new BundleReceiver();
        // The request runs on the client's queue; the listener receives the result.
        client.enqueue(new EventIdTask(client, l, 1));
        // Blocks the calling thread for up to 120000 ms (120 s), so call it off the main thread.
        return (Long) BundleReceiver.resultFrom(l.awaitBundle(120000L), Long.class);
    }
}
