package app.ui;

import core.FocusManager;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Keeps children in insertion order and tracks at most one focused direct child; nested focus is
 * delegated to children that are Navigable.
 */
public class ItemGroup
extends Container
implements Navigable, PointerListener {
	
	
	private Vector items;
	
	
	private Component focused;
	
	
	public ItemGroup() {
		setDecorated( false );
		items = new Vector();
		focused = null;
	}
	
	public void add( final Component child ) {
		items.addElement( child );
		// The parent link must be set before focus() below, which measures depth through it.
		child.parent = this;
		child.setNeedsLayout( true );
		
		// Maintain focused item
		if ( this.current() == null ) {
			// Focuses the new child only when nothing is focused yet and the child can take focus.
			this.focus( child );
		}
		
		repaint();
	}
	
	
	protected void activate() {
		super.activate();
		
		for ( Enumeration e = items.elements(); e.hasMoreElements(); ) {
			( ( Component ) e.nextElement() ).setNeedsLayout( true );
		}
		
		layoutChildren();
	}
	
	
	public final geom.Size getContentSize() {
		geom.Rect result;
		
		setNeedsLayout( false );
		// Starting from the clip bounds keeps the result at least as large as the visible area;
		// invisible children still count in the union.
		result = getClipBounds();
		for ( Enumeration e = items.elements(); e.hasMoreElements(); ) {
			
			// Add the child's bounds
			result.union( ( ( Component ) e.nextElement() ).getBounds() );
		}
		
		return result.getSize();
	}
	
	
	public final boolean moveSelection( final boolean forward, final boolean wrap ) {
		Component item;
		
		// Look for the child of current focused item which can be selected, if any
		item = this.getItemAt( items.indexOf( focused ) );
		// The focused child first gets a chance to move its own inner selection, without wrapping.
		if ( ( item instanceof Navigable ) && ( ( ( Navigable ) item ).moveSelection( forward, false ) ) ) {
			focused = item;
			return true;
		}
		
		// Go forward through items until an item is hit which can be selected
		if ( forward ) {
			int index, start;
			
			// With nothing focused, indexOf gives -1, so forward search starts at item 0.
			start = index = items.indexOf( focused ) + 1;
			// Wrapping from the last item starts the cycle at item 0.
			if ( wrap && ( start >= items.size() ) )
				start = index = 0;
			
			do {
				// If a selectable item is found, overall selection can be made
				item = getItemAt( index );
				// Only Scrollable focusable children are picked here, while the step above accepts
				// any Navigable. Without wrap the index never changes, so the loop runs once and
				// only the next item is tried.
				if ( ( item instanceof Scrollable ) && item.isFocusable() ) {
					focused = item;
					return true;
				}
				
				// Otherwise, advance through the items
				if ( wrap ) {
					index++;
					if ( index >= items.size() )
						index = 0;
				}
			} while ( ( index < items.size() ) && ( index != start ) );
		}
		
		// Go backward through items until an item is hit which can be selected
		else {
			int index, start;
			// Without wrap only the previous item is tried; with nothing focused this is -2, which
			// getItemAt maps to null.
			start = index = items.indexOf( focused ) - 1;
			// Wrapping from the first item, or from none, starts the cycle at the last item.
			if ( wrap && ( start < 0 ) )
				start = index = items.size() - 1;
			
			do {
				// If a selectable item is found, overall selection can be made
				item = getItemAt( index );
				if ( ( item instanceof Scrollable ) && item.isFocusable() ) {
					focused = item;
					return true;
				}
				
				// Otherwise, advance backward through the items
				if ( wrap ) {
					index--;
					if ( index < 0 )
						index = items.size() - 1;
				}
			} while ( ( index >= 0 ) && ( index != start ) );
		}
		
		// Nothing can be selected
		return false;
		
	}
	
	
	public final Component current() {
		Component result;
		
		// If a child has been selected, look to see whether it is a navigable
		// itself, that it may focus one of its children
		if ( focused != null ) {
			// Returns the deepest focused component; a focused Navigable with no selection of its
			// own yields null.
			if ( focused instanceof Navigable )
				result = ( ( Navigable ) focused ).current();
			else
				result = focused;
		}
		
		// Otherwise, nothing has been selected yet
		else
			result = null;
		
		return result;
	}
	
	
	private Component getItemAt( final int index ) {
		return geom.MathUtil.inRange( index, 0, items.size() - 1 ) ? ( ( Component ) items.elementAt( index ) ) : null;
	}
	
	
	protected void hideNotify() {
		super.hideNotify();
		
		for ( Enumeration e = items.elements(); e.hasMoreElements(); ) {
			( ( Component ) e.nextElement() ).hideNotify();
		}
	}
	
	
	public final boolean isFocusable() {
		// A disabled or empty group is never focusable.
		if ( isEnabled() ) {
			for ( Enumeration e = items.elements(); e.hasMoreElements(); ) {
				if ( ( ( Component ) e.nextElement() ).isFocusable() ) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	
	public final int size() {
		return items.size();
	}
	
	
	public final Enumeration items() {
		return items.elements();
	}
	
	
	public boolean handleKey( final int code ) {
		switch ( code ) {
			
			// Move selection up; if successful, consume the action
			case Canvas.UP: {
				// Key navigation moves by one item and never wraps.
				if ( moveSelection( false, false ) ) {
					
					// Scroll to new item
					if ( focused != null ) {
						scrollIntoView( focused.getBounds(), getClipBounds(), ( byte ) 2 );
					}
					
					// Notify container that control focus changed
					FocusManager.focusChanged();
					
					return true;
				}
			} break;
			
			
			// Move selection down; if successful, consume the action
			case Canvas.DOWN: {
				if ( moveSelection( true, false ) ) {
					
					// Scroll to new item
					if ( focused != null ) {
						scrollIntoView( focused.getBounds(), getClipBounds(), ( byte ) 4 );
					}
					
					// Notify container that control focus changed
					FocusManager.focusChanged();
					
					return true;
				}
			} break;
			
			
		}
		
		// The result of the superclass is ignored; unhandled keys always report false.
		super.handleKey( code );
		
		return false;
	}
	
	
	protected void paintContent( final Graphics g, final geom.Point offset ) {
		super.paintContent( g, offset );
		
		geom.Rect childPort, childBounds;
		
		geom.Rect graphicsState = unnamed.GraphicsUtil.getClip( g );
		childPort = getClipBounds();
		childPort.translate( offset );
		// Children are clipped to the padded area, and those wholly outside it are not painted;
		// the caller's clip is restored afterwards.
		unnamed.GraphicsUtil.setClip( g, childPort );
		
		// Give each child an opportunity to paint itself
		for ( Enumeration e = items.elements(); e.hasMoreElements(); ) {
			Component item = ( Component )e.nextElement();
			
			if ( item.isVisible() ) {
				childBounds = item.getBounds();
				childBounds.translate( offset );
				
				if ( childPort.intersects( childBounds ) ) {
					item.paint( g, childBounds.getLocation() );
				}
			}
		}
		
		unnamed.GraphicsUtil.restoreClip( g, graphicsState );
	}
	
	
	public final boolean drag( final int x, final int y ) {
		if ( acceptsPointer() ) {
			
			// DRAG goes to the child which contains the point
			geom.Point adjustedPoint = toLocal( new geom.Point( x, y ) );
			
			// Children are hit-tested last to first, the reverse of painting, so the child drawn
			// on top gets the event first. Only the hit test uses local coordinates; the raw x and
			// y are forwarded.
			for ( int i = items.size() - 1; i >= 0; i-- ) {
				final Component item = ( Component ) items.elementAt( i );
				if ( ( item.getBounds().includes( adjustedPoint.x, adjustedPoint.y ) ) && ( item instanceof PointerListener ) ) {
					if ( ( ( PointerListener ) item ).drag( x, y ) ) {
						return true;
					}
				}
			}
		}
		
		// Treat the action normally
		return super.drag( x, y );
	}
	
	
	public PointerListener press( final int x, final int y ) {
		if ( acceptsPointer() ) {
			
			// PRESS goes to the child which contains the point
			geom.Point adjustedPoint = toLocal( new geom.Point( x, y ) );
			
			// Unlike drag and long press, a press must fall inside the clip area and hit an
			// enabled child.
			if ( getClipBounds().contains( adjustedPoint ) ) {
				for ( int i = items.size() - 1; i >= 0; i-- ) {
					final Component item = ( Component )items.elementAt( i );
					
					if ( item.isEnabled() && item.getBounds().includes( adjustedPoint.x, adjustedPoint.y ) ) {
						if ( item instanceof PointerListener ) {
							final PointerListener itemResult;
							
							// Present the result of the child's attempt to control
							// the pointer action
							if ( ( itemResult = ( ( PointerListener ) item ).press( x, y ) ) != null ) {
								return itemResult;
							}
						}
					}
				}
			}
		}
		
		return super.press( x, y );
	}
	
	
	public final boolean longPress( final int x, final int y ) {
		if ( acceptsPointer() ) {
			
			// LONGPRESS goes to the child which contains the point
			geom.Point adjustedPoint = toLocal( new geom.Point( x, y ) );
			
			for ( int i = items.size() - 1; i >= 0; i-- ) {
				final Component item = ( Component ) items.elementAt( i );
				
				if ( item.getBounds().includes( adjustedPoint.x, adjustedPoint.y ) ) {
					if ( ( item instanceof PointerListener ) ) {
						if ( ( ( PointerListener ) item ).longPress( x, y ) ) {
							return true;
						}						
					}					
				}
			}
		}
		
		return super.longPress( x, y );
	}
	
	
	public final boolean focus( final Component item ) {
		boolean result = false;
		int levelDifference;
		
		// If possible, select that item
		if ( ( item != null ) && ( item.isFocusable() ) && ( ( levelDifference = item.depthIn( this ) ) > 0 ) ) {
			
			// The item is a child
			if ( levelDifference == 1 ) {
				focused = item;
				result = true;
			}
			
			// Otherwise, one of the (in)direct children of the group should
			// be selected itself
			else {
				Component directChild = item;
				
				Component parent = null;
				// Walks up levelDifference - 1 parents to reach this group's direct child; for
				// depth 3 that is item.parent.parent.
				for ( int i = levelDifference - 1; i > 0; i-- ) {
					parent = directChild.parent;
					directChild = parent;
					if ( parent == null )
						break;
				}
				
				// Try to focus the item through the control of that child if it is
				// navigable
				if ( ( ( directChild instanceof Navigable ) && ( ( Navigable ) directChild ).focus( item ) ) && directChild.isVisible() ) {
					focused = directChild;
					result = true;
				}
			}
		}
		
		return result;
	}
	
	
	protected void showNotify() {
		super.showNotify();
		
		for ( Enumeration e = items.elements(); e.hasMoreElements(); ) {
			( ( Component )e.nextElement() ).showNotify();
		}
	}
	
	
}
