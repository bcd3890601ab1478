/*
 * Receives coded events with optional data, plus a separate informational callback.
 */
package profiles;

public interface ProfileListener {
    void onEvent(int code, Object data);

    void onInfo();
}
