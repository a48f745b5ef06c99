/*
 * Single-method contract for an object that can undo its own registration.
 */
package listener;

public interface Unregisterable {
    void unregister();
}
