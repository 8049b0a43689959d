package flow;

/** A step of the start flow. */
public final class FlowStep {
    /** The screen a step hands the flow back to when it is done. */
    public interface Listener {
    }
}
