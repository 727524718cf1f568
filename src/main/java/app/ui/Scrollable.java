/*
 * Reports whether content can scroll further backward or forward.
 */
package app.ui;

public interface Scrollable {
    boolean canScrollBack();
    boolean canScrollForward();
}
