// Stand-in for Google's measurement internals: answers the current screen's class (kind 0) or name
// (kind 1), from the last screen_view event logged.
package measurement;

public final class CurrentScreenTask implements Runnable {
    private final MeasurementClient client;
    private final BundleReceiver listener;
    private final int kind;

    public CurrentScreenTask(MeasurementClient client, BundleReceiver listener, int kind) {
        this.client = client;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.answer(client.screen == null ? null
                : client.screen.getString(kind == 0 ? "screen_class" : "screen_name"));
    }
}
