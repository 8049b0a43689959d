// Stand-in for Google's measurement internals: answers the app instance id, made with the first
// event logged (none before).
package measurement;

public final class MonthlyMenuListener implements Runnable {
    private final MeasurementClient client;
    private final PrevYearListener listener;

    public MonthlyMenuListener(MeasurementClient client, PrevYearListener listener, int kind) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.answer(client.appInstanceId);
    }
}
