// Stand-in for Google's transport uploader that ServiceFactory builds: holds the event store and
// the health metrics the messaging tasks work on.
package app.messaging;

import android.content.Context;

import java.util.concurrent.Executor;

import backend.BackendIndex;
import clock.TimeSource;
import store.EventQueue;
import store.MetricsStore;
import sync.Guard;

public class MessagingService {
    public final EventQueue store;
    public final MetricsStore metricsStore;

    public MessagingService(Context context, BackendIndex backends, EventQueue store, EventSink sink,
                            Executor executor, Guard guard, TimeSource wallTime, TimeSource uptime,
                            MetricsStore metricsStore) {
        this.store = store;
        this.metricsStore = metricsStore;
    }
}
