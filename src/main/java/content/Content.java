/*
 * Loads and caches named skins, then answers padding, size and paint requests from the parsed
 * values. Each skin is read from its resource at most once: a get miss reads the whole stream into
 * text, parse fills in the fields, and the result is cached under its name. Fields that parse
 * leaves alone keep their defaults, so a missing or partial skin still works and paints only what
 * it has.
 */
package content;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A skin: a background drawn by name, with the padding it keeps inside. Read from
 * /skins/NAME: lines "fill=RRGGBB", "border=RRGGBB", "padding=l,t,r,b", "image=NAME".
 */
public final class Content {
	/**
	 * Shared by all callers, keyed by skin name; entries are never removed.
	 */
	private static final Hashtable cache = new Hashtable();

	/**
	 * Colours parsed from six hex digits are never negative, so -1 means the key was absent and
	 * that layer is skipped in paint.
	 */
	private int fill = -1, border = -1;

	private geom.Insets padding = geom.Insets.empty();

	private Image image;

	public static Content get( final String name ) {
		if ( name == null )
			return null;
		Content c = ( Content ) cache.get( name );
		if ( c == null ) {
			c = new Content();
			// Each byte read becomes one char, so only single-byte text reads as written.
			final InputStream in = Content.class.getResourceAsStream( "/skins/" + name );
			if ( in != null ) {
				try {
					final StringBuffer b = new StringBuffer();
					for ( int ch; ( ch = in.read() ) >= 0; )
						b.append( ( char ) ch );
					in.close();
					c.parse( b.toString() );
				} catch ( java.io.IOException e ) {
				}
			}
			// Cached even when the resource is missing or reading fails, so a missing skin gives
			// an empty Content and is not looked up again.
			cache.put( name, c );
		}
		return c;
	}

	private void parse( final String text ) {
		int start = 0;
		while ( start < text.length() ) {
			int end = text.indexOf( '\n', start );
			if ( end < 0 )
				end = text.length();
			final String line = text.substring( start, end ).trim();
			start = end + 1;
			// Lines without '=' are skipped, and unknown keys fall through all branches and are
			// ignored.
			final int eq = line.indexOf( '=' );
			if ( eq < 0 )
				continue;
			final String key = line.substring( 0, eq ), value = line.substring( eq + 1 );
			if ( key.equals( "fill" ) )
				fill = Integer.parseInt( value, 16 );
			else if ( key.equals( "border" ) )
				border = Integer.parseInt( value, 16 );
			else if ( key.equals( "image" ) )
				image = graphics.Images.get( value );
			else if ( key.equals( "padding" ) ) {
				// Reads four comma-separated numbers in left, top, right, bottom order, each
				// trimmed, so "1, 2,3 ,4" gives 1,2,3,4.
				final int[] p = new int[ 4 ];
				int from = 0;
				for ( int i = 0; i < 4; i++ ) {
					int comma = value.indexOf( ',', from );
					if ( comma < 0 )
						comma = value.length();
					p[ i ] = Integer.parseInt( value.substring( from, comma ).trim() );
					from = comma + 1;
				}
				padding = new geom.Insets( p[ 0 ], p[ 1 ], p[ 2 ], p[ 3 ] );
			}
		}
	}

	public final geom.Insets getPadding() {
		return padding;
	}

	/** The skin's own size: its image, if any, inside its padding. */
	public final geom.Size getSize() {
		// With no image the size is just the padding: a 16x16 image with padding 2,3,4,5 gives
		// 22x24, and no image gives 6x8.
		final geom.Size s = ( image != null ) ? new geom.Size( image.getWidth(), image.getHeight() ) : new geom.Size();
		s.grow( padding.getHorizontal(), padding.getVertical() );
		return s;
	}

	/**
	 * Layers go fill, then the image centred in r, then the border last so it stays on top; the
	 * border uses width-1 and height-1 so its outline falls inside r.
	 */
	public final void paint( final Graphics g, final geom.Rect r ) {
		if ( fill >= 0 ) {
			g.setColor( fill );
			g.fillRect( r.x, r.y, r.width, r.height );
		}
		if ( image != null )
			g.drawImage( image, r.x + ( r.width >> 1 ), r.y + ( r.height >> 1 ), Graphics.HCENTER | Graphics.VCENTER );
		if ( border >= 0 ) {
			g.setColor( border );
			g.drawRect( r.x, r.y, r.width - 1, r.height - 1 );
		}
	}
}
