// Stand-in for Google's measurement internals: starts timing an ad unit's exposure (kind 1) or
// sets the event interceptor (kind 2).
package measurement;

public final class BeginExposureTask implements Runnable {
    private final MeasurementClient client;
    private final Object arg;
    private final int kind;

    public BeginExposureTask(MeasurementClient client, Object arg, int kind) {
        this.client = client;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            client.interceptor = (EventInterceptorWrapper) arg;
        } else {
            client.exposureStarts.put((String) arg, client.clock.getTime());
        }
    }
}
