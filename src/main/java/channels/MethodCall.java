/*
 * Empty type passed to MethodCallHandler as the incoming call.
 */
package channels;

public class MethodCall {
}
