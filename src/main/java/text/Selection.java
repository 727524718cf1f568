package text;

/**
 * A range of text: start and end offsets.
 */
public final class Selection {
	
	
	public int start, end;
	
	
	public Selection( final int start, final int end ) {
		this.start = start;
		this.end = end;
	}
	
	
}
