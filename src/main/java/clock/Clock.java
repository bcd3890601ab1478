/*
 * Supplies elapsed real time as a long, which callers print as milliseconds.
 */
package clock;

public interface Clock {
    long elapsedRealtime();
}
