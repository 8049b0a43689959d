// Stand-in for Google's measurement internals: answers the conditional user properties set for an
// origin whose name starts with a prefix.
package measurement;

public final class GetConditionalPropertiesTask implements Runnable {
    private final MeasurementClient client;
    private final String origin;
    private final String namePrefix;
    private final BundleReceiver listener;

    public GetConditionalPropertiesTask(MeasurementClient client, String origin, String namePrefix,
                                        BundleReceiver listener) {
        this.client = client;
        this.origin = origin;
        this.namePrefix = namePrefix;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.answer(client.properties(origin, namePrefix));
    }
}
