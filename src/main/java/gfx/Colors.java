/*
 * Holds the toolkit's colour constants and a packer of 0xRRGGBB values.
 */
package gfx;

/**
 * Colour constants of the toolkit.
 */
public final class Colors {
	public static final int BORDER = 0x806040;

	private Colors() {
	}

	/**
	 * Each part is masked to 8 bits: rgb(0x12, 0x34, 0x56) is 0x123456, and 256 counts as 0.
	 */
	public static int rgb( final int r, final int g, final int b ) {
		return ( ( r & 0xff ) << 16 ) | ( ( g & 0xff ) << 8 ) | ( b & 0xff );
	}
}
