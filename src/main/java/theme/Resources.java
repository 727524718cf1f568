/*
 * Reads a theme size table into a line height and named fonts. reload replaces both, so one
 * Resources can switch size files.
 */
package theme;

import java.util.Enumeration;
import java.util.Hashtable;

import typeset.Font;

/**
 * One theme size file: lines "lineHeight=pixels" and "name=face style size rrggbb" (MIDP font
 * face, style and size numbers, colour in hex).
 */
public final class Resources {
	
	
	private final Hashtable fonts = new Hashtable();
	
	
	private int lineHeight;
	
	
	public static Resources load( final String path ) {
		final Resources resources = new Resources();
		resources.reload( path );
		return resources;
	}
	
	
	public final void reload( final String path ) {
		final Hashtable table = io.SourceReader.readTable( path );
		// Removing the line height first leaves only font lines for the loop; a missing or
		// non-numeric entry makes parseInt throw.
		lineHeight = Integer.parseInt( ( String ) table.remove( "lineHeight" ) );
		fonts.clear();
		for ( Enumeration e = table.keys(); e.hasMoreElements(); ) {
			final String name = ( String ) e.nextElement(), value = ( String ) table.get( name );
			// For example, with "0 1 8 ff0000" the spaces give a=1, b=3 and c=5, so the line
			// yields face 0, style 1, size 8 and colour 0xff0000.
			final int a = value.indexOf( ' ' ), b = value.indexOf( ' ', a + 1 ), c = value.indexOf( ' ', b + 1 );
			fonts.put( name, new Font( javax.microedition.lcdui.Font.getFont( Integer.parseInt( value.substring( 0, a ) ),
					Integer.parseInt( value.substring( a + 1, b ) ), Integer.parseInt( value.substring( b + 1, c ) ) ),
					Integer.parseInt( value.substring( c + 1 ), 16 ) ) );
		}
	}
	
	
	public final int getLineHeight() {
		return lineHeight;
	}
	
	
	public final Font getFont( final String name ) {
		return ( Font ) fonts.get( name );
	}
	
	
	/**
	 * Null when the size file has no "default" line.
	 */
	public final Font getDefault() {
		return getFont( "default" );
	}
	
	
}
