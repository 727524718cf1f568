package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import model.Document;
import text.Selection;

/**
 * The view of a Document: its paragraphs as rows, one focused. UP and DOWN scroll through a tall
 * row, then focus the next (where no focused row shows, they move the text a line); SELECT posts
 * input event 10. While active the focused row shows a cursor; while selecting, the selection
 * runs from the row where selecting began to the focused row. Text offsets count each paragraph's text and one separator after it.
 */
public class Selector extends Component implements Scrollable {
	
	
	private static final int SELECTION = 0xb8d0f0, MARK = 0xf0e0a0, CURRENT_MARK = 0xf0b848;
	
	
	private Document document;
	
	
	private ScrollBar scrollBar;
	
	
	// Top of each row in the content, and the content's height last
	private int[] tops = { 0 };
	
	
	private int laidWidth = -1, index, scrollY, anchor, mark;
	
	
	private boolean active, selecting, ready = true, loop = true, wrap = true, leftAligned;
	
	
	private Selection selection = new Selection( 0, 0 );
	
	
	// 1 a selection that is shown, 2 a range to search
	private byte mode;
	
	
	// Search results, each a Selection
	private Vector marks;
	
	
	private typeset.Font font = typeset.Font.DEFAULT;
	
	
	private final ContentNode focusBackground = new ContentNode();
	
	
	public Selector() {
	}
	
	
	public Selector( final Document document, final ScrollBar scrollBar ) {
		this.scrollBar = scrollBar;
		scrollBar.target = this;
		setModel( document, true );
	}
	
	
	public final void setModel( final Document document, final boolean reset ) {
		this.document = document;
		if ( reset ) {
			initialize();
			clearSelection();
			marks = null;
		}
		setReady( true );
	}
	
	
	public final Document getModel() {
		return document;
	}
	
	
	/** Shows the rows once they are all added, laying them out again. */
	public final void setReady( final boolean ready ) {
		this.ready = ready;
		laidWidth = -1;
		invalidate();
	}
	
	
	/** Focuses the first row and scrolls to the top. */
	public final void initialize() {
		index = scrollY = 0;
		invalidate();
	}
	
	
	public final Selector setEditable( final boolean editable ) {
		// The view never edits its text
		return this;
	}
	
	
	public final void setLoop( final boolean loop ) {
		this.loop = loop;
	}
	
	
	/** Whether paragraphs are broken into lines of the view's width. */
	public final void setWrap( final boolean wrap ) {
		this.wrap = wrap;
		setReady( ready );
	}
	
	
	/** The side of the cursor mark. */
	public final void setLeftAligned( final boolean leftAligned ) {
		this.leftAligned = leftAligned;
		repaint();
	}
	
	
	/** The font whose line height is the step of scrolling through a tall row. */
	public final void setFont( final typeset.Font font ) {
		this.font = font;
	}
	
	
	public void setFocusBackground( final String skin ) {
		focusBackground.setText( skin );
		repaint();
	}
	
	
	public final int getSelectedIndex() {
		return index;
	}
	
	
	/** Selection mode: the focused row shows a cursor. */
	public final void setActive( final boolean active ) {
		this.active = active;
		repaint();
	}
	
	
	public final boolean isActive() {
		return active;
	}
	
	
	public final void setSelecting( final boolean selecting ) {
		this.selecting = selecting;
		anchor = index;
		if ( selecting )
			selectRows();
	}
	
	
	public final boolean isSelecting() {
		return selecting;
	}
	
	
	private int count() {
		return ( document != null ) ? document.size() : 0;
	}
	
	
	/** The offset where a row's text starts. */
	private int offset( final int row ) {
		int offset = 0;
		for ( int i = 0; i < row; i++ )
			offset += document.getBlock( i ).getText().length() + 1;
		return offset;
	}
	
	
	/** The row holding a text offset. */
	private int rowAt( final int offset ) {
		int row = 0;
		while ( ( row < count() - 1 ) && ( offset( row + 1 ) <= offset ) )
			row++;
		return row;
	}
	
	
	/** The paragraphs' text; with true only the selected part. */
	public final String getText( final boolean selected ) {
		final StringBuffer text = new StringBuffer();
		for ( int i = 0; i < count(); i++ )
			text.append( document.getBlock( i ).getText() ).append( '\n' );
		return !selected ? text.toString() : hasSelection() ? text.toString().substring( selection.start, selection.end ) : "";
	}
	
	
	private void selectRows() {
		final int from = Math.min( anchor, index ), to = Math.max( anchor, index );
		select( offset( from ), offset( to ) + document.getBlock( to ).getText().length(), ( byte ) 1 );
	}
	
	
	/** Mode 1 selects text to show; mode 2 sets the range a search runs over. */
	public final void select( final int start, final int end, final byte mode ) {
		selection = new Selection( start, end );
		this.mode = mode;
		repaint();
	}
	
	
	public final boolean hasSelection() {
		return ( mode == 1 ) && ( selection.end > selection.start );
	}
	
	
	/** The selected range, or an empty range where the rows in view start. */
	public final Selection getSelection() {
		if ( ( mode != 0 ) && ( selection.end > selection.start ) )
			return new Selection( selection.start, selection.end );
		layoutRows();
		final int start = ( count() > 0 ) ? offset( topRow() ) : 0;
		return new Selection( start, start );
	}
	
	
	/** The row at the top of the view. */
	private int topRow() {
		int row = 0;
		while ( ( row < count() - 1 ) && ( tops[ row + 1 ] <= scrollY ) )
			row++;
		return row;
	}
	
	
	/** The end of a range: its own, or the end of the text when it is empty. */
	public final int getEndOffset( final int start, final int end ) {
		return ( end > start ) ? end : getText( false ).length();
	}
	
	
	public final void clearSelection() {
		selection = new Selection( 0, 0 );
		mode = 0;
		repaint();
	}
	
	
	/** Shows search results and scrolls to the current one. */
	public final void setMarks( final Vector marks, final int current ) {
		this.marks = marks;
		mark = current;
		index = rowAt( ( ( Selection ) marks.elementAt( current ) ).start );
		reveal();
		repaint();
	}
	
	
	public final void clearSearchState() {
		marks = null;
		repaint();
	}
	
	
	private void layoutRows() {
		final int width = getClipBounds().width;
		if ( ( width != laidWidth ) || ( tops.length != count() + 1 ) ) {
			laidWidth = width;
			tops = new int[ count() + 1 ];
			for ( int i = 0; i < count(); i++ ) {
				document.getBlock( i ).layout( wrap ? width : 0x7fff );
				tops[ i + 1 ] = tops[ i ] + document.getBlock( i ).measure().height;
			}
		}
	}
	
	
	protected void layoutChildren() {
		super.layoutChildren();
		layoutRows();
		scrollTo( scrollY );
	}
	
	
	private void scrollTo( final int y ) {
		scrollY = Math.max( 0, Math.min( y, tops[ count() ] - getClipBounds().height ) );
		if ( scrollBar != null )
			scrollBar.setValues( tops[ count() ], getClipBounds().height, scrollY );
		repaint();
	}
	
	
	/** Scrolls the focused row into view, its top first. */
	private void reveal() {
		layoutRows();
		final int h = getClipBounds().height;
		if ( ( index < count() ) && ( tops[ index ] < scrollY ) )
			scrollTo( tops[ index ] );
		else if ( ( index < count() ) && ( tops[ index + 1 ] > scrollY + h ) )
			scrollTo( Math.min( tops[ index ], tops[ index + 1 ] - h ) );
	}
	
	
	private void focus( final int row ) {
		index = row;
		if ( selecting )
			selectRows();
		reveal();
	}
	
	
	public boolean handleKey( final int code ) {
		final int n = count();
		if ( ( ( code == Canvas.UP ) || ( code == Canvas.DOWN ) ) && ( n > 0 ) ) {
			layoutRows();
			final boolean down = code == Canvas.DOWN;
			final int h = getClipBounds().height;
			if ( !active && !selecting && ( focusBackground.getContent() == null ) ) {
				// No focused row is shown: the text moves a line, to its start or end
				final int y = scrollY;
				scrollTo( scrollY + ( down ? 1 : -1 ) * font.getMetrics().getHeight() );
				index = topRow();
				return scrollY != y;
			}
			if ( down ? ( tops[ index + 1 ] > scrollY + h ) : ( tops[ index ] < scrollY ) ) {
				// Through a row taller than the view, a line at a time
				scrollTo( scrollY + ( down ? 1 : -1 ) * font.getMetrics().getHeight() );
				return true;
			}
			int i = index + ( down ? 1 : -1 );
			if ( ( i < 0 ) || ( i >= n ) ) {
				if ( !loop )
					return false;
				i = ( i + n ) % n;
			}
			focus( i );
			return true;
		}
		if ( ( ( code == -5 ) || ( code == Canvas.FIRE ) ) && ( n > 0 ) ) {
			postEvent( 10, 0 );
			return true;
		}
		return false;
	}
	
	
	private int rowAtY( final int y ) {
		int row = 0;
		final int content = toLocal( new geom.Point( 0, y ) ).y - getClipBounds().y + scrollY;
		while ( ( row < count() - 1 ) && ( tops[ row + 1 ] <= content ) )
			row++;
		return row;
	}
	
	
	public PointerListener press( final int x, final int y ) {
		if ( !acceptsPointer() || ( count() == 0 ) )
			return null;
		focus( rowAtY( y ) );
		return this;
	}
	
	
	/** A release on the row focused selects it. */
	public boolean longPress( final int x, final int y ) {
		if ( rowAtY( y ) == index )
			postEvent( 10, 0 );
		return true;
	}
	
	
	public geom.Size getPreferredSize() {
		layoutRows();
		return new geom.Size( getSize().width, tops[ count() ] + getPadding().getVertical() );
	}
	
	
	public geom.Size getContentSize() {
		layoutRows();
		return new geom.Size( getClipBounds().width, tops[ count() ] );
	}
	
	
	private boolean marked( final int row ) {
		for ( int k = 0; k < marks.size(); k++ ) {
			final Selection m = ( Selection ) marks.elementAt( k );
			if ( ( m.start < offset( row + 1 ) ) && ( m.end > offset( row ) ) )
				return true;
		}
		return false;
	}
	
	
	protected void paintContent( final Graphics g, final geom.Point offset ) {
		if ( !ready )
			return;
		layoutRows();
		final geom.Rect clip = getClipBounds(), saved = unnamed.GraphicsUtil.getClip( g );
		clip.translate( offset );
		unnamed.GraphicsUtil.clipTo( g, clip );
		for ( int i = 0; i < count(); i++ ) {
			final geom.Rect row = new geom.Rect( clip.x, clip.y + tops[ i ] - scrollY, clip.width, tops[ i + 1 ] - tops[ i ] );
			if ( ( row.getBottom() < clip.y ) || ( row.y > clip.getBottom() ) )
				continue;
			int fill = -1;
			if ( ( marks != null ) && marked( i ) )
				fill = ( rowAt( ( ( Selection ) marks.elementAt( mark ) ).start ) == i ) ? CURRENT_MARK : MARK;
			else if ( hasSelection() && ( offset( i ) < selection.end ) && ( offset( i + 1 ) > selection.start ) )
				fill = SELECTION;
			if ( fill >= 0 ) {
				g.setColor( fill );
				g.fillRect( row.x, row.y, row.width, row.height );
			}
			if ( i == index ) {
				focusBackground.paint( g, row );
				if ( active || selecting ) {
					g.setColor( gfx.Colors.BORDER );
					g.fillRect( leftAligned ? row.x : row.getRight() - 2, row.y, 3, row.height );
				}
			}
			document.getBlock( i ).paint( g, row.getLocation() );
		}
		unnamed.GraphicsUtil.restoreClip( g, saved );
	}
	
	

	public final boolean canScrollBack() {
		return ( index > 0 ) || ( scrollY > 0 );
	}


	public final boolean canScrollForward() {
		layoutRows();
		return ( index < count() - 1 ) || ( scrollY < tops[ count() ] - getClipBounds().height );
	}
}
