// Stand-in for Google's measurement internals: ends an ad unit's exposure and adds its length to
// the unit's total.
package measurement;

public final class EndExposureTask implements Runnable {
    private final MeasurementClient client;
    private final String adUnitId;

    public EndExposureTask(MeasurementClient client, String adUnitId, int kind) {
        this.client = client;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        Long start = client.exposureStarts.remove(adUnitId);
        if (start != null) {
            client.exposureMillis.merge(adUnitId, client.clock.getTime() - start, Long::sum);
        }
    }
}
