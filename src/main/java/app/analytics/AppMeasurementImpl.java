/*
 * Implements the measurement API by forwarding each call to a MeasurementClient. Calls that return
 * nothing enqueue a task on the client and return at once. Queries enqueue a task that fills a
 * fresh BundleReceiver, then block on it with a per-method timeout, and several of them substitute
 * a default (a generated id, 25, an empty map or an empty list) when no usable result arrives.
 * Listener and interceptor calls try the client's service on the calling thread and fall back to
 * an enqueued task when the service is null or the call throws; listener registrations are kept in
 * the client's shared eventListeners list under its lock.
 */
package app.analytics;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import measurement.EventIdTask;
import measurement.BeginExposureTask;
import measurement.ClearConditionalPropertyTask;
import measurement.ConditionalPropertyTask;
import measurement.CurrentScreenTask;
import measurement.EndExposureTask;
import measurement.EventInterceptorWrapper;
import measurement.EventListenerWrapper;
import measurement.GetConditionalPropertiesTask;
import measurement.GmpAppIdTask;
import measurement.MaxUserPropertiesTask;
import measurement.MeasurementClient;
import measurement.AppInstanceIdTask;
import measurement.BundleReceiver;
import measurement.TestFlagTask;
import measurement.UserPropertiesTask;

import sdk.EventInterceptor;
import sdk.MeasurementApi;
import sdk.OnEventListener;

/**
 * 以 measurement 用戶端實作的分析介面。
 * 各呼叫會轉交給用戶端的工作佇列，查詢類呼叫會等待結果直到逾時。
 */
public final class AppMeasurementImpl implements MeasurementApi {
    /**
     * Most methods copy this into a local and pass it through Objects.requireNonNull, so a null
     * delegate surfaces as a NullPointerException on the first call, not in the constructor.
     */
    public final MeasurementClient delegate;

