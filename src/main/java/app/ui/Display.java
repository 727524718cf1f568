package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import persiasoft.microedition.midlet.PersiaMidlet;
import transition.Transition;

public class Display extends Canvas implements event.KeyHandler {

	
	private Transition transition;
	
	
	private ContentNode root;
	
	
	private event.KeyHandler keyHandler;
	
	
	public Display() {
		this( null );
	}
	
	
	public Display( final Transition transition ) {
		this.transition = transition;
		root = new ContentNode();
		keyHandler = null;
		setKeyHandler( this );
	}
	
	
	public final ContentNode getRoot() {
		return root;
	}
	
	
	public final geom.Rect getBounds() {
		return new geom.Rect( 0, 0, getWidth(), getHeight() );
	}
	
	
	public final geom.Rect getClipBounds() {
		geom.Rect result;
		
		result = getBounds();		
		result.inset( this.getPadding() );
		
		return result;
	}
	
	
	public geom.Insets getPadding() {
		// Without content the padding is empty, so the clip bounds equal the full canvas.
		return ( ( root != null ) && ( root.getContent() != null ) ) ? root.getContent().getPadding() : geom.Insets.empty();
	}
	
	
	public final int normalizeKey( final int keyCode ) {
		int result;
		String keyName;
		
		// Check whether the key name is any of the action codes
		try {
			// getKeyName throws IllegalArgumentException for codes that are not valid keys; the
			// empty name then leaves only the raw code comparisons.
			keyName = getKeyName( keyCode ).toUpperCase();
		} catch ( IllegalArgumentException t ) {
			keyName = "";
		}
		
		if ( keyName.equals( "SELECT" ) || ( keyCode == -5 ) ) {
			result = -5;
		} else if ( keyName.equals( "SOFT1" ) || keyName.equals( "SOFT 1" ) || ( ( keyCode == -7 ) ) ) {
			result = -7;
		} else if ( keyName.equals( "SOFT2" ) || keyName.equals( "SOFT 2" ) || ( keyCode == -6 ) ) {
			result = -6;
		} else if ( keyName.equals( "CLEAR" ) || ( keyCode == -8 ) ) {
			result = -8;
		} else {
			// SEND and END are recognised by name only.
			if ( keyName.equals( "SEND" ) ) {
				result = -10;
			} else if ( keyName.equals( "END" ) ) {
				result = -11;
			} else {
				
				// The key is not a normalized one
				result = keyCode;
			}
		}
		
		return result;
	}
	
	
	public final Image snapshot( final geom.Rect clipArea ) {
		Image image, result;
		Graphics imageGraphics;
		
		result = null;
		
		// Paint the data on an image
		image = Image.createImage( getWidth(), getHeight() );
		imageGraphics = image.getGraphics();
		// Paints the whole canvas off screen and crops it; null is returned when the region is not
		// valid.
		paintContent( imageGraphics );
		
		// Snapshot the content
		geom.ImageRegion snapshot;
		if ( ( snapshot = new geom.ImageRegion( image, clipArea ) ).isValid() ) {
			result = snapshot.getImage();
		}

		return result;
	}	
	
	
	protected void hideNotify() {
		if ( transition != null )
			transition.end();
	}
	
	
	protected void keyPressed( final int keyCode ) {
		// The handler is offered the raw code, then the normalized code, then the game action; the
		// first that is consumed stops the chain, and super runs only if none is.
		if ( ( keyHandler == null ) || !( ( keyHandler.handleKey( keyCode ) ) || ( keyHandler.handleKey( normalizeKey( keyCode ) ) ) || ( keyHandler.handleKey( getGameAction( keyCode ) ) ) ) )
			super.keyPressed( keyCode );
	}
	
	
	protected void keyRepeated( final int keyCode ) {
		if ( keyHandler != null ) {
			if ( keyHandler.handleKeyRepeat( keyCode ) )
				return;
			
			if ( keyHandler.handleKeyRepeat( normalizeKey( keyCode ) ) )
				return;
			
			if ( keyHandler.handleKeyRepeat( getGameAction( keyCode ) ) )
				return;
		}
		
		super.keyRepeated( keyCode );
	}
	
	
	public final void paint( final Graphics g ) {
		
		// While the transition is running, it paints instead of the screen contents
		if ( ( transition != null ) && ( transition.isRunning() ) ) {
			transition.paint( g );
		} else {
			
			paintContent( g );
			
		}
		
	}
	
	
	protected void paintContent( final Graphics g ) {
		layoutScreens();
		root.paint( g, getBounds() );
		final int base = baseIndex();
		for ( int i = base; i < screens.size(); i++ ) {
			final Screen s = ( Screen ) screens.elementAt( i );
			s.paint( g, new geom.Point( s.bounds.x, s.bounds.y ) );
			if ( i == base )
				bars.paint( g, new geom.Point( bars.bounds.x, bars.bounds.y ) );
		}
		if ( screens.isEmpty() )
			bars.paint( g, new geom.Point( bars.bounds.x, bars.bounds.y ) );
	}


	boolean inLayout;


	/** Screens whose own layout runs at the next paint. */
	private final java.util.Vector fresh = new java.util.Vector();


	private final java.util.Vector screens = new java.util.Vector();


	PointerListener pointerTarget;


