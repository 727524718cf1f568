package app.ui;

public interface PointerListener {
    /**
     * Pointer position that moved must be translated into offset that is relative to the specific component.
     * 
     * @param x in external coordinates
     * @param y in external coordinates
     * @return null is not accepting, component in other case
     */
    PointerListener press(int x, int y);

    /**
     * longPress and drag return whether the event was handled. GridPanel returns false while the
     * pointer is inactive.
     */
    boolean longPress(int x, int y);

    boolean drag(int x, int y);
}
