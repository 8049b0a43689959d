// Stand-in for Google's measurement client: runs the facade's requests in order on its own thread
// and answers them from what it was told (events logged, conditional properties set).
package measurement;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import clock.TimeSource;
import clock.WallTimeFactory;

public final class MeasurementClient {
    /** The remote measurement service, if one is connected; else requests go through the queue. */
    public interface Service {
        void registerOnMeasurementEventListener(EventListenerWrapper listener) throws RemoteException;

        void unregisterOnMeasurementEventListener(EventListenerWrapper listener) throws RemoteException;

        void setEventInterceptor(EventInterceptorWrapper interceptor) throws RemoteException;
    }

    public Service service;
    public final String tag = "Measurement";
    public final TimeSource clock = WallTimeFactory.Holder.INSTANCE.get();
    public long idCounter;
    /** Pairs of (OnEventListener, EventListenerWrapper) the facade registered. */
    public final List eventListeners = new ArrayList();
    public final String gmpAppId;

    final List<EventListenerWrapper> listeners = new CopyOnWriteArrayList<>();
    EventInterceptorWrapper interceptor;
    final List<Bundle> conditionalProperties = new ArrayList<>();
    final Map<String, Long> exposureStarts = new HashMap<>();
    public final Map<String, Long> exposureMillis = new HashMap<>();
    final Random random = new Random();
    Bundle screen;
    String appInstanceId;
    Long sessionId;

    private final ExecutorService queue = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "measurement");
        thread.setDaemon(true);
        return thread;
    });

    public MeasurementClient(String gmpAppId) {
        this.gmpAppId = gmpAppId;
    }

    public void enqueue(Runnable task) {
        queue.execute(task);
    }

    /**
     * Queues the event: with intercept on and an interceptor set, only the interceptor gets it;
     * otherwise it starts the session on the first event, keeps a screen_view's params as the
     * current screen and goes to every registered listener.
     */
    public void logEventInternal(String origin, String name, Bundle params, boolean fromApp,
                                 boolean intercept, Long timestampMillis) {
        long time = timestampMillis != null ? timestampMillis : clock.getTime();
        enqueue(() -> {
            if (intercept && interceptor != null) {
                interceptor.interceptEvent(origin, name, params, time);
                return;
            }
            if (appInstanceId == null) {
                appInstanceId = UUID.randomUUID().toString().replace("-", "");
                sessionId = time / 1000;
            }
            if ("screen_view".equals(name)) {
                screen = params;
            }
            for (EventListenerWrapper listener : listeners) {
                listener.onEvent(origin, name, params, time);
            }
        });
    }

    /** Conditional properties of the origin (null: any) whose name starts with the prefix. */
    ArrayList<Bundle> properties(String origin, String namePrefix) {
        ArrayList<Bundle> found = new ArrayList<>();
        for (Bundle property : conditionalProperties) {
            String name = property.getString("name", "");
            if ((origin == null || origin.equals(property.getString("origin")))
                    && (namePrefix == null || name.startsWith(namePrefix))) {
                found.add(property);
            }
        }
        return found;
    }
}
