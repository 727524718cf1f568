/*
 * Holds a range test in which both bounds count as inside.
 */
package geom;

public final class MathUtil {
	private MathUtil() {
	}

	public static boolean inRange( final int value, final int min, final int max ) {
		return ( value >= min ) && ( value <= max );
	}
}
