/*
 * Pairs an image with a rectangle of it, so the rectangle can be checked against the image's
 * bounds and then cropped out.
 */
package geom;

import javax.microedition.lcdui.Image;

/**
 * A rectangle of an image; valid when it lies inside the image.
 */
public final class ImageRegion {
	private final Image image;

	private final Rect area;

	public ImageRegion( final Image image, final Rect area ) {
		this.image = image;
		this.area = area;
	}

	/**
	 * With a 32x16 image, (16,0,16,16) is valid, but (20,0,16,16) is not, since 20+16 is greater
	 * than 32.
	 */
	public final boolean isValid() {
		return ( area.width > 0 ) && ( area.height > 0 ) && new Rect( 0, 0, image.getWidth(), image.getHeight() ).includes( area.x, area.y )
				&& ( area.x + area.width <= image.getWidth() ) && ( area.y + area.height <= image.getHeight() );
	}

	/**
	 * Makes a new cropped image on each call; call isValid first, because createImage rejects a
	 * region outside the source.
	 */
	public final Image getImage() {
		return Image.createImage( image, area.x, area.y, area.width, area.height, 0 );
	}
}
