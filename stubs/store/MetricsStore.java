// Stand-in for Google's transport health metrics store: counts of dropped events.
package store;

import java.util.HashMap;
import java.util.Map;

import metrics.DropEvent;

public class MetricsStore {
    /** Keyed "source/REASON". */
    public final Map<String, Integer> dropped = new HashMap<>();

    public synchronized void recordDropped(int count, DropEvent.Reason reason, String source) {
        dropped.merge(source + "/" + reason, count, Integer::sum);
    }
}
