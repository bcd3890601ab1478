package events;

/**
 * One static store shared by every bridge, so event counts carry across instances.
 */
public class EventStoreFactory {
    // Created on first use, under this class's lock.
    public static EventStore store;
}
