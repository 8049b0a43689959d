/*
 * Callback whose role depends on how it is called and on its target. As a success listener it
 * starts a subscription sync for a FirebaseMessaging target. As a result mapper it turns a
 * registration reply Bundle into a token string or an IOException. As a guarded section, kind 0
 * purges an EventQueue and returns the result, and other kinds send status 1 for every channel of
 * a Dependencies. The caller must build it with a target that matches the path used.
 */
package app.messaging;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.Objects;

import channel.Channel;
import fcm.RegistrationRpc;
import fcm.SubscriptionSync;
import store.EventQueue;
import sync.Guard;
import async.ResultFuture;
import tasks.ResultMapper;
import tasks.SuccessListener;

public final class TokenFetcher implements Guard.Section, SuccessListener, ResultMapper {
    public final int kind;
    public final Object target;

    public TokenFetcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object object) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        SubscriptionSync subscriptionSync = (SubscriptionSync) object;
        // A sync starts only when auto-init is on, the pending queue has an entry and no sync is
        // already running.
        if (firebaseMessaging.autoInit.isEnabled()) {
            if (subscriptionSync.pending.peek() != null) {
                boolean syncing;
                synchronized (subscriptionSync) {
                    syncing = subscriptionSync.syncing;
                }
                if (!syncing) {
                    subscriptionSync.startSync(0L);
                }
            }
        }
    }

    @Override
    public final Object fetchToken(ResultFuture result) {
        try {
            Objects.requireNonNull((RegistrationRpc) this.target);
            Bundle bundle = (Bundle) result.getResult(IOException.class);
            if (bundle != null) {
                String string = bundle.getString("registration_id");
                // registration_id is checked first; if it is absent, an unregistered value is
                // returned instead, so either key counts as success.
                if (string == null && (string = bundle.getString("unregistered")) == null) {
                    String string2 = bundle.getString("error");
                    // An error of RST becomes INSTANCE_ID_RESET, and any other error text becomes
                    // the exception message. A bundle with none of the three keys logs a warning
                    // and reports SERVICE_NOT_AVAILABLE.
                    if ("RST".equals(string2)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    } else if (string2 != null) {
                        throw new IOException(string2);
                    } else {
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                } else {
                    return string;
                }
            } else {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        } catch (Throwable th) {
            // IOExceptions pass through unchanged, so callers see checked exceptions that
            // fetchToken does not declare.
            throw rethrow(th);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased, so it never fails and th is thrown as is; the RuntimeException
        // return type lets callers write throw rethrow(th).
        throw (T) th;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0:
                EventQueue fetcher = (EventQueue) this.target;
                return fetcher.purge();
            default:
                Dependencies component = (Dependencies) this.target;
                java.util.Iterator it = component.eventQueue.getChannels().iterator();
                while (it.hasNext()) {
                    // Sends status 1 once per channel from getChannels; an empty queue sends
                    // nothing.
                    component.eventSink.onStatus((Channel) it.next(), 1);
                }
                return null;
        }
    }
}
