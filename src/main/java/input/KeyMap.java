package input;

import java.util.Hashtable;

/**
 * The characters of each key, from the resource /keymaps/NAME: lines "keycode=characters".
 */
public final class KeyMap {

	private final Hashtable keys;

	private KeyMap( final Hashtable keys ) {
		this.keys = keys;
	}

	public static KeyMap parse( final String name ) {
		return new KeyMap( io.SourceReader.readTable( "/keymaps/" + name ) );
	}

	/** The key's characters, or null for a key with none. */
	public final String charsFor( final int keyCode ) {
		return ( String ) keys.get( String.valueOf( keyCode ) );
	}

	public final int countChars( final int keyCode ) {
		final String s = charsFor( keyCode );
		return ( s != null ) ? s.length() : 0;
	}
}
