// Stand-in for Google's measurement internals: the limit comes from the measurement server, which
// the stand-in has not got, so it answers with no value.
package measurement;

import java.io.Serializable;

public final class MaxUserPropertiesTask implements Runnable {
    private final BundleReceiver listener;

    public MaxUserPropertiesTask(MeasurementClient client, String origin, BundleReceiver listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.answer((Serializable) null);
    }
}
