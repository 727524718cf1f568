package text;

/**
 * Text for display and back: digits are shown in the digits of resource 1 ("digits=" line).
 * Lookups pass their keys through unchanged.
 */
public final class Text {
	
	
	private static final String ASCII = "0123456789";
	
	
	private static String digits = ASCII;
	
	
	public static void init( final String path ) {
		digits = ( String ) io.SourceReader.readTable( path ).get( "digits" );
	}
	
	
	public static String lookup( final String key ) {
		return key;
	}
	
	
	public static String encode( final String text ) {
		return map( text, ASCII, digits );
	}
	
	
	public static String normalizeNumber( final String text ) {
		return map( text, digits, ASCII );
	}
	
	
	private static String map( final String text, final String from, final String to ) {
		final char[] chars = text.toCharArray();
		for ( int i = 0; i < chars.length; i++ ) {
			final int k = from.indexOf( chars[ i ] );
			if ( k >= 0 )
				chars[ i ] = to.charAt( k );
		}
		return new String( chars );
	}
	
	
}
