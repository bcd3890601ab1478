/*
 * IOException subtype with no fields or constructors beyond the default one.
 */
package common;

import java.io.IOException;

public class FatalDataSourceException extends IOException {
}
