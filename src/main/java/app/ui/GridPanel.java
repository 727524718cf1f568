/*
 * Scroll container that reports a zero preferred size and turns pointer gestures into scrolling.
 * press claims a gesture only when the point lies inside the clip bounds. drag scrolls by the
 * movement since the stored last position. longPress posts an event chosen from the tracked
 * pointer velocity.
 */
package app.ui;

public final class GridPanel extends ScrollContainer {
    private int rows;

    public GridPanel() {
        this.rows = 3;
        setFocusable(false);
    }

    protected final void showNotify() {
        super.showNotify();
        layoutChildren();
        invalidate();
    }

    public final geom.Size getPreferredSize() {
        return new geom.Size(0, 0);
    }

    public final void expand(int factor) {
        this.rows = 20;
    }

    public final PointerListener press(int x, int y) {
        geom.Point pt = new geom.Point(x, y);
        pt = toLocal(pt);
        // The point is tested in local coordinates. Returning this makes the panel the receiver of
        // the gesture, and null declines it.
        if (getClipBounds().contains(pt)) {
            return this;
        }
        return null;
    }

    public final boolean longPress(int x, int y) {
        if (!isPointerActive()) return false;
        long v = PointerTracker.velocity(true);
        // If v is -12000, this posts event 13 with 8, and 12000 gives 13 with 4. If v is 500, the
        // else branch posts event 10 with 0.
        if (Math.abs(v) > 10000L) {
            postEvent(13, v < 0L ? 8 : 4);
        } else {
            postEvent(10, 0);
        }
        return true;
    }

    public final boolean drag(int x, int y) {
        if (!isPointerActive()) return false;
        // flips the sign because of the "drag"
        scrollBy(true, lastX - x);
        scrollBy(false, lastY - y);
        // Storing the new position makes the next drag scroll only by its own delta. For example,
        // a lastX of 100 and an x of 90 scroll by 10.
        lastX = x;
        lastY = y;
        return true;
    }
}
