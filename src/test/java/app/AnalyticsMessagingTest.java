/*
 * Robolectric tests that drive the analytics and messaging classes directly, with no app screen.
 * They cover the measurement facade over its client, token fetching from registration answers, the
 * event queue worked through a service built by ServiceFactory, and intent handling by
 * IntentProcessor. Each test builds its own objects, so no state carries between them.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.analytics.SessionIdCallable;
import async.ResultSource;
import app.analytics.AppMeasurementImpl;
import app.messaging.DelegatingTask;
import app.messaging.Dependencies;
import app.messaging.EventSink;
import app.messaging.MessagingService;
import app.messaging.ServiceFactory;
import app.messaging.TokenFetcher;
import backend.BackendIndex;
import channel.Channel;
import fcm.IntentProcessor;
import fcm.RegistrationRpc;
import fcm.SubscriptionSync;
import measurement.MeasurementClient;
import sdk.OnEventListener;
import store.EventQueue;
import store.MetricsStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // parts the app does not call yet
public class AnalyticsMessagingTest {
    @Test
    public void measurementFacadeAnswersFromItsClient() throws Exception {
        MeasurementClient client = new MeasurementClient("1:42:android:cal");
        AppMeasurementImpl api = new AppMeasurementImpl(client);
        api.generateEventId();
        assertEquals(0, client.idCounter); // the client answered, no local fallback
        assertEquals(25, api.getMaxUserProperties("app"));
        List<String> seen = new ArrayList<>();
        OnEventListener listener = (origin, name, params, time) -> seen.add(name);
        // The same listener is registered twice but still hears screen_view only once, as the
        // singleton list below shows.
        api.registerOnMeasurementEventListener(listener);
        api.registerOnMeasurementEventListener(listener);
        Bundle screen = new Bundle();
        screen.putString("screen_name", "Main");
        // The screen_name in a screen_view bundle becomes the current screen name.
        api.logEvent("app", "screen_view", screen);
        assertEquals("Main", api.getCurrentScreenName());
        assertEquals(Collections.singletonList("screen_view"), seen);
        Bundle property = new Bundle();
        property.putString("origin", "app");
        property.putString("name", "plan");
        property.putLong("value", 3L);
        // A conditional user property bundle with origin, name and value shows up in
        // getUserProperties for that origin as a single name-to-value pair.
        api.setConditionalUserProperty(property);
        assertEquals(Collections.singletonMap("plan", 3L), api.getUserProperties("app", "", false));
        assertNotNull(new SessionIdCallable(new FirebaseAnalytics(client)).call());
    }

    @Test
    public void messagingTasksReadTokensAndWorkTheQueue() {
        Bundle ok = new Bundle();
        ok.putString("registration_id", "tok");
        // A registration answer that carries registration_id yields that id as the token.
        TokenFetcher rpc = new TokenFetcher(new RegistrationRpc(), 0);
        ResultSource<Bundle> answer = new ResultSource<>();
        answer.setResult(ok);
        assertEquals("tok", rpc.fetchToken(answer.future));
        Bundle error = new Bundle();
        // An answer that carries an error key makes fetchToken throw an IOException whose message
        // is the error string.
        error.putString("error", "TOO_MANY_REGISTRATIONS");
        try {
            ResultSource<Bundle> failed = new ResultSource<>();
            failed.setResult(error);
            rpc.fetchToken(failed.future);
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof IOException);
            assertEquals("TOO_MANY_REGISTRATIONS", e.getMessage());
        }
        // With a topic waiting in pending, a successful token fetch handed the sync leaves it
        // marked as syncing.
        SubscriptionSync sync = new SubscriptionSync();
        sync.pending.add("S!news");
        new TokenFetcher(new FirebaseMessaging(null), 0).onSuccess(sync);
        assertTrue(sync.syncing);

        EventQueue queue = new EventQueue();
        Channel channel = new Channel("cct");
        queue.add(channel, "event");
        MetricsStore metrics = new MetricsStore();
        List<Channel> told = new ArrayList<>();
        EventSink sink = new EventSink() {
            public void onStatus(Channel c, int status) { told.add(c); }
            public void onStatusChanged(Channel c, int status, boolean changed) { }
        };
        // Each dependency comes from its own supplier. The queue, sink and metrics suppliers hand
        // back this test's objects, so the asserts below can inspect what the service did to them.
        MessagingService service = (MessagingService) new ServiceFactory(() -> null, BackendIndex::new,
                () -> queue, () -> sink, () -> null, () -> null, () -> metrics).get();
        // A task for a channel with a queued event reports true. A task given a map of channel
        // name to count records that count as dropped events under the channel's INVALID_PAYLOD
        // key.
        assertEquals(true, new DelegatingTask(service, channel, 0).execute());
        new DelegatingTask(service, Collections.singletonMap("cct", 2), 1).execute();
        assertEquals(2, (int) metrics.dropped.get("cct/INVALID_PAYLOD"));
        // A fetcher built from Dependencies tells the sink a status for the queued channel, while
        // one built on the queue alone returns 1.
        new TokenFetcher(new Dependencies(null, queue, sink, null), 1).execute();
        assertEquals(Collections.singletonList(channel), told);
        assertEquals(1, new TokenFetcher(queue, 0).execute());
        // handleIntent(null) still passes the task's own intent to the processor, which records it
        // first in processed.
        IntentProcessor processor = new IntentProcessor();
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        new DelegatingTask(processor, intent, 0).handleIntent(null);
        assertEquals(intent, processor.processed.get(0));
    }
}
