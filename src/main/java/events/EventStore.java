/*
 * Keeps each stored Event in a public mutable list, in call order, so the list grows by one per
 * call. store builds the event from the given builder, appends it, and returns that same event to
 * the caller.
 */
package events;

import java.util.ArrayList;
import java.util.List;

public class EventStore {
    public final int kind;
    public final List<Event> events = new ArrayList<>();

    public EventStore(int kind) {
        this.kind = kind;
    }

    public Event store(EventBuilder builder) {
        Event event = builder.build();
        this.events.add(event);
        return event;
    }
}
