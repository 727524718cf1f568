package app.ui;

import javax.microedition.lcdui.Graphics;

public final class ScrollingText extends Label {
	
	
	private ContentNode text;
	
	
	private int length, position, margin;
	
	
	private byte align;
	
	
	private int step;
	
	
	private geom.Rect visibleArea, lastArea;
	
	
	private int overflowX, overflowY;
	
	
	/**
	 * Creates a label showing the given content. The alignment flags
	 * will be 4 and the scrolling position will be 0.
	 */
	public ScrollingText( final content.Content background, final content.Content foreground, final int icon ) {
		setContent( ( content.Content ) null );
		text = new ContentNode( foreground );
		margin = length = position = 0;
		step = 1;
		align = 4;
		visibleArea = new geom.Rect();
	}
	
	
	public ScrollingText( final String background, final String foreground, final int icon ) {
		setText( background );
		text = new ContentNode( foreground );
		align = 4;
		length = position = margin = 0;
		step = 1;
		visibleArea = new geom.Rect();
	}
	
	
	protected final void activate() {
		super.activate();
		layoutText();
	}
	
	
	private void layoutText() {
		geom.Rect bounds;
		
		// Prepare the visible area
		bounds = getClipBounds();
		// Padding the text takes on every side.
		bounds.shrink( margin );
		visibleArea = new geom.Rect( 0, 0, text.getContent().getSize().width, text.getContent().getSize().height );
		
		// An axis without alignment flags (5 horizontal, 10 vertical) uses all available space
		if ( !util.Bits.hasAny( align, 5 ) ) {
			visibleArea.width = bounds.width;
		}
		if ( !util.Bits.hasAny( align, 10 ) ) {
			visibleArea.height = bounds.height;
		}
		
		// HORIZONTAL alignment
		if ( util.Bits.hasFlag( align, ( byte ) 1 ) ) {
			if ( util.Bits.hasFlag( align, ( byte ) 4 ) ) {
				visibleArea.move( bounds.getCenterX( true ), 0 );
			} else {
				visibleArea.move( bounds.getRight(), 0 );
			}
		} else {
			visibleArea.move( bounds.x, 0 );
		}
		
		// VERTICAL alignment
		if ( util.Bits.hasFlag( align, ( byte ) 2 ) ) {
			if ( util.Bits.hasFlag( align, ( byte ) 8 ) ) {
				visibleArea.move( 0, bounds.getCenterY( true ) );
			} else {
				visibleArea.move( 0, bounds.getBottom() );
			}
		} else {
			visibleArea.move( 0, bounds.y );
		}
		
		// Calculate the missing parts on each axis
		
		overflowX = Math.max( visibleArea.x - bounds.x, bounds.getRight() - visibleArea.getRight() );
		overflowY = Math.max( visibleArea.y - bounds.y, bounds.getBottom() - visibleArea.getBottom() );
	}
	
	
	private geom.Rect computeViewport() {
		geom.Rect viewport = new geom.Rect( visibleArea );
		// Offset is overflow scaled by position over length: overflow 40, length 10, position 5
		// gives 20, to the left for a right-aligned text. A length of 0 turns scrolling off and
		// avoids dividing by zero.
		if ( length > 0 ) {
			viewport.move(
					( overflowX > 0 ) ? ( ( align & 5 ) == 1 ? -1 : 1 ) * Math.max( 0, ( overflowX * position ) / length ) : 0,
					( overflowY > 0 ) ? Math.max( 0, ( overflowY * position ) / length ) : 0 );
			// Keeps the moved viewport inside the clip bounds, so positions past the length stop
			// at the edge.
			viewport.fitInto( getClipBounds() );
		}
		return viewport;
	}
	
	
	protected final void paintContent( final Graphics g, final geom.Point offset ) {
		super.paintContent( g, offset );
		
		final geom.Rect graphicsState = unnamed.GraphicsUtil.getClip( g );
		final geom.Rect placeArea = computeViewport();

		// Paint the scrollable node
		placeArea.translate( offset );
		unnamed.GraphicsUtil.setClip( g, placeArea );
		// The viewport only sets the clip; the text itself is placed over the whole inner area, so
		// only the part under the viewport shows.
		placeArea.set( this.getClipBounds() );
		placeArea.translate( offset );
		placeArea.shrink( margin );
		text.paint( g, placeArea );
		
		unnamed.GraphicsUtil.restoreClip( g, graphicsState );
	}
	
	
	public final void advance() {
		// Position has no upper bound here; computeViewport keeps the result inside the clip
		// bounds.
		setPosition( position + step );
	}
	
	
	public final void setAlign( final byte align ) {
		this.align = align;
		layoutText();
	}
	
	
	public final void setPosition( final int position ) {
		this.position = position;
		
		// When the view port doesnt change from the last value, we wont repaint this item
		geom.Rect view = computeViewport();
		// lastArea is null at first, so the first position always repaints.
		if ( !( ( lastArea != null ) && ( lastArea.x == view.x ) && ( lastArea.y == view.y ) && ( lastArea.width == view.width ) && ( lastArea.height == view.height ) ) ) {
			lastArea = view;
			repaint();
		}
	}
	
	
	public final void setLength( final int length ) {
		this.length = length;
		// The layout must be redone before position 0 is applied, since the viewport depends on
		// both.
		layoutText();
		setPosition( 0 );
	}
}
