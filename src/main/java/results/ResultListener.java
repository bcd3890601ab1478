/*
 * Supplies an ErrorListener for a given pair of id and type.
 */
package results;

import components.ErrorListener;

public interface ResultListener {
    ErrorListener getErrorListener(int id, int type);
}
