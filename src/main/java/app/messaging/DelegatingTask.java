/*
 * Task whose type picks what execute does. Type 0 asks the MessagingService's store whether the
 * Channel has pending entries. Any other type records each map entry as a dropped event and
 * returns null. handleIntent ignores type and hands the Intent to an IntentProcessor. The caller
 * must pair target and arg with the type, since the casts fail otherwise.
 */
package app.messaging;

import android.content.Intent;

import java.util.Map;
import java.util.Objects;

import channel.Channel;
import fcm.IntentProcessor;
import metrics.DropEvent;
import sync.Guard;
import tasks.CompletionListener;
import async.ResultFuture;

public final class DelegatingTask implements Guard.Section, CompletionListener {
    public final int type;
    public final Object target;
    public final Object arg;

    public DelegatingTask(Object target, Object arg, int type) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void handleIntent(ResultFuture result) {
        IntentProcessor processor = (IntentProcessor) target;
        Intent intent = (Intent) arg;
        processor.process(intent);
    }

    @Override
    public final Object execute() {
        switch (type) {
            case 0:
                MessagingService service = (MessagingService) target;
                Channel channel = (Channel) arg;
                return service.store.hasPending(channel);
            default:
                MessagingService service2 = (MessagingService) target;
                Map events = (Map) arg;
                Objects.requireNonNull(service2);
                java.util.Iterator it = events.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    // Keys must be Strings and values Integers; a null value throws
                    // NullPointerException when it is unboxed.
                    service2.metricsStore.recordDropped(((Integer) entry.getValue()).intValue(), DropEvent.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }
}
