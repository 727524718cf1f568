/*
 * Holds a mutable pixel position that translate shifts in place by a delta.
 */
package geom;

/**
 * A position in pixels.
 */
public final class Point {
	public int x, y;

	public Point( final int x, final int y ) {
		this.x = x;
		this.y = y;
	}

	public final void translate( final int dx, final int dy ) {
		x += dx;
		y += dy;
	}
}
