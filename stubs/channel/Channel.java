// Stand-in for Google's transport context: one named channel events are queued for.
package channel;

public final class Channel {
    public final String name;

    public Channel(String name) {
        this.name = name;
    }
}
