// Stand-in for Google's measurement internals: test flags come from the measurement service, which
// the stand-in has not got, so it answers with no value.
package measurement;

import java.io.Serializable;

public final class TestFlagTask implements Runnable {
    private final BundleReceiver listener;

    public TestFlagTask(MeasurementClient client, BundleReceiver listener, int flag) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.answer((Serializable) null);
    }
}
