package persiasoft.microedition.midlet;

import java.util.Hashtable;

/**
 * Strings by key for the current language, and the menus.
 */
public final class Strings {
	
	
	// The menus resource as "name=value" lines, for getMenu
	static Hashtable menus;
	
	
	private static Hashtable strings;
	
	
	public static void init( final String path ) {
		menus = io.SourceReader.readTable( path );
	}
	
	
	public static void loadLanguage( final String path ) {
		strings = io.SourceReader.readTable( path );
	}
	
	
	public static String getString( final String key ) {
		return ( String ) strings.get( key );
	}
	
	
	/**
	 * The named menu, or null: its items are commands, or ">name" for a submenu, separated by
	 * spaces. A menu's title is the string of its name, an item's the string of its command.
	 */
	public static model.MenuModel getMenu( final String name ) {
		final String items = ( String ) menus.get( name );
		if ( items == null )
			return null;
		final model.MenuModel menu = new model.MenuModel( getString( name ), name );
		for ( int start = 0, end; start < items.length(); start = end + 1 ) {
			end = items.indexOf( ' ', start );
			if ( end < 0 )
				end = items.length();
			final String item = items.substring( start, end );
			menu.add( item.startsWith( ">" ) ? getMenu( item.substring( 1 ) ) : new model.MenuItem( getString( item ), item, null ) );
		}
		return menu;
	}
	
	
}
