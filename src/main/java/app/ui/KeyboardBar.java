package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An on-screen keyboard that types into its target field: the characters of a key map's keys in
 * phone order, then a backspace key, in four rows that fill the bar. Arrows move the highlighted
 * key, SELECT or a tap types it.
 */
public final class KeyboardBar extends Component {

	private static final String[] MAPS = { "farsi", "english", "numeric" };

	/** Normal, active and pushed. */
	private Image[] images = new Image[ 3 ];

	private typeset.Font font = typeset.Font.DEFAULT;

	private TextField target;

	/** One character a key; '\b' is the backspace. */
	private String keys = "";

	private int columns, active, pushed = -1;

	public final void setKeyImages( final Image normal, final Image active, final Image pushed ) {
		images = new Image[] { normal, active, pushed };
	}

	public final void setFont( final typeset.Font font ) {
		this.font = font;
	}

	public final void setTarget( final TextField target ) {
		this.target = target;
	}

	/** The keys of mode 0 farsi, 1 english or 2 numeric; the letter maps' key 0 is the space. */
	public final void select( final int mode ) {
		final input.KeyMap map = input.KeyMap.parse( MAPS[ mode ] );
		final StringBuffer b = new StringBuffer();
		final String order = "123456789*0#";
		for ( int i = 0; i < order.length(); i++ )
			if ( map.charsFor( order.charAt( i ) ) != null )
				b.append( map.charsFor( order.charAt( i ) ) );
		keys = b.append( '\b' ).toString();
		active = 0;
		arrange();
	}

	/** Spreads the keys over four rows. */
	public final void arrange() {
		columns = ( keys.length() + 3 ) / 4;
		repaint();
	}

	private int rows() {
		return ( keys.length() + columns - 1 ) / columns;
	}

	private void type( final int i ) {
		if ( keys.charAt( i ) == '\b' )
			target.delete();
		else
			target.insert( keys.charAt( i ) );
	}

	public boolean handleKey( final int code ) {
		if ( code == -5 ) {
			type( active );
			return true;
		}
		if ( ( code == Canvas.UP ) || ( code == Canvas.DOWN ) || ( code == Canvas.LEFT ) || ( code == Canvas.RIGHT ) ) {
			final int next = active + ( ( code == Canvas.UP ) ? -columns : ( code == Canvas.DOWN ) ? columns : ( code == Canvas.LEFT ) ? -1 : 1 );
			if ( ( next >= 0 ) && ( next < keys.length() ) )
				active = next;
			repaint();
			return true;
		}
		return false;
	}

	private int keyAt( final int x, final int y ) {
		final geom.Point p = toLocal( new geom.Point( x, y ) );
		final geom.Rect r = getClipBounds();
		if ( !r.contains( p ) )
			return -1;
		final int i = ( p.y - r.y ) * rows() / r.height * columns + ( p.x - r.x ) * columns / r.width;
		return ( i < keys.length() ) ? i : -1;
	}

	public PointerListener press( final int x, final int y ) {
		pushed = keyAt( x, y );
		repaint();
		return this;
	}

	/** The release: types the pushed key when the pointer is still on it. */
	public boolean longPress( final int x, final int y ) {
		if ( ( pushed >= 0 ) && ( keyAt( x, y ) == pushed ) ) {
			active = pushed;
			type( pushed );
		}
		pushed = -1;
		repaint();
		return true;
	}

	protected void paintContent( final Graphics g, final geom.Point offset ) {
		final geom.Rect r = getClipBounds();
		r.translate( offset );
		g.setFont( font.getFont() );
		for ( int i = 0; i < keys.length(); i++ ) {
			final int col = i % columns, row = i / columns;
			final int x = r.x + col * r.width / columns, y = r.y + row * r.height / rows();
			final int w = r.x + ( col + 1 ) * r.width / columns - x, h = r.y + ( row + 1 ) * r.height / rows() - y;
			final Image image = images[ ( i == pushed ) ? 2 : ( i == active ) ? 1 : 0 ];
			if ( image != null )
				g.drawImage( image, x + w / 2, y + h / 2, Graphics.HCENTER | Graphics.VCENTER );
			g.setColor( font.getColor() );
			if ( i == active )
				g.drawRect( x, y, w - 1, h - 1 );
			final char c = keys.charAt( i );
			g.drawString( ( c == '\b' ) ? "<" : ( c == ' ' ) ? "_" : String.valueOf( c ), x + w / 2, y + ( h - font.getFont().getHeight() ) / 2, Graphics.TOP | Graphics.HCENTER );
		}
	}
}
