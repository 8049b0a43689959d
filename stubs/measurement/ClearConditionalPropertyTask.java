// Stand-in for Google's measurement internals: removes the conditional user property of a name.
package measurement;

import android.os.Bundle;

public final class ClearConditionalPropertyTask implements Runnable {
    private final MeasurementClient client;
    private final String name;

    public ClearConditionalPropertyTask(MeasurementClient client, String name, String clearEventName,
                                        Bundle clearEventParams) {
        this.client = client;
        this.name = name;
    }

    @Override
    public void run() {
        client.conditionalProperties.removeIf(p -> p.getString("name", "").equals(name));
    }
}
