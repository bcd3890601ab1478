/*
 * Produces an Android Bundle; the tests read its id entry back as an int.
 */
package display;

import android.os.Bundle;

public interface DisplayModeSource {
    Bundle createBundle();
}
