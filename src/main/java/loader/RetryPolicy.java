/*
 * Reports whether a numbered retry type may be used; the tests pass lambdas.
 */
package loader;

public interface RetryPolicy {
    boolean isAvailable(int type);
}
