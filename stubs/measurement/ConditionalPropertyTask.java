// Stand-in for Google's measurement internals: sets a conditional user property, replacing one of
// the same name (kind 0), or unregisters an event listener (kind 1).
package measurement;

import android.os.Bundle;

public final class ConditionalPropertyTask implements Runnable {
    private final MeasurementClient client;
    private final Object arg;
    private final int kind;

    public ConditionalPropertyTask(MeasurementClient client, Object arg, int kind) {
        this.client = client;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            client.listeners.remove((EventListenerWrapper) arg);
            return;
        }
        Bundle property = new Bundle((Bundle) arg);
        client.conditionalProperties.removeIf(p -> p.getString("name", "").equals(property.getString("name")));
        client.conditionalProperties.add(property);
    }
}
