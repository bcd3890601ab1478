/*
 * Builds a fresh Event on every call and takes no configuration.
 */
package events;

public class EventBuilder {
    public Event build() {
        return new Event();
    }
}
