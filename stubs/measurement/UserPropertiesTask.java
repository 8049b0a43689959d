// Stand-in for Google's measurement internals: answers the user properties set (name to value) for
// an origin whose name starts with a prefix.
package measurement;

import android.os.Bundle;

import java.io.Serializable;

public final class UserPropertiesTask implements Runnable {
    private final MeasurementClient client;
    private final String origin;
    private final String namePrefix;
    private final BundleReceiver listener;

    public UserPropertiesTask(MeasurementClient client, String origin, String namePrefix,
                              boolean includeInternal, BundleReceiver listener) {
        this.client = client;
        this.origin = origin;
        this.namePrefix = namePrefix;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bundle result = new Bundle();
        for (Bundle property : client.properties(origin, namePrefix)) {
            String name = property.getString("name", "");
            result.putSerializable(name, (Serializable) property.get("value"));
        }
        listener.answer(result);
    }
}
