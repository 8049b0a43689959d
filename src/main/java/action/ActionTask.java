package action;

/** A task a confirm dialog runs when its yes button is pressed. */
public interface ActionTask {
    void execute();
}
