// Stand-in for Google's measurement internals: answers the app instance id, made with the first
// event logged (none before).
package measurement;

public final class AppInstanceIdTask implements Runnable {
    private final MeasurementClient client;
    private final BundleReceiver listener;

    public AppInstanceIdTask(MeasurementClient client, BundleReceiver listener, int kind) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.answer(client.appInstanceId);
    }
}
