// Stand-in for Google's transport health metrics: why a queued event was dropped.
package metrics;

public final class DropEvent {
    public enum Reason { INVALID_PAYLOD }
}
