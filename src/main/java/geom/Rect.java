/*
 * Mutable rectangle with public fields that most methods change in place: move, shrink, grow,
 * union and fitInto alter this object, while getters and align build new objects. Containment and
 * intersection treat x+width as just outside, and getRight and getBottom give the last pixel
 * inside.
 */
package geom;

/**
 * A rectangle; right and bottom are inclusive coordinates.
 */
public final class Rect {
	public int x, y, width, height;

	public Rect() {
	}

	public Rect( final int x, final int y, final int width, final int height ) {
		setBounds( x, y, width, height );
	}

	public Rect( final Rect r ) {
		set( r );
	}

	public final void setBounds( final int x, final int y, final int width, final int height ) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public final void set( final Rect r ) {
		setBounds( r.x, r.y, r.width, r.height );
	}

	public final Size getSize() {
		return new Size( width, height );
	}

	public final Point getLocation() {
		return new Point( x, y );
	}

	/** The top left corner, or the centre when asked. */
	public final Point getOrigin( final boolean centre ) {
		return centre ? new Point( getCenterX( true ), getCenterY( true ) ) : getLocation();
	}

	/**
	 * The last column inside: x 10 and width 5 give 14.
	 */
	public final int getRight() {
		return x + width - 1;
	}

	public final int getBottom() {
		return y + height - 1;
	}

	/**
	 * Halving with >>1 rounds down, so width 5 gives 2; when absolute is false the result is
	 * relative to x.
	 */
	public final int getCenterX( final boolean absolute ) {
		return ( absolute ? x : 0 ) + ( width >> 1 );
	}

	public final int getCenterY( final boolean absolute ) {
		return ( absolute ? y : 0 ) + ( height >> 1 );
	}

	public final void translate( final Point p ) {
		move( p.x, p.y );
	}

	public final void move( final int dx, final int dy ) {
		x += dx;
		y += dy;
	}

	public final void inset( final Insets i ) {
		shrink( i.left, i.top, i.right, i.bottom );
	}

	public final void shrink( final int d ) {
		shrink( d, d, d, d );
	}

	/**
	 * Nothing is clamped: shrinking a 4-wide rectangle by 3 on each side leaves width -2.
	 */
	public final void shrink( final int l, final int t, final int r, final int b ) {
		x += l;
		y += t;
		width -= l + r;
		height -= t + b;
	}

	/**
	 * Negated shrink, so each side moves out by dx or dy and width grows by 2*dx.
	 */
	public final void grow( final int dx, final int dy ) {
		shrink( -dx, -dy, -dx, -dy );
	}

	/**
	 * Half-open test: with x 10 and width 5, 14 is inside and 15 is not.
	 */
	public final boolean includes( final int px, final int py ) {
		return ( px >= x ) && ( py >= y ) && ( px < x + width ) && ( py < y + height );
	}

	public final boolean contains( final Point p ) {
		return includes( p.x, p.y );
	}

	/**
	 * Strict comparisons, so rectangles that only share an edge do not intersect.
	 */
	public final boolean intersects( final Rect r ) {
		return ( r.x < x + width ) && ( x < r.x + r.width ) && ( r.y < y + height ) && ( y < r.y + r.height );
	}

	/**
	 * Right and bottom are taken as exclusive ends before x and y move, then width and height are
	 * rebuilt from them.
	 */
	public final void union( final Rect r ) {
		final int right = Math.max( x + width, r.x + r.width ), bottom = Math.max( y + height, r.y + r.height );
		x = Math.min( x, r.x );
		y = Math.min( y, r.y );
		width = right - x;
		height = bottom - y;
	}

	/** Shrinks to the area's size where larger, then moves inside it. */
	public final void fitInto( final Rect area ) {
		// Area (0,0,100,50) and rect (90,40,30,20) keep 30x20, then x = max(0, min(90, 70)) = 70
		// and y = max(0, min(40, 30)) = 30.
		width = Math.min( width, area.width );
		height = Math.min( height, area.height );
		x = Math.max( area.x, Math.min( x, area.x + area.width - width ) );
		y = Math.max( area.y, Math.min( y, area.y + area.height - height ) );
	}

	/** A rectangle of the given size placed in the area by anchor flags (1 or 2 centre, 8 right, 32 bottom). */
	public static Rect align( final Rect area, final Size size, final int flags ) {
		// Centring (1, 2) wins over right (8) and bottom (32); with no flag the rect sits at the
		// top left. Width 100, size 40 and flag 1 give an x offset of 30; a size larger than the
		// area gives a negative offset.
		final Rect r = new Rect( area.x, area.y, size.width, size.height );
		if ( ( flags & 1 ) != 0 ) r.x += ( area.width - size.width ) >> 1;
		else if ( ( flags & 8 ) != 0 ) r.x += area.width - size.width;
		if ( ( flags & 2 ) != 0 ) r.y += ( area.height - size.height ) >> 1;
		else if ( ( flags & 32 ) != 0 ) r.y += area.height - size.height;
		return r;
	}
}
