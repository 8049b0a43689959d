/*
 * Receives channel status codes; the second method also carries a changed flag.
 */
package app.messaging;

import channel.Channel;

public interface EventSink {
    void onStatus(Channel channel, int status);
    void onStatusChanged(Channel channel, int status, boolean changed);
}
