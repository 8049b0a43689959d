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

/**
 * Builds a new MessagingService on every get(), taking a fresh value from each source.
 */
public final class ServiceFactory implements InstanceSource {
    public final InstanceSource<Context> contextProvider;
    public final InstanceSource<BackendIndex> databaseProvider;
    public final InstanceSource<EventQueue> fetcherProvider;
    public final InstanceSource<EventSink> dependenciesProvider;
    public final InstanceSource<Executor> executorProvider;
    public final InstanceSource<Guard> billingProvider;
    public final InstanceSource<TimeSource> cacheProvider;
    public final InstanceSource<TimeSource> storageProvider;
    public final InstanceSource<MetricsStore> settingsProvider;

    /**
     * Only seven sources come in. The two time sources are always the WallTimeFactory and
     * UptimeFactory holder instances.
     */
    public ServiceFactory(InstanceSource contextProvider, InstanceSource databaseProvider, InstanceSource fetcherProvider, InstanceSource dependenciesProvider, InstanceSource executorProvider, InstanceSource billingProvider, InstanceSource settingsProvider) {
        WallTimeFactory cacheProvider = WallTimeFactory.Holder.INSTANCE;
        UptimeFactory storageProvider = UptimeFactory.Holder.INSTANCE;
        this.contextProvider = contextProvider;
        this.databaseProvider = databaseProvider;
        this.fetcherProvider = fetcherProvider;
        this.dependenciesProvider = dependenciesProvider;
        this.executorProvider = executorProvider;
        this.billingProvider = billingProvider;
        this.cacheProvider = cacheProvider;
        this.storageProvider = storageProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // Argument order must match the MessagingService constructor. Both clocks are TimeSource
        // values, so swapping wall time and uptime would still compile.
        return new MessagingService(
                this.contextProvider.get(),
                this.databaseProvider.get(),
                this.fetcherProvider.get(),
                this.dependenciesProvider.get(),
                this.executorProvider.get(),
                this.billingProvider.get(),
                this.cacheProvider.get(),
                this.storageProvider.get(),
                this.settingsProvider.get());
    }
}