    public AppMeasurementImpl(MeasurementClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void beginAdUnitExposure(String str) {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        // The same task class is built with a wrapper and 2 in setEventInterceptor; here it gets
        // the string and 1.
        client.enqueue(new BeginExposureTask(client, str, 1));
    }

    @Override
    public final long generateEventId() {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        // A fresh receiver per call, so each query waits only on its own result.
        BundleReceiver l = new BundleReceiver();
        client.enqueue(new EventIdTask(client, l, 0));
        // Blocks for at most the 500 timeout passed to awaitBundle; a null Long from resultFrom is
        // handled below by a locally generated id.
        Long l2 = (Long) BundleReceiver.resultFrom(l.awaitBundle(500), Long.class);
        if (l2 == null) {
            long nanoTime = System.nanoTime();
            Objects.requireNonNull(client.clock);
            // The fallback seed XORs the nanosecond timer with wall-clock millis, so two fallbacks
            // within the same millisecond still get different seeds.
            long seed = nanoTime ^ System.currentTimeMillis();
            // The client's counter is pre-incremented and added, so it advances on every fallback;
            // the long addition wraps silently on overflow.
            return new Random(seed).nextLong() + ++client.idCounter;
        }
        return l2;
    }

    @Override
    public final Map getUserProperties(String str, String str2, boolean b) {
        Map map;
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        BundleReceiver l = new BundleReceiver();
        client.enqueue(new UserPropertiesTask(client, str, str2, b, l));
        // Waits with the 5000 timeout; a missing or empty bundle yields an empty map instead of
        // null.
        Bundle bundle2 = l.awaitBundle(5000);
        if (bundle2 == null || bundle2.size() == 0) {
            map = Collections.emptyMap();
        } else {
            HashMap hashMap = new HashMap(bundle2.size());
            Iterator it = bundle2.keySet().iterator();
            while (it.hasNext()) {
                String str3 = (String) it.next();
                Object obj2 = bundle2.get(str3);
                // Only Double, Long and String values are copied and any other type is dropped,
                // e.g. a bundle {a=7L, b=true} becomes the map {a=7L}.
                if ((obj2 instanceof Double) || (obj2 instanceof Long) || (obj2 instanceof String)) {
                    hashMap.put(str3, obj2);
                }
            }
            map = hashMap;
        }
        return map;
    }

    @Override
    public final void endAdUnitExposure(String str) {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        client.enqueue(new EndExposureTask(client, str, 1));
    }

    @Override
    public final int getMaxUserProperties(String str) {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        BundleReceiver l = new BundleReceiver();
        client.enqueue(new MaxUserPropertiesTask(client, str, l));
        // If no Integer arrives within the 10000 timeout, 25 is returned as the limit.
        Integer num = (Integer) BundleReceiver.resultFrom(l.awaitBundle(10000), Integer.class);
        if (num == null) {
            return 25;
        }
        return num.intValue();
    }

    @Override
    public final String getCachedAppInstanceId() {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        BundleReceiver l = new BundleReceiver();
        client.enqueue(new AppInstanceIdTask(client, l, 0));
        // This is the shortest wait of any query here (50), so a slow client yields whatever
        // awaitString returns on timeout rather than holding the caller.
        return l.awaitString(50);
    }

    @Override
    public final String getCurrentScreenName() {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        BundleReceiver l = new BundleReceiver();
        // getCurrentScreenClass builds the same task class with 0 instead of 1; both wait with the
        // 500 timeout.
        client.enqueue(new CurrentScreenTask(client, l, 1));
        return l.awaitString(500);
    }

    @Override
    public final String getGmpAppId() {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        BundleReceiver l = new BundleReceiver();
        client.enqueue(new GmpAppIdTask(client, l, 0));
        return l.awaitString(500);
    }

    @Override
    public final  void logEventWithTimestamp(String str, String str2, Bundle bundle, long j) {
        // Passes the caller's timestamp boxed and false as the fifth argument, where logEvent
        // passes null and true; the fourth argument is true in both.
        delegate.logEventInternal(str, str2, bundle, true, false, Long.valueOf(j));
    }

    @Override
    public final String getCurrentScreenClass() {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        BundleReceiver l = new BundleReceiver();
        client.enqueue(new CurrentScreenTask(client, l, 0));
        return l.awaitString(500);
    }

    @Override
    public final void registerOnMeasurementEventListener(OnEventListener listener) {
        EventListenerWrapper wrapper;
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        Objects.requireNonNull(listener, "null reference");
        // The scan and the append happen under one lock on the shared list, so two concurrent
        // calls here cannot both add the same listener.
        synchronized (client.eventListeners) {
            int i = 0;
            while (true) {
                if (i >= client.eventListeners.size()) {
                    wrapper = new EventListenerWrapper(listener);
                    // The wrapper is stored beside the listener so unregister can later hand the
                    // service the same wrapper object.
                    client.eventListeners.add(new Pair(listener, wrapper));
                    break;
                } else if (listener.equals(((Pair) client.eventListeners.get(i)).first)) {
                    Log.w(client.tag, "OnEventListener already registered.");
                    return;
                } else {
                    i++;
                }
            }
        }
        // The lock is released before the service call, and the pair stays in the list whether the
        // direct call succeeds or falls back to the queue.
        if (client.service != null) {
            try {
                client.service.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w(client.tag, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        // Reached when the service is null or the direct call failed; the wrapper goes on the same
        // task class getGmpAppId uses, but with 1.
        client.enqueue(new GmpAppIdTask(client, wrapper, 1));
    }

    @Override
    public final void setConditionalUserProperty(Bundle bundle) {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        // The bundle is handed to the task as is, with no copy or validation here.
        client.enqueue(new ConditionalPropertyTask(client, bundle, 0));
    }

    @Override
    public final void clearConditionalUserProperty(String str, String str2, Bundle bundle) {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        client.enqueue(new ClearConditionalPropertyTask(client, str, str2, bundle));
    }

    @Override
    public final void logEvent(String str, String str2, Bundle bundle) {
        delegate.logEventInternal(str, str2, bundle, true, true, null);
    }

    @Override
    public final Object getTestFlag(int i) {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        BundleReceiver l = new BundleReceiver();
        client.enqueue(new TestFlagTask(client, l, i));
        // Unlike the other queries there is no default: after the 15000 wait, the longest here,
        // the caller gets whatever resultFrom yields for Object.
        return BundleReceiver.resultFrom(l.awaitBundle(15000), Object.class);
    }

    @Override
    public final void setEventInterceptor(EventInterceptor interceptor) {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        // A new wrapper is made on every call and nothing tracks it, so there is no duplicate
        // check as there is for listeners.
        EventInterceptorWrapper wrapper = new EventInterceptorWrapper(interceptor);
        if (client.service != null) {
            try {
                client.service.setEventInterceptor(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w(client.tag, "Failed to set event interceptor on calling thread. Trying again on the dynamite thread.");
            }
        }
        // Reached when the service is null or the direct call failed.
        client.enqueue(new BeginExposureTask(client, wrapper, 2));
    }

    @Override
    public final void unregisterOnMeasurementEventListener(OnEventListener listener) {
        EventListenerWrapper second;
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        Objects.requireNonNull(listener, "null reference");
        // Lookup and removal share one lock, so concurrent calls here cannot remove the same pair
        // twice.
        synchronized (client.eventListeners) {
            Pair pair = null;
            int i = 0;
            while (true) {
                if (i >= client.eventListeners.size()) {
                    break;
                } else if (listener.equals(((Pair) client.eventListeners.get(i)).first)) {
                    pair = (Pair) client.eventListeners.get(i);
                    break;
                } else {
                    i++;
                }
            }
            // An unknown listener is logged and ignored, and nothing is sent to the service.
            if (pair == null) {
                Log.w(client.tag, "OnEventListener had not been registered.");
                return;
            }
            // The local entry is removed before the service is told, so it is gone even if the
            // direct call then fails and the queued task is used.
            client.eventListeners.remove(pair);
            second = (EventListenerWrapper) pair.second;
        }
        if (client.service != null) {
            try {
                // Passes the wrapper saved at registration rather than a new one.
                client.service.unregisterOnMeasurementEventListener(second);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w(client.tag, "Failed to unregister event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        // Reached when the service is null or the direct call failed; the saved wrapper goes on
        // the same task class setConditionalUserProperty uses, but with 1.
        client.enqueue(new ConditionalPropertyTask(client, second, 1));
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2) {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        BundleReceiver l = new BundleReceiver();
        client.enqueue(new GetConditionalPropertiesTask(client, str, str2, l));
        List list = (List) BundleReceiver.resultFrom(l.awaitBundle(5000), List.class);
        // A missing List after the 5000 wait yields an empty list, so the result is never null.
        if (list == null) {
            return Collections.emptyList();
        }
        return list;
    }
}
