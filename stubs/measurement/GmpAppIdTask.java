// Stand-in for Google's measurement internals: answers the app's GMP id (kind 0) or registers an
// event listener (kind 1).
package measurement;

public final class GmpAppIdTask implements Runnable {
    private final MeasurementClient client;
    private final Object arg;
    private final int kind;

    public GmpAppIdTask(MeasurementClient client, Object arg, int kind) {
        this.client = client;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            client.listeners.add((EventListenerWrapper) arg);
        } else {
            ((BundleReceiver) arg).answer(client.gmpAppId);
        }
    }
}
