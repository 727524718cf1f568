package common;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Images of text.
 */
public final class TextFactory {
	
	
	/**
	 * An image of the text in the default font.
	 */
	public static Image create( final String text ) {
		final Font font = Font.getDefaultFont();
		final Image image = Image.createImage( font.stringWidth( text ), font.getHeight() );
		image.getGraphics().drawString( text, 0, 0, Graphics.TOP | Graphics.LEFT );
		return image;
	}
	
	
}
