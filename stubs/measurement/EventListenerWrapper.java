// Stand-in for Google's measurement internals: the registered form of an OnEventListener.
package measurement;

import android.os.Bundle;

import sdk.OnEventListener;

public final class EventListenerWrapper {
    public final OnEventListener listener;

    public EventListenerWrapper(OnEventListener listener) {
        this.listener = listener;
    }

    public void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        listener.onEvent(origin, name, params, timestampMillis);
    }
}
