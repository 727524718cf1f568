package model;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads the contents tree from a text resource. The first line is the root's title; each further
 * line is "name=value|title", a book at the line's start and, after a tab, a section of the book
 * above it. The name and value make one attribute of the item.
 */
public final class ItemSource {
	
	
	public static MenuModel load( final String path ) {
		MenuModel root = null, book = null;
		final StringBuffer line = new StringBuffer();
		try {
			final Reader reader = new io.SourceReader( new io.Source( path ) );
			int c;
			do {
				c = reader.read();
				if ( ( c == '\n' ) || ( c < 0 ) ) {
					final String s = line.toString();
					line.setLength( 0 );
					final int eq = s.indexOf( '=' ), bar = s.indexOf( '|' );
					if ( root == null ) {
						root = new MenuModel( s, null );
					} else if ( bar > eq ) {
						final boolean section = s.startsWith( "\t" );
						final MenuItem item = section ? new MenuItem( s.substring( bar + 1 ), null, null ) : new MenuModel( s.substring( bar + 1 ), null );
						item.setAttribute( s.substring( section ? 1 : 0, eq ), s.substring( eq + 1, bar ) );
						( section ? book : root ).add( item );
						if ( !section )
							book = ( MenuModel ) item;
					}
				} else if ( c != '\r' ) {
					line.append( ( char ) c );
				}
			} while ( c >= 0 );
			reader.close();
		} catch ( IOException e ) {}
		return root;
	}
	
	
}
