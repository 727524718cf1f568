/*
 * Declares selection movement, with optional wrap-around, plus reading and setting the current
 * item.
 */
package app.ui;

public interface Navigable {
    boolean moveSelection(boolean forward, boolean cycle);
    Component current();
    boolean focus(Component item);
}
