/*
 * Callback that gets a call plus a result object to answer through.
 */
package channels;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodCallResult result);
}
