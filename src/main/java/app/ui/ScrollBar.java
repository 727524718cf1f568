package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A vertical scroll bar: its thumb shows which part of a list's content is in view. Pressing above
 * or below the thumb steps the list up or down.
 */
public class ScrollBar extends Component implements Positionable {
	
	
	private final ContentNode pressedBackground = new ContentNode();
	
	
	private Image thumb, pressedThumb;
	
	
	private geom.Size preferredSize;
	
	
	private int total, visible, position;
	
	
	/** Flag 1: the pointer holds the bar. */
	private int flags;
	
	
	/** The list that this bar shows and steps. */
	Component target;
	
	
	/** Callers pass false: the bar is vertical. */
	public ScrollBar( final boolean horizontal ) {
		setFocusable( false );
	}
	
	
	public final void setPressedBackground( final String skin ) {
		pressedBackground.setText( skin );
	}
	
	
	public final void setThumbImages( final String normal, final String pressed ) {
		thumb = graphics.Images.get( normal );
		pressedThumb = graphics.Images.get( pressed );
		repaint();
	}
	
	
	public final void setPreferredSize( final int width, final int height ) {
		preferredSize = new geom.Size( width, height );
	}
	
	
	protected geom.Size getPreferredSize() {
		return ( preferredSize != null ) ? new geom.Size( preferredSize.width, preferredSize.height ) : super.getPreferredSize();
	}
	
	
	/** The content's length, the part of it in view and where that part starts. */
	final void setValues( final int total, final int visible, final int position ) {
		if ( ( total != this.total ) || ( visible != this.visible ) || ( position != this.position ) ) {
			this.total = total;
			this.visible = visible;
			this.position = position;
			repaint();
		}
	}
	
	
	/** The thumb's top in the clip bounds' coordinates. */
	private int thumbTop( final geom.Rect track, final Image image ) {
		final int room = track.height - image.getHeight();
		return track.y + ( ( total > visible ) ? room * position / ( total - visible ) : 0 );
	}
	
	
	protected void paintContent( final Graphics g, final geom.Point offset ) {
		final geom.Rect track = getClipBounds();
		track.translate( offset );
		final boolean pressed = ( flags & 1 ) != 0;
		if ( pressed )
			pressedBackground.paint( g, new geom.Rect( offset.x, offset.y, getSize().width, getSize().height ) );
		final Image image = ( pressed && ( pressedThumb != null ) ) ? pressedThumb : thumb;
		if ( image != null )
			g.drawImage( image, track.getCenterX( true ), thumbTop( track, image ), Graphics.TOP | Graphics.HCENTER );
	}
	
	
	private void step( final int y ) {
		final geom.Rect track = getClipBounds();
		final int top = ( thumb != null ) ? thumbTop( track, thumb ) : track.y;
		final int local = toLocal( new geom.Point( 0, y ) ).y;
		if ( local < top )
			target.handleKey( Canvas.UP );
		else if ( local > top + ( ( thumb != null ) ? thumb.getHeight() : 0 ) )
			target.handleKey( Canvas.DOWN );
	}
	
	
	public PointerListener press( final int x, final int y ) {
		if ( !acceptsPointer() || ( target == null ) )
			return null;
		setFlag( 1, true );
		step( y );
		return this;
	}
	
	
	public boolean drag( final int x, final int y ) {
		step( y );
		return true;
	}
	
	
	public boolean longPress( final int x, final int y ) {
		setFlag( 1, false );
		return true;
	}


	public final int getPosition() {
		return position;
	}


	public final int getLength() {
		return total;
	}


	public final void setPosition( final int position ) {
		setValues( total, visible, position );
	}


	public final void setFlag( final int flag, final boolean on ) {
		flags = on ? ( flags | flag ) : ( flags & ~flag );
		repaint();
	}
	
	
}
