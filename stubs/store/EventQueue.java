// Stand-in for Google's transport event store: events held per channel until purged.
package store;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import channel.Channel;

public class EventQueue {
    public final Map<Channel, List<Object>> events = new LinkedHashMap<>();

    public synchronized void add(Channel channel, Object event) {
        events.computeIfAbsent(channel, c -> new ArrayList<>()).add(event);
    }

    public synchronized boolean hasPending(Channel channel) {
        List<Object> list = events.get(channel);
        return list != null && !list.isEmpty();
    }

    public synchronized Collection<Channel> getChannels() {
        return new ArrayList<>(events.keySet());
    }

    /** Drops every held event; returns how many there were. */
    public synchronized int purge() {
        int count = 0;
        for (List<Object> list : events.values()) {
            count += list.size();
        }
        events.clear();
        return count;
    }
}
