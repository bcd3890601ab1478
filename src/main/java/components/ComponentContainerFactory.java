/*
 * Builds one component object from a container it can query by class.
 */
package components;

import container.ComponentContainer;

public interface ComponentContainerFactory {
    Object createComponent(ComponentContainer container);
}
