/*
 * Empty component type that the test containers return for every lookup.
 */
package logging;

public class LoggingComponent {
}
