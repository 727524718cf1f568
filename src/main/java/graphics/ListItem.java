/*
 * Wraps an image as a Measurable, so a Block can reserve its space and paint it at the head of a
 * row.
 */
package graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The icon at the head of a list row.
 */
public final class ListItem implements app.ui.Measurable {
	private final Image image;

	public ListItem( final Image image ) {
		this.image = image;
	}

	/**
	 * The image's own pixel size, with no padding; paint covers exactly this area at the offset.
	 */
	public final geom.Size measure() {
		return new geom.Size( image.getWidth(), image.getHeight() );
	}

	/**
	 * The offset is the image's top-left corner.
	 */
	public final void paint( final Graphics g, final geom.Point offset ) {
		g.drawImage( image, offset.x, offset.y, Graphics.TOP | Graphics.LEFT );
	}
}
