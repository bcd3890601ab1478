/*
 * IOException subtype with no extra state; callers tell it apart by its type alone.
 */
package datasource;

import java.io.IOException;

public class FileSourceException extends IOException {
}
