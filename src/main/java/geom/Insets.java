/*
 * Holds four public, mutable side widths; getHorizontal and getVertical give the totals used to
 * grow or shrink a size.
 */
package geom;

/**
 * Space kept free on each side of an area.
 */
public final class Insets {
	public int left, top, right, bottom;

	public Insets( final int left, final int top, final int right, final int bottom ) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public static Insets empty() {
		return new Insets( 0, 0, 0, 0 );
	}

	public final int getLeft() {
		return left;
	}

	public final int getTop() {
		return top;
	}

	/**
	 * Both sides together: left 2 and right 4 give 6, the width padding adds.
	 */
	public final int getHorizontal() {
		return left + right;
	}

	public final int getVertical() {
		return top + bottom;
	}
}
