package bridge;

public class LoggingBridge {
    public static final LoggingBridge DEFAULT = new LoggingBridge(0);

    public final int kind;

    public LoggingBridge(int kind) {
        this.kind = kind;
    }
}
