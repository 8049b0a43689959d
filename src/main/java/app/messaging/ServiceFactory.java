/*
 * Builds a new MessagingService on every get() call by pulling one instance from each of nine
 * providers. Seven providers come from the caller. The wall-time and uptime sources are fixed to
 * the shared holder instances and cannot be replaced through the constructor. Nothing is cached,
 * so each call repeats all nine lookups.
 */
package app.messaging;

import android.content.Context;

import java.util.concurrent.Executor;

import backend.BackendIndex;
import clock.TimeSource;
import clock.UptimeFactory;
import clock.WallTimeFactory;
import inject.InstanceSource;
import store.EventQueue;
import store.MetricsStore;
import sync.Guard;

public final class ServiceFactory implements InstanceSource {
    public final InstanceSource<Context> contextProvider;
    public final InstanceSource<BackendIndex> backendIndexProvider;
    public final InstanceSource<EventQueue> eventQueueProvider;
    public final InstanceSource<EventSink> eventSinkProvider;
    public final InstanceSource<Executor> executorProvider;
    public final InstanceSource<Guard> guardProvider;
    public final InstanceSource<TimeSource> wallTimeProvider;
    public final InstanceSource<TimeSource> uptimeProvider;
    public final InstanceSource<MetricsStore> metricsStoreProvider;

    /**
     * Parameters are raw InstanceSource, so their element types go unchecked here; a provider of
     * the wrong type fails only in get(), with ClassCastException when its result is passed on.
     */
    public ServiceFactory(InstanceSource contextProvider, InstanceSource backendIndexProvider, InstanceSource eventQueueProvider, InstanceSource eventSinkProvider, InstanceSource executorProvider, InstanceSource guardProvider, InstanceSource metricsStoreProvider) {
        this.contextProvider = contextProvider;
        this.backendIndexProvider = backendIndexProvider;
        this.eventQueueProvider = eventQueueProvider;
        this.eventSinkProvider = eventSinkProvider;
        this.executorProvider = executorProvider;
        this.guardProvider = guardProvider;
        this.wallTimeProvider = WallTimeFactory.Holder.INSTANCE;
        this.uptimeProvider = UptimeFactory.Holder.INSTANCE;
        this.metricsStoreProvider = metricsStoreProvider;
    }

    @Override
    public final Object get() {
        // Arguments follow MessagingService's constructor order, which places the two time sources
        // between the guard and the metrics store, unlike this class's constructor.
        return new MessagingService(
                this.contextProvider.get(),
                this.backendIndexProvider.get(),
                this.eventQueueProvider.get(),
                this.eventSinkProvider.get(),
                this.executorProvider.get(),
                this.guardProvider.get(),
                this.wallTimeProvider.get(),
                this.uptimeProvider.get(),
                this.metricsStoreProvider.get());
    }
}
