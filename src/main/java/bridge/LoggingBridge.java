/*
 * Immutable holder of an integer kind, set once in its constructor.
 */
package bridge;

public class LoggingBridge {
    public final int kind;

    public LoggingBridge(int kind) {
        this.kind = kind;
    }
}
