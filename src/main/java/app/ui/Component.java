package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every control: parent, anchors and offsets, padding, background skin, visibility, focus,
 * right-to-left, painting, keys, pointer and input events. An event goes to the control's input
 * listener, or bubbles to its parent when it has none.
 */
public class Component extends AnchorLayout implements PointerListener, event.InputListener {

	Component parent;

	private final ContentNode background = new ContentNode();

	private final ContentNode focusBackground = new ContentNode();

	private geom.Insets padding = geom.Insets.empty();

	private boolean visible = true, enabled = true, focusable = true, rightToLeft, decorated = true;

	private Image image;

	protected event.CommandListener commandListener;

	private event.InputListener inputListener;

	public void setBackground( final String skin ) {
		background.setText( skin );
		repaint();
	}

	public void setFocusBackground( final String skin ) {
		focusBackground.setText( skin );
	}

	public final void setDecorated( final boolean decorated ) {
		this.decorated = decorated;
	}

	public void setImage( final Image image ) {
		this.image = image;
		repaint();
	}

	public final void setPadding( final int left, final int top, final int right, final int bottom ) {
		padding = new geom.Insets( left, top, right, bottom );
		invalidate();
	}

	/** The skin's own padding and the set padding, added. */
	public geom.Insets getPadding() {
		final geom.Insets p = ( background.getContent() != null ) ? background.getContent().getPadding() : geom.Insets.empty();
		return new geom.Insets( p.left + padding.left, p.top + padding.top, p.right + padding.right, p.bottom + padding.bottom );
	}

	public final geom.Rect getBounds() {
		return new geom.Rect( bounds );
	}

	public final geom.Size getSize() {
		return bounds.getSize();
	}

	/** The area inside the padding, in this component's own coordinates. */
	public final geom.Rect getClipBounds() {
		final geom.Rect r = new geom.Rect( 0, 0, bounds.width, bounds.height );
		r.inset( getPadding() );
		return r;
	}

	public geom.Size getContentSize() {
		return getClipBounds().getSize();
	}

	/** The most room there is: the display's, inside its padding. */
	public final geom.Size getMaxSize() {
		return ( getDisplay() != null ) ? getDisplay().getClipBounds().getSize() : getSize();
	}

	protected geom.Size getPreferredSize() {
		final geom.Size s = ( image != null ) ? new geom.Size( image.getWidth(), image.getHeight() ) : new geom.Size();
		s.grow( getPadding().getHorizontal(), getPadding().getVertical() );
		return s;
	}

	public void setVisible( final boolean visible ) {
		this.visible = visible;
		invalidate();
	}

	public final boolean isVisible() {
		return visible;
	}

	public void setEnabled( final boolean enabled ) {
		this.enabled = enabled;
		repaint();
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setFocusable( final boolean focusable ) {
		this.focusable = focusable;
	}

	public boolean isFocusable() {
		return focusable && visible;
	}

	public final boolean isFocused() {
		return core.FocusManager.getInstance().getCurrent() == this;
	}

	public void setRightToLeft( final boolean rightToLeft ) {
		this.rightToLeft = rightToLeft;
		invalidate();
	}

	public final boolean isRightToLeft() {
		return rightToLeft;
	}

	public void setListener( final event.CommandListener listener ) {
		commandListener = listener;
	}

	public final void setInputListener( final event.InputListener listener ) {
		inputListener = listener;
	}

	/** Sends an input event to the listener, or to the parent when there is none. */
	public final void postEvent( final int type, final int param ) {
		if ( inputListener != null )
			inputListener.onInputEvent( this, type, param );
		else if ( parent != null )
			parent.onInputEvent( this, type, param );
	}

	public void onInputEvent( final Component source, final int type, final int param ) {
		if ( inputListener != null )
			inputListener.onInputEvent( source, type, param );
		else if ( parent != null )
			parent.onInputEvent( source, type, param );
	}

	public void inputDone( final Object source, final int type ) {
	}

	/** Sends a command to the command listener, or up to the first screen that listens. */
	protected final void fireCommand( final String name ) {
		if ( name == null )
			return;
		event.CommandListener l = commandListener;
		for ( Component c = parent; ( l == null ) && ( c != null ); c = c.parent )
			l = c.commandListener != null ? c.commandListener : ( c instanceof event.CommandListener ) ? ( event.CommandListener ) c : null;
		if ( l != null )
			l.onCommand( this, name );
	}

	/** Asks for the screen holding this component to be laid out again, its own layout too. */
	public final void setNeedsLayout( final boolean needsLayout ) {
		Component root = this;
		while ( root.parent != null )
			root = root.parent;
		if ( needsLayout && ( root instanceof Screen ) && ( root.getDisplay() != null ) )
			root.getDisplay().relayout( ( Screen ) root );
	}

	/** Places this component's children; containers lay them out by their anchors. */
	protected void layoutChildren() {
	}

	protected void activate() {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	/** Levels from the ancestor down to this component: 1 for a child, 0 when not inside it. */
	public final int depthIn( final Component ancestor ) {
		int depth = 0;
		for ( Component c = this; c != null; c = c.parent, depth++ )
			if ( c == ancestor )
				return depth;
		return 0;
	}

	/** The position of this component's top left corner on the display. */
	public final geom.Point getOrigin() {
		final geom.Point p = new geom.Point( bounds.x, bounds.y );
		for ( Component c = parent; c != null; c = c.parent )
			p.translate( c.bounds.x, c.bounds.y );
		return p;
	}

	/** Display coordinates to this component's own. */
	public final geom.Point toLocal( final geom.Point p ) {
		final geom.Point o = getOrigin();
		return new geom.Point( p.x - o.x, p.y - o.y );
	}

	public Display getDisplay() {
		return ( parent != null ) ? parent.getDisplay() : null;
	}

	public final void repaint() {
		final Display d = getDisplay();
		if ( ( d != null ) && !d.inLayout ) {
			final geom.Point o = getOrigin();
			d.repaint( o.x, o.y, bounds.width, bounds.height );
		}
	}

	/** A change that may move other components too: the whole display paints again. */
	public final void invalidate() {
		final Display d = getDisplay();
		if ( ( d != null ) && !d.inLayout )
			d.repaint();
	}

	public final boolean acceptsPointer() {
		return visible && enabled;
	}

	/** Paints background, own content and children, the area starting at offset. */
	public final void paint( final Graphics g, final geom.Point offset ) {
		if ( !visible )
			return;
		final geom.Rect area = new geom.Rect( offset.x, offset.y, bounds.width, bounds.height );
		if ( decorated )
			background.paint( g, area );
		if ( isFocused() )
			focusBackground.paint( g, area );
		if ( image != null ) {
			final geom.Rect inner = getClipBounds();
			inner.translate( offset );
			g.drawImage( image, inner.getCenterX( true ), inner.getCenterY( true ), Graphics.HCENTER | Graphics.VCENTER );
		}
		paintContent( g, offset );
		paintChildren( g, offset );
	}

	protected void paintContent( final Graphics g, final geom.Point offset ) {
	}

	protected void paintChildren( final Graphics g, final geom.Point origin ) {
	}

	public boolean handleKey( final int code ) {
		return false;
	}

	public PointerListener press( final int x, final int y ) {
		return null;
	}

	public boolean longPress( final int x, final int y ) {
		return false;
	}

	public boolean drag( final int x, final int y ) {
		return false;
	}
}
