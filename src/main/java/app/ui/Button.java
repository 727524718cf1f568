/*
 * A button that shows a title, an image or both, and sends its command through fireCommand when it
 * is clicked by SELECT, by FIRE, or by a tap released inside it. A pointer press marks it pressed
 * and returns the button itself as the pointer listener. The release, in longPress, clears that
 * mark and clicks only if the point is still inside the padded area. While it is pressed or
 * selected it paints the pressed image, if one is set, and a selectable button flips its selected
 * flag on each click.
 */
package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A button with a title or images; SELECT or a tap fires its command.
 */
public class Button extends Component {

	private String title, command;

	private typeset.Font font = typeset.Font.DEFAULT;

	private Image normalImage, pressedImage;

	/**
	 * paintContent reads 2 as right, 1 as left and any other value as centered, so the default
	 * here is left.
	 */
	private byte textAlignment = 1;

	private boolean pressed, selectable, highlighted;

	/**
	 * Only flips when the button is selectable; while set, currentImage keeps showing the pressed
	 * image.
	 */
	boolean selected;

	public Button( final String title ) {
		this.title = title;
	}

	public Button( final typeset.Font font ) {
		this.font = font;
	}

	public final void setTitle( final String title ) {
		this.title = title;
		repaint();
	}

	public final String getTitle() {
		return title;
	}

	public final void setCommand( final String command ) {
		this.command = command;
	}

	public final void setFont( final typeset.Font font ) {
		this.font = font;
		repaint();
	}

	public final void setImage( final String name ) {
		setImage( graphics.Images.get( name ) );
	}

	public final void setImage( final Image image ) {
		normalImage = image;
		repaint();
	}

	public final void setPressedImage( final String name ) {
		setPressedImage( graphics.Images.get( name ) );
	}

	public final void setPressedImage( final Image image ) {
		pressedImage = image;
	}

	public final void setTextAlignment( final byte alignment ) {
		textAlignment = alignment;
		repaint();
	}

	/** A selectable button keeps its selected state between presses. */
	public final void setSelectable( final boolean selectable ) {
		this.selectable = selectable;
	}

	/** Highlights the button, its title aligned to the given side. */
	public final void setHighlight( final boolean on, final byte alignment ) {
		highlighted = on;
		setTextAlignment( alignment );
	}

	public final int getPreferredWidth() {
		// The wider of the title and the normal image, plus padding; a 40 px title, a 32 px image
		// and 4 px padding on each side give 48, and the pressed image is not counted.
		int w = ( title != null ) ? font.getFont().stringWidth( title ) : 0;
		if ( normalImage != null )
			w = Math.max( w, normalImage.getWidth() );
		return w + getPadding().getHorizontal();
	}

	protected void click() {
		if ( selectable )
			selected = !selected;
		fireCommand( command );
	}

	public boolean handleKey( final int code ) {
		// -5 is the SELECT code that Display.normalizeKey produces, and FIRE is the game action
		// Display offers after it.
		if ( ( code == -5 ) || ( code == Canvas.FIRE ) ) {
			click();
			return true;
		}
		return false;
	}

	public PointerListener press( final int x, final int y ) {
		if ( !acceptsPointer() )
			return null;
		pressed = true;
		repaint();
		return this;
	}

	/**
	 * Display calls this on pointer release with display coordinates; toLocal makes them local, so
	 * a release dragged outside the padded area cancels the click.
	 */
	public boolean longPress( final int x, final int y ) {
		pressed = false;
		repaint();
		if ( getClipBounds().contains( toLocal( new geom.Point( x, y ) ) ) )
			click();
		return true;
	}

	protected Image currentImage() {
		return ( ( pressed || selected ) && ( pressedImage != null ) ) ? pressedImage : normalImage;
	}

	protected void paintContent( final Graphics g, final geom.Point offset ) {
		final geom.Rect r = getClipBounds();
		r.translate( offset );
		final Image image = currentImage();
		final int anchor = ( textAlignment == 2 ) ? Graphics.RIGHT : ( textAlignment == 1 ) ? Graphics.LEFT : Graphics.HCENTER;
		int x = ( textAlignment == 2 ) ? r.getRight() + 1 : ( textAlignment == 1 ) ? r.x : r.getCenterX( true );
		final boolean hasTitle = ( title != null ) && ( title.length() > 0 );
		if ( image != null ) {
			g.drawImage( image, x, r.getCenterY( true ), anchor | Graphics.VCENTER );
			// A title beside the image starts after it
			if ( hasTitle && ( anchor != Graphics.HCENTER ) )
				x += ( anchor == Graphics.RIGHT ) ? -image.getWidth() - 2 : image.getWidth() + 2;
		}
		if ( hasTitle ) {
			g.setFont( font.getFont() );
			g.setColor( highlighted ? gfx.Colors.BORDER : font.getColor() );
			// The title's top sits half a font height above the center but never above the padded
			// top; with the center at 10 and a 24 px font, 10 - 12 = -2, so r.y is used instead.
			g.drawString( title, x, Math.max( r.y, r.getCenterY( true ) - ( font.getFont().getHeight() >> 1 ) ), Graphics.TOP | anchor );
		}
	}
}
