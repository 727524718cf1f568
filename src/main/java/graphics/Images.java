package graphics;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Images by name from the jar (/images/name.png), loaded once.
 */
public final class Images {
	
	
	private static final Hashtable images = new Hashtable();
	
	
	/**
	 * The named image, or null when the jar has none.
	 */
	public static Image get( final String name ) {
		Image image = ( Image ) images.get( name );
		if ( image == null ) {
			try {
				image = Image.createImage( "/images/" + name + ".png" );
				images.put( name, image );
			} catch ( IOException e ) {}
		}
		return image;
	}
	
	
}
