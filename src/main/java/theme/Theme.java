package theme;

import java.util.Hashtable;

import typeset.Font;
import typeset.TextStyle;

/**
 * The current theme: named fonts from the theme size file in use, and named paragraph styles.
 */
public final class Theme {
	
	
	public static final TextStyle titleStyle = new TextStyle( ( byte ) 0, false, true );
	
	
	private static final Hashtable styles = new Hashtable();
	
	
	static {
		styles.put( "default", new TextStyle( ( byte ) 0, true, true ) );
		styles.put( "biDirectional", new TextStyle( ( byte ) 0, true, true ) );
		styles.put( "title", new TextStyle( ( byte ) 3, true, true ) );
	}
	
	
	/**
	 * The named font, or null when the size file has none by that name.
	 */
	public static Font getFont( final String name ) {
		return unnamed.AppSettings.getInstance().getResources().getFont( name );
	}
	
	
	/**
	 * The named paragraph style, or null.
	 */
	public static TextStyle getTextStyle( final String name ) {
		return ( TextStyle ) styles.get( name );
	}
	
	
	/**
	 * The style of an element inside a parent: its own style, or the parent's when it has none.
	 */
	public static Font deriveFont( final Font style, final Font parent, final boolean inherit ) {
		return ( style != null ) ? style : parent;
	}
	
	
}
