/*
 * IOException carrying an integer error code; the retry tests expect 2007 and 2008 to be treated
 * differently.
 */
package datasource;

import java.io.IOException;

public class ErrorCodeException extends IOException {
    public final int errorCode;

    public ErrorCodeException(int errorCode) {
        this.errorCode = errorCode;
    }
}
