/*
 * Immutable retry answer made of a duration and a retry type, both fixed at construction.
 */
package retry;

public class RetryDecision {
    public final long duration;
    public final int type;

    public RetryDecision(long duration, int type) {
        this.duration = duration;
        this.type = type;
    }
}
