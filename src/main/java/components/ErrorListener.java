/*
 * Empty interface returned by ResultListener.getErrorListener for an id and type.
 */
package components;

public interface ErrorListener {
}
