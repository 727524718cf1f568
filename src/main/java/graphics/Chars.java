/*
 * Builds strings from numeric character codes.
 */
package graphics;

/**
 * Characters by their codes.
 */
public final class Chars {
	
	
	/**
	 * Each cast keeps only the low 16 bits, so a code above 0xFFFF does not become a surrogate
	 * pair.
	 */
	public static String fromCodes( final int... codes ) {
		final char[] chars = new char[ codes.length ];
		for ( int i = 0; i < codes.length; i++ )
			chars[ i ] = ( char ) codes[ i ];
		return new String( chars );
	}
	
	
}
