/*
 * Element that can report its own size through measure.
 */
package app.ui;

public interface Measurable extends Element {
    geom.Size measure();
}
