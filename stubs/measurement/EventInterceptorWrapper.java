// Stand-in for Google's measurement internals: the registered form of an EventInterceptor.
package measurement;

import android.os.Bundle;

import sdk.EventInterceptor;

public final class EventInterceptorWrapper {
    public final EventInterceptor interceptor;

    public EventInterceptorWrapper(EventInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void interceptEvent(String origin, String name, Bundle params, long timestampMillis) {
        interceptor.interceptEvent(origin, name, params, timestampMillis);
    }
}
