package geom;

/**
 * A width and height, with the origin they are measured from.
 */
public final class Size {
	public int x, y, width, height;

	public Size() {
	}

	public Size( final int width, final int height ) {
		this.width = width;
		this.height = height;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	/** Limits the size to at most the given width and height. */
	public final void setSize( final int width, final int height ) {
		this.width = Math.min( this.width, width );
		this.height = Math.min( this.height, height );
	}

	public final void setLocation( final int x, final int y ) {
		this.x = x;
		this.y = y;
	}

	public final void grow( final int dw, final int dh ) {
		width += dw;
		height += dh;
	}

	/** Half the width, the origin's x added when asked: the reach from a centre line. */
	public final int extentX( final boolean withOrigin ) {
		return ( width >> 1 ) + ( withOrigin ? x : 0 );
	}

	public final int extentY( final boolean withOrigin ) {
		return ( height >> 1 ) + ( withOrigin ? y : 0 );
	}
}
