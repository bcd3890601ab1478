/*
 * Looks up an object by class; the tests implement it as a lambda.
 */
package container;

public interface ComponentContainer {
    Object get(Class<?> type);
}
