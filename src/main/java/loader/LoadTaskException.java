/*
 * IOException subtype with no state beyond its type.
 */
package loader;

import java.io.IOException;

public class LoadTaskException extends IOException {
}
