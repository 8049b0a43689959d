/*
 * Immutable bundle of executor, event queue, event sink and guard; TokenFetcher casts its target
 * to this for non-zero kinds.
 */
package app.messaging;

import java.util.concurrent.Executor;

import store.EventQueue;
import sync.Guard;

public final class Dependencies {
    public final Executor executor;
    public final EventQueue eventQueue;
    public final EventSink eventSink;
    public final Guard guard;

    public Dependencies(Executor executor, EventQueue eventQueue, EventSink eventSink, Guard guard) {
        this.executor = executor;
        this.eventQueue = eventQueue;
        this.eventSink = eventSink;
        this.guard = guard;
    }
}
