/*
 * IOException that carries a response code; the retry tests expect 404 to yield a decision and 502
 * to yield none.
 */
package datasource;

import java.io.IOException;

public class InvalidResponseCodeException extends IOException {
    public final int responseCode;

    public InvalidResponseCodeException(int responseCode) {
        this.responseCode = responseCode;
    }
}