	/** Components that stay on the display under the modal screens, such as bars. */
	private final Container bars = new Container() {
		public Display getDisplay() {
			return Display.this;
		}
	};


	public final void add( final Component c ) {
		bars.add( c );
	}


	/** The topmost screen, modal ones included. */
	public final Screen getCurrent() {
		return screens.isEmpty() ? null : ( Screen ) screens.lastElement();
	}


	final boolean contains( final Screen s ) {
		return screens.contains( s );
	}


	final int indexOf( final Screen s ) {
		return screens.indexOf( s );
	}


	/** The last screen that is not modal: painting starts there. */
	private int baseIndex() {
		int i = screens.size() - 1;
		while ( ( i > 0 ) && ( ( Screen ) screens.elementAt( i ) ).isModal() )
			i--;
		return Math.max( i, 0 );
	}


	/**
	 * A screen that is not modal closes the modal screens and goes on top of the others; shown
	 * again, it closes the screens above it.
	 */
	final void push( final Screen s ) {
		final int shown = screens.indexOf( s );
		if ( !s.isModal() ) {
			for ( int i = screens.size() - 1; i >= 0; i-- ) {
				final Screen m = ( Screen ) screens.elementAt( i );
				if ( ( m != s ) && ( m.isModal() || ( ( shown >= 0 ) && ( i > shown ) ) ) ) {
					screens.removeElementAt( i );
					m.hideNotify();
				}
			}
		}
		screens.removeElement( s );
		screens.addElement( s );
		s.showNotify();
		fresh.addElement( s );
		layoutScreens();
		onScreenChanged( s );
		repaint();
	}


	final void remove( final Screen s ) {
		final boolean wasOnTop = s == getCurrent();
		screens.removeElement( s );
		s.hideNotify();
		if ( getCurrent() != null ) {
			// The screen under it shows again
			if ( wasOnTop ) {
				getCurrent().showNotify();
				fresh.addElement( getCurrent() );
			}
			onScreenChanged( getCurrent() );
		}
		repaint();
	}


	/** Lays the screen out with its own layout at the next paint. */
	final void relayout( final Screen s ) {
		fresh.addElement( s );
		repaint();
	}


	/** Called when the screen on top changes. */
	public void onScreenChanged( final Container screen ) {
	}


	/**
	 * Lays out a screen that was just shown, with its own layout, and places the others by their
	 * anchors and offsets.
	 */
	final void layoutScreens() {
		inLayout = true;
		final geom.Rect clip = getClipBounds();
		for ( int i = -1; i < screens.size(); i++ ) {
			final Component c = ( i < 0 ) ? bars : ( Component ) screens.elementAt( i );
			final boolean full = fresh.contains( c ) || ( clip.width != laidWidth ) || ( clip.height != laidHeight );
			for ( int pass = 0; full && ( pass < 2 ); pass++ )
				c.layoutChildren();
			c.layout( clip.getSize() );
			c.bounds.move( clip.x, clip.y );
			if ( full )
				c.layoutChildren();
			else
				( ( Container ) c ).place( false );
		}
		fresh.removeAllElements();
		laidWidth = clip.width;
		laidHeight = clip.height;
		inLayout = false;
	}


	private int laidWidth, laidHeight;


	public boolean handleKey( final int code ) {
		final Screen s = getCurrent();
		final boolean done = ( s != null ) && s.handleKey( code );
		repaint();
		return done;
	}


	public boolean handleKeyRepeat( final int code ) {
		return handleKey( code );
	}


	protected void pointerPressed( final int x, final int y ) {
		PointerTracker.track( x, y, true );
		final Screen s = getCurrent();
		pointerTarget = ( s != null ) ? s.press( x, y ) : null;
		if ( pointerTarget == null )
			pointerTarget = bars.press( x, y );
		repaint();
	}


	protected void pointerDragged( final int x, final int y ) {
		PointerTracker.track( x, y, true );
		if ( pointerTarget != null )
			pointerTarget.drag( x, y );
		repaint();
	}


	protected void pointerReleased( final int x, final int y ) {
		PointerTracker.track( x, y, false );
		if ( pointerTarget != null )
			pointerTarget.longPress( x, y );
		pointerTarget = null;
		repaint();
	}
	
	
	public final void repaintRegion( final geom.Rect area ) {
		repaint( area.x, area.y, area.width, area.height );
	}
	
	
	public final void setContent( final content.Content content ) {
		root.setContent( content );
		repaint();
	}
	
	
	public final void setText( final String name ) {
		root.setText( name );
		repaint();
	}
	
	
	public final void setKeyHandler( final event.KeyHandler keyHandler ) {
		this.keyHandler = keyHandler;
	}
	
	
	public final Displayable show() {
		final Displayable oldDisplay;
		
		oldDisplay = PersiaMidlet.getCurrent();
		
		// If the old object is a screen, notify the manager object
		if ( ( oldDisplay instanceof Display ) && ( transition != null ) )
			Transition.screenSwitched();
			
		// Set the current displayable to the screen object -- this results in
		// showNotify being called on the display object
		PersiaMidlet.setCurrent( this );
		
		return oldDisplay;
	}
	
	
	protected void showNotify() {
		if ( transition != null ) {
			// setCurrent in show() leads here, which is what starts the transition.
			transition.setDisplay( this );
			transition.start();
		}
	}
	
	
}
