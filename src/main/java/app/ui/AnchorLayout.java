/*
 * Places a rectangle inside a parent size using four per-side anchors and offsets. layout() turns
 * each side's anchor into a base coordinate in the parent, adds that side's offset and stores the
 * result in bounds. The setters only change anchors and offsets, so bounds stays unchanged until
 * layout() runs again.
 */
package app.ui;

public class AnchorLayout {
	
	geom.Rect bounds;
	
	
	/**
	 * Per-side offsets indexed 0 left, 1 top, 2 right, 3 bottom, the same order setAnchors and
	 * setBounds use.
	 */
	int[] offsets;
	
	
	// Anchor flags per side: 1 horizontal centre, 2 vertical centre,
	// 4 left, 8 right, 16 top, 32 bottom
	int[] anchors;
	
	
	public AnchorLayout() {
		bounds = new geom.Rect( 0, 0, 0, 0 );
		offsets = new int[] { 0, 0, 0, 0 };
		// By default left and top are pinned to the parent's origin and right and bottom to its
		// far edges.
		anchors = new int[] { 4, 16, 8, 32 };
	}
	
	
	public final void layout( final geom.Size parentSize ) {
		int[] newBounds = new int[ 4 ];
		
		// Calculate each bound
		for ( byte i = 0; i <= 3; i++ ) {
			// Get base coordinate
			int base = 0;
			// Only a single flag selects a base; any other value, such as a combined flag, leaves
			// base at 0.
			switch ( getAnchor( i ) ) {
				case 4: base = 0; break;
				// Far edges use size minus 1 and layout adds 1 back for width: parent width 100,
				// left offset 10 and right offset -9 give sides 10 and 90, so the width is 81.
				case 8: base = parentSize.width - 1; break;
				case 16: base = 0; break;
				case 32: base = parentSize.height - 1; break;
				case 1: base = parentSize.width >> 1; break;
				case 2: base = parentSize.height >> 1; break;
			}
			
			// Apply offset to base coordinate
			newBounds[ i ] = base + getOffset( i );
		}
		
		// Set the new bounds
		bounds.setBounds( newBounds[ 0 ],
				newBounds[ 1 ],
				newBounds[ 2 ] - newBounds[ 0 ] + 1,
				newBounds[ 3 ] - newBounds[ 1 ] + 1 );
	}
	
	
	protected final void applyBounds( final geom.Rect rect ) {
		bounds.set( rect );
	}
	
	
	public int getAnchor( final byte side ) {
		return anchors[ side ];
	}
	
	
	public int getOffset( final byte side ) {		
		return offsets[ side ];
	}
	
	
	public void setAnchors( final int left, final int top, final int right, final int bottom ) {
		anchors[ 0 ] = left;
		anchors[ 1 ] = top;
		anchors[ 2 ] = right;
		anchors[ 3 ] = bottom;
	}
	
	
	public void setBounds( final int left, final int top, final int right, final int bottom ) {
		offsets[ 0 ] = left;
		offsets[ 1 ] = top;
		offsets[ 2 ] = right;
		offsets[ 3 ] = bottom;
	}
	
	
	public void setLayout( final byte side, final int anchor ) {		
		anchors[ side ] = anchor;
	}
	
	
	public void setEdgeOffset( final byte side, final int offset ) {		
		offsets[ side ] = offset;		
	}	
	
	
}
