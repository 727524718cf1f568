package data;

import javax.microedition.lcdui.Image;

/**
 * A strip of square icons in one image, loaded at start-up; entry i is the i-th square.
 */
public final class ContactStore {
	private final Image strip;

	public ContactStore( final String imageName ) {
		strip = graphics.Images.get( imageName );
	}

	public final Image getContact( final int index ) {
		final int size = strip.getHeight();
		return Image.createImage( strip, index * size, 0, size, size, 0 );
	}
}
