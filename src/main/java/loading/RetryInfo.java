/*
 * Pairs the error being retried with the number of errors so far.
 */
package loading;

public class RetryInfo {
    public final Throwable error;
    public final int errorCount;

    public RetryInfo(Throwable error, int errorCount) {
        this.error = error;
        this.errorCount = errorCount;
    }
}
