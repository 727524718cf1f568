/*
 * Moves clips between geom.Rect and MIDP Graphics, so a caller can save a clip with getClip,
 * narrow it with clipTo and put it back with restoreClip. It also draws outlined rounded
 * rectangles.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Clip and outline helpers over MIDP Graphics.
 */
public final class GraphicsUtil {
	private GraphicsUtil() {
	}

	public static geom.Rect getClip( final Graphics g ) {
		return new geom.Rect( g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() );
	}

	public static void setClip( final Graphics g, final geom.Rect r ) {
		g.setClip( r.x, r.y, r.width, r.height );
	}

	public static void restoreClip( final Graphics g, final geom.Rect r ) {
		setClip( g, r );
	}

	public static void clipTo( final Graphics g, final geom.Rect r ) {
		// Intersects r with the current clip, whereas setClip replaces the clip.
		g.clipRect( r.x, r.y, r.width, r.height );
	}

	public static void drawRoundRect( final Graphics g, final geom.Rect r, final int arcW, final int arcH, final int color, final int stroke ) {
		// The colour and stroke stay set on g afterwards.
		g.setColor( color );
		g.setStrokeStyle( stroke );
		// One pixel less each way keeps the outline inside r, since a MIDP outline covers width
		// plus one pixels.
		g.drawRoundRect( r.x, r.y, r.width - 1, r.height - 1, arcW, arcH );
	}
}
