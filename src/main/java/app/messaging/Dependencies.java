package app.messaging;

import java.util.concurrent.Executor;

import store.EventQueue;
import sync.Guard;

/**
 * Bundles the executor, queue, sink and guard. Each field is final and set once.
 */
public final class Dependencies {
    public final Executor executor;
    public final EventQueue client;
    public final EventSink listener;
    public final Guard database;

    public Dependencies(Executor executor, EventQueue client, EventSink listener, Guard database) {
        this.executor = executor;
        this.client = client;
        this.listener = listener;
        this.database = database;
    }
}
