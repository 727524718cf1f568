/*
 * Declares an integer position within a length, plus per-flag switching.
 */
package app.ui;

public interface Positionable {
    int getPosition();

    int getLength();

    void setPosition(int position);

    void setFlag(int flag, boolean on);
}
