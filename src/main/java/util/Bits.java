/*
 * Tests and clears bit flags: hasFlag needs every bit of flag set, while hasAny needs at least one
 * bit of bits.
 */
package util;

/**
 * Flag tests on bytes and ints.
 */
public final class Bits {
	private Bits() {
	}

	public static boolean hasFlag( final byte value, final byte flag ) {
		return ( value & flag ) == flag;
	}

	public static boolean hasAny( final int value, final int bits ) {
		return ( value & bits ) != 0;
	}

	public static byte clearFlag( final byte value, final byte flag ) {
		return ( byte ) ( value & ~flag );
	}
}
