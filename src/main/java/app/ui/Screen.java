package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import persiasoft.microedition.midlet.PersiaMidlet;

public abstract class Screen extends Canvas {

	
	private transition.Transition host;
	
	
	private ContentNode root;
	
	
	private event.KeyHandler keyHandler;
	
	
	public Screen() {
		this( null );
	}
	
	
	public Screen( final transition.Transition mgr ) {
		host = mgr;
		root = new ContentNode();
		keyHandler = null;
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
		if ( host != null )
			host.end();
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
		
		// While the host is running, it paints instead of the screen contents
		if ( ( host != null ) && ( host.isRunning() ) ) {
			host.paint( g );
		} else {
			
			paintContent( g );
			
		}
		
	}
	
	
	protected abstract void paintContent( final Graphics g );
	
	
	public final void repaintRegion( final geom.Rect area ) {
		repaint( area.x, area.y, area.width, area.height );
	}
	
	
	public final void setContent( final content.Content screen ) {
		root.setContent( screen );
		repaint();
	}
	
	
	public final void setText( final String title ) {
		root.setText( title );
		repaint();
	}
	
	
	public final void setKeyHandler( final event.KeyHandler keyHandler ) {
		this.keyHandler = keyHandler;
	}
	
	
	public final Displayable show() {
		final Displayable oldDisplay;
		
		oldDisplay = PersiaMidlet.getCurrent();
		
		// If the old object is a screen, notify the manager object
		if ( ( oldDisplay instanceof Screen ) && ( host != null ) )
			transition.Transition.screenSwitched();
			
		// Set the current displayable to the screen object -- this results in
		// showNotify being called on the display object
		PersiaMidlet.setCurrent( this );
		
		return oldDisplay;
	}
	
	
	protected void showNotify() {
		if ( host != null ) {
			// setCurrent in show() leads here, which is what starts the transition.
			host.setScreen( this );
			host.start();
		}
	}
	
	
}
