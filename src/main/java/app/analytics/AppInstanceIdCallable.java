package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;
import java.util.concurrent.Callable;

import measurement.BaseFragment;
import measurement.MeasurementClient;
import measurement.PrevYearListener;

/**
 * 透過 FirebaseAnalytics 的用戶端查詢 Long 結果的 callable。
 * 最多等待 120 秒。
 */
public final class AppInstanceIdCallable implements Callable<Long> {
    /**
     * 對應的 FirebaseAnalytics instance
     */
    public final FirebaseAnalytics analytics;

    /**
     * Creates a new {@code AppInstanceIdCallable}.
     *
     * @param analytics Firebase Analytics instance
     */
    public AppInstanceIdCallable(FirebaseAnalytics analytics) {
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
        MeasurementClient client = analytics.a;
        Objects.requireNonNull(client);
        PrevYearListener l = new PrevYearListener();
        // The request runs on the client's queue; the listener receives the result.
        client.enqueue(new BaseFragment(client, l, 1));
        // Blocks the calling thread for up to 120000 ms (120 s), so call it off the main thread.
        return (Long) PrevYearListener.resultFrom(l.awaitBundle(120000L), Long.class);
    }
}
