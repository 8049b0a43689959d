// Stand-in for Google's measurement internals: answers a new event id (kind 0) or the current
// session's id, its start in seconds (kind 1, none before the first event).
package measurement;

public final class EventIdTask implements Runnable {
    private final MeasurementClient client;
    private final BundleReceiver listener;
    private final int kind;

    public EventIdTask(MeasurementClient client, BundleReceiver listener, int kind) {
        this.client = client;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.answer(kind == 0 ? Long.valueOf(client.random.nextLong()) : client.sessionId);
    }
}
