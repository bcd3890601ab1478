/*
 * Empty interface used as the result argument of onMethodCall.
 */
package channels;

public interface MethodCallResult {
}
