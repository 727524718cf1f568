package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import model.ListModel;
import model.MenuItem;
import model.MenuModel;
import model.NestedModel;

/**
 * Rows of a ListModel, one focused. UP and DOWN move the focus, SELECT posts input event 10, or
 * descends into the focused row of a hierarchical MenuModel. A filter shows only the rows whose
 * labels contain its text.
 */
public class ListView extends Component implements Scrollable {
	
	
	// The model set, and the rows shown: the model itself or a filter over it
	private ListModel base, model;
	
	
	private String filter = "";
	
	
	private int index, top, pressedRow = -1;
	
	
	private typeset.Font font = typeset.Font.DEFAULT;
	
	
	typeset.TextStyle textStyle = typeset.TextStyle.DEFAULT;
	
	
	// Anchor flags of the labels in their rows; 0 puts them on their text's side
	private byte align;
	
	
	private boolean loop = true, highlight = true;
	
	
	private ScrollBar scrollBar;
	
	
	// Skins of the other rows and of the focused row
	private final gfx.Renderer[] renderers = { new gfx.Renderer(), new gfx.Renderer() };
	
	
	public ListView() {
	}
	
	
	public ListView( final ListModel model, final typeset.Font font ) {
		this.font = font;
		setModel( model );
	}
	
	
	public final void setFont( final typeset.Font font ) {
		this.font = font;
		invalidate();
	}
	
	
	public final typeset.Font getFont() {
		return font;
	}
	
	
	public final void setColor( final int color ) {
		font = new typeset.Font( font.getFont(), color );
		repaint();
	}
	
	
	public final void setAlign( final byte align ) {
		this.align = align;
		repaint();
	}
	
	
	public final ListView setLoop( final boolean loop ) {
		this.loop = loop;
		return this;
	}
	
	
	public final void setHighlightEnabled( final boolean highlight ) {
		this.highlight = highlight;
		repaint();
	}
	
	
	/** The skin of the focused row. */
	public void setFocusBackground( final String skin ) {
		renderers[ 1 ].setBackgrounds( null, skin );
		repaint();
	}
	
	
	/** The renderer of the focused row, or of the others. */
	public final gfx.Renderer getRenderer( final boolean focused ) {
		return renderers[ focused ? 1 : 0 ];
	}
	
	
	/** Callers pass false: the bar is vertical. */
	public final void setScrollBar( final boolean horizontal, final ScrollBar scrollBar ) {
		this.scrollBar = scrollBar;
		scrollBar.target = this;
		scroll();
	}
	
	
	public void setModel( final ListModel model ) {
		base = model;
		index = top = 0;
		setChanged( true );
	}
	
	
	/** The rows shown: the model set, or the filter over it. */
	public ListModel getModel() {
		return model;
	}
	
	
	public final int getItemCount() {
		return ( model != null ) ? model.getItemCount() : 0;
	}
	
	
	public final int getSelectedIndex() {
		return index;
	}
	
	
	/** The focused row as a row of the model set. */
	private int baseIndex() {
		return ( model instanceof NestedModel ) ? ( ( NestedModel ) model ).mapIndex( index ) : index;
	}
	
	
	/** The focused item of a MenuModel, or null. */
	public final MenuItem getSelectedItem() {
		return ( ( base instanceof MenuModel ) && ( getItemCount() > 0 ) ) ? ( ( MenuModel ) base ).getItem( baseIndex() ) : null;
	}
	
	
	/** The node of a MenuModel whose children are shown, or null. */
	public final MenuModel getCurrentNode() {
		return ( base instanceof MenuModel ) ? ( ( MenuModel ) base ).getCurrentNode() : null;
	}
	
	
	/** Reads the model's rows again, through the filter. */
	public final void setChanged( final boolean changed ) {
		if ( changed ) {
			model = ( ( base == null ) || ( filter.length() == 0 ) ) ? base : new NestedModel( base, filter );
			index = Math.max( 0, Math.min( index, getItemCount() - 1 ) );
			scroll();
			invalidate();
		}
	}
	
	
	public final void setFilter( final String text ) {
		filter = text;
		index = 0;
		setChanged( true );
	}
	
	
	/** Focuses the first row and shows it at the top. */
	public final void arrange() {
		index = top = 0;
		scroll();
		repaint();
	}
	
	
	/** Focuses a row; (byte) 1 shows it at the top of the view. */
	public final void moveTo( final int index, final byte mode ) {
		this.index = index;
		if ( mode == 1 )
			top = index;
		scroll();
		repaint();
	}
	
	
	/** Takes the focus in the container. */
	public final void setActive( final boolean active ) {
		if ( active && ( parent instanceof Container ) )
			( ( Container ) parent ).setFocused( this );
	}
	
	
	private int rowHeight() {
		return font.getMetrics().getHeight() + 4;
	}
	
	
	private int visibleRows() {
		return Math.max( 1, getClipBounds().height / rowHeight() );
	}
	
	
	/** Keeps the focused row in view and shows the position on the scroll bar. */
	private void scroll() {
		final int rows = visibleRows();
		top = Math.min( top, index );
		top = Math.max( top, index - rows + 1 );
		top = Math.max( 0, Math.min( top, getItemCount() - rows ) );
		if ( scrollBar != null )
			scrollBar.setValues( getItemCount(), rows, top );
	}
	
	
	protected void layoutChildren() {
		super.layoutChildren();
		scroll();
	}
	
	
	/** SELECT on the focused row. */
	void fire() {
		if ( ( base instanceof MenuModel ) && ( ( MenuModel ) base ).select( baseIndex() ) ) {
			index = top = 0;
			setChanged( true );
			// The screen's title and commands follow the node shown
			final Display d = getDisplay();
			if ( d != null )
				d.onScreenChanged( d.getCurrent() );
		} else {
			postEvent( 10, 0 );
		}
	}
	
	
	public boolean handleKey( final int code ) {
		final int n = getItemCount();
		if ( ( ( code == Canvas.UP ) || ( code == Canvas.DOWN ) ) && ( n > 0 ) ) {
			int i = index + ( ( code == Canvas.DOWN ) ? 1 : -1 );
			if ( ( i < 0 ) || ( i >= n ) ) {
				if ( !loop )
					return false;
				i = ( i + n ) % n;
			}
			moveTo( i, ( byte ) 0 );
			return true;
		}
		if ( ( ( code == -5 ) || ( code == Canvas.FIRE ) ) && ( n > 0 ) ) {
			fire();
			return true;
		}
		return false;
	}
	
	
	private int rowAt( final int y ) {
		final int row = top + ( toLocal( new geom.Point( 0, y ) ).y - getClipBounds().y ) / rowHeight();
		return ( row < getItemCount() ) ? row : -1;
	}
	
	
	public PointerListener press( final int x, final int y ) {
		if ( !acceptsPointer() )
			return null;
		pressedRow = rowAt( y );
		if ( pressedRow >= 0 )
			moveTo( pressedRow, ( byte ) 0 );
		return this;
	}
	
	
	/** A release on the row pressed selects it. */
	public boolean longPress( final int x, final int y ) {
		if ( ( pressedRow >= 0 ) && ( rowAt( y ) == pressedRow ) )
			fire();
		pressedRow = -1;
		return true;
	}
	
	
	/** The rows' size: as wide as the widest label with its icon, as tall as all rows. */
	public geom.Size getPreferredSize() {
		int width = 0;
		for ( int i = 0; i < getItemCount(); i++ ) {
			final Image icon = icon( i );
			width = Math.max( width, font.getFont().stringWidth( model.getItemLabel( i ) ) + ( ( icon != null ) ? icon.getWidth() : 0 ) );
		}
		final geom.Size size = new geom.Size( width, getItemCount() * rowHeight() );
		size.grow( getPadding().getHorizontal(), getPadding().getVertical() );
		return size;
	}
	
	
	public geom.Size getContentSize() {
		return new geom.Size( getClipBounds().width, getItemCount() * rowHeight() );
	}
	
	
	private Image icon( final int row ) {
		return ( model instanceof MenuModel ) ? ( ( MenuModel ) model ).getItem( row ).getIcon() : null;
	}
	
	
	protected void paintContent( final Graphics g, final geom.Point offset ) {
		final geom.Rect clip = getClipBounds(), saved = unnamed.GraphicsUtil.getClip( g );
		clip.translate( offset );
		final int h = rowHeight();
		for ( int i = top; ( i < getItemCount() ) && ( ( i - top ) * h < clip.height ); i++ ) {
			final geom.Rect row = new geom.Rect( clip.x, clip.y + ( i - top ) * h, clip.width, h );
			unnamed.GraphicsUtil.setClip( g, saved );
			unnamed.GraphicsUtil.clipTo( g, clip );
			unnamed.GraphicsUtil.clipTo( g, row );
			final boolean focused = ( i == index ) && highlight;
			renderers[ focused ? 1 : 0 ].paint( g, row, focused );
			final Image icon = icon( i );
			if ( icon != null ) {
				g.drawImage( icon, isRightToLeft() ? row.getRight() : row.x, row.getCenterY( true ), Graphics.VCENTER | ( isRightToLeft() ? Graphics.RIGHT : Graphics.LEFT ) );
				row.width -= icon.getWidth();
				if ( !isRightToLeft() )
					row.x += icon.getWidth();
			}
			typeset.TextLayout.create( model.getItemLabel( i ), row.width, font, ( byte ) 0, textStyle, false ).draw( g, row, align );
		}
		unnamed.GraphicsUtil.restoreClip( g, saved );
	}
	
	

	/** Puts the commands on the display, or takes them off. */
	public final void setItemCommands( final boolean on, final javax.microedition.lcdui.Command a, final javax.microedition.lcdui.Command b, final javax.microedition.lcdui.Command c ) {
		final javax.microedition.lcdui.Command[] commands = { a, b, c };
		for ( int i = 0; ( i < commands.length ) && ( getDisplay() != null ); i++ ) {
			if ( commands[ i ] == null )
				continue;
			if ( on )
				getDisplay().addCommand( commands[ i ] );
			else
				getDisplay().removeCommand( commands[ i ] );
		}
	}

	public final boolean canScrollBack() {
		return index > 0;
	}


	public final boolean canScrollForward() {
		return index < getItemCount() - 1;
	}
}
