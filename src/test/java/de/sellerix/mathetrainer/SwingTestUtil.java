package de.sellerix.mathetrainer;

import java.awt.Component;
import java.awt.Container;

import javax.swing.SwingUtilities;

/**
 * Finds components of a form the way a user sees them, and runs code on the event thread.
 */
class SwingTestUtil {

    /** The first component below container with the given name and type, or null. */
    static <T extends Component> T find(Container container, String name, Class<T> type) {
        // The search is depth-first in component order and returns the first match, so a duplicate
        // name finds only the earlier component.
        for (Component component : container.getComponents()) {
            // A null name matches any component of the type.
            if (type.isInstance(component) && (name == null || name.equals(component.getName()))) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, name, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void onEdt(Runnable runnable) throws Exception {
        // invokeAndWait throws an Error when called on the event thread, so helpers that call this
        // must run off it.
        SwingUtilities.invokeAndWait(runnable);
    }
}
