/*
 * Keeps children in the order they were added, places them inside its padding shifted by the
 * scroll, and paints them clipped to that padding. getFocused follows focusedChild down through
 * nested containers to the innermost one, and setFocused reports that component to FocusManager. A
 * key goes first to the focused child; if it is not consumed, UP and DOWN move the focus to the
 * next focusable sibling in that direction, entering a nested container at its near edge, and then
 * scroll that sibling into view. A pointer press tries the children from last to first.
 */
package app.ui;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A component with children, laid out by their anchors inside its padding. UP and DOWN move the
 * focus among focusable children; the view scrolls to keep the focused one in sight.
 */
public class Container extends Component {

	/**
	 * This order is both the paint order and the UP/DOWN navigation order.
	 */
	private final Vector children = new Vector();

	private Component focusedChild;

	/**
	 * Subtracted from every child's position in place; only scrollY is changed in this class, by
	 * scrollIntoView.
	 */
	int scrollX, scrollY;

	public void add( final Component child ) {
		children.addElement( child );
		child.parent = this;
		// The first focusable child added keeps the focus, so later additions never take it.
		if ( ( focusedChild == null ) && child.isFocusable() )
			focusedChild = child;
		invalidate();
	}

	public Enumeration items() {
		return children.elements();
	}

	public final int getChildCount() {
		return children.size();
	}

	protected void layoutChildren() {
		super.layoutChildren();
		place( true );
	}

	/** Places the children by their anchors and offsets, with their own layout or without. */
	final void place( final boolean own ) {
		final geom.Rect clip = getClipBounds();
		for ( Enumeration e = items(); e.hasMoreElements(); ) {
			final Component c = ( Component ) e.nextElement();
			c.layout( clip.getSize() );
			c.bounds.move( clip.x - scrollX, clip.y - scrollY );
			if ( own )
				c.layoutChildren();
			else if ( c instanceof Container )
				( ( Container ) c ).place( false );
		}
	}

	protected void showNotify() {
		for ( Enumeration e = children.elements(); e.hasMoreElements(); )
			( ( Component ) e.nextElement() ).showNotify();
	}

	protected void hideNotify() {
		for ( Enumeration e = children.elements(); e.hasMoreElements(); )
			( ( Component ) e.nextElement() ).hideNotify();
	}

	protected void paintChildren( final Graphics g, final geom.Point origin ) {
		// The clip is saved and then narrowed to the padded area so children scrolled past the
		// edge are cut off; restoring it afterwards keeps later painting unclipped.
		final geom.Rect clip = unnamed.GraphicsUtil.getClip( g );
		final geom.Rect port = getClipBounds();
		port.translate( origin );
		g.clipRect( port.x, port.y, port.width, port.height );
		for ( Enumeration e = children.elements(); e.hasMoreElements(); ) {
			final Component c = ( Component ) e.nextElement();
			c.paint( g, new geom.Point( origin.x + c.bounds.x, origin.y + c.bounds.y ) );
		}
		unnamed.GraphicsUtil.restoreClip( g, clip );
	}

	/** The focused component inside this container, however deep. */
	public final Component getFocused() {
		return ( focusedChild instanceof Container ) ? ( ( Container ) focusedChild ).getFocused() : focusedChild;
	}

	public final void setFocused( final Component child ) {
		focusedChild = child;
		core.FocusManager.getInstance().setCurrent( getFocused() );
		repaint();
	}

	public boolean handleKey( final int code ) {
		// A child shown after it was added gets the focus when nothing has it
		if ( ( focusedChild == null ) || !focusedChild.isFocusable() )
			focusEdge( true );
		if ( ( focusedChild != null ) && focusedChild.isVisible() && focusedChild.handleKey( code ) )
			return true;
		if ( ( code == Canvas.UP ) || ( code == Canvas.DOWN ) ) {
			final int step = ( code == Canvas.DOWN ) ? 1 : -1;
			// With no focused child, indexOf gives -1, so DOWN starts at index 0 while UP starts
			// at -2 and finds nothing.
			for ( int i = children.indexOf( focusedChild ) + step; ( i >= 0 ) && ( i < children.size() ); i += step ) {
				final Component c = ( Component ) children.elementAt( i );
				if ( c.isFocusable() ) {
					if ( c instanceof Container )
						( ( Container ) c ).focusEdge( step > 0 );
					setFocused( c );
					scrollIntoView( c.getBounds(), getClipBounds(), ( byte ) ( step > 0 ? 4 : 2 ) );
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Sets focusedChild directly, without telling FocusManager or repainting, and recurses so a
	 * nested container also focuses its own edge.
	 */
	private void focusEdge( final boolean first ) {
		for ( int i = 0; i < children.size(); i++ ) {
			final Component c = ( Component ) children.elementAt( first ? i : children.size() - 1 - i );
			if ( c.isFocusable() ) {
				focusedChild = c;
				if ( c instanceof Container )
					( ( Container ) c ).focusEdge( first );
				return;
			}
		}
	}

	/** Scrolls the content so that the item's area lies inside the view. */
	protected final void scrollIntoView( final geom.Rect item, final geom.Rect view, final byte direction ) {
		// Above the view, the negative gap scrolls up. Below, it scrolls by the overflow but no
		// further than the item's top, so a tall item ends top-aligned. With the view spanning 0
		// to 100, an item from 80 to 130 scrolls by min(30, 80) = 30, and one from 50 to 200
		// scrolls by min(100, 50) = 50.
		int delta = 0;
		if ( item.y < view.y )
			delta = item.y - view.y;
		else if ( item.getBottom() > view.getBottom() )
			delta = Math.min( item.getBottom() - view.getBottom(), item.y - view.y );
		if ( delta != 0 ) {
			scrollY += delta;
			layoutChildren();
			repaint();
		}
	}

	public PointerListener press( final int x, final int y ) {
		if ( acceptsPointer() ) {
			final geom.Point p = toLocal( new geom.Point( x, y ) );
			// Last to first, so a child painted later, and so on top, gets the press before the
			// ones beneath it.
			for ( int i = children.size() - 1; i >= 0; i-- ) {
				final Component c = ( Component ) children.elementAt( i );
				if ( c.isVisible() && c.bounds.contains( p ) ) {
					// The child receives display coordinates and converts them itself; focus moves
					// only when it returns a listener and is focusable.
					final PointerListener l = c.press( x, y );
					if ( l != null ) {
						if ( c.isFocusable() )
							setFocused( c );
						return l;
					}
				}
			}
		}
		return null;
	}
}
