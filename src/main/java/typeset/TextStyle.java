package typeset;

/**
 * A paragraph style. Align: 0 the start side of the text's direction, 1 left, 2 right, any other
 * value centre. With bidi the direction follows the text, otherwise it is left to right.
 */
public final class TextStyle {
	
	
	public static final TextStyle DEFAULT = new TextStyle( ( byte ) 0, false, true );
	
	
	public byte align;
	
	
	public boolean wrap, bidi;
	
	
	public TextStyle( final byte align, final boolean wrap, final boolean bidi ) {
		this.align = align;
		this.wrap = wrap;
		this.bidi = bidi;
	}
	
	
}
