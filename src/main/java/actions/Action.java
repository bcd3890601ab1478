/*
 * Declares a callback that receives a ComponentFactory when something is unsupported.
 */
package actions;

import components.ComponentFactory;

public interface Action {
    void handleUnsupported(ComponentFactory factory);
}
