package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Text entry. Digit keys go through the MultiTapHandler, CLEAR deletes, LEFT and RIGHT
 * move the cursor, SELECT or a tap posts event 10. Every change of the text posts event 9, a
 * multi-tap character once it is committed.
 */
public final class TextField extends Component {

	private final StringBuffer text = new StringBuffer();

	private int cursor, maxLines = 127;

	/** The characters of the key last pressed, and the one in use. */
	private String candidates;

	public int candidateIndex;

	private String template;

	private MultiTapHandler handler;

	private Button button;

	private typeset.Font font = typeset.Font.DEFAULT;

	private byte align = 1;

	private boolean composing, singleLine, numeric, editable = true;

	public final String getText() {
		return text.toString();
	}

	public final void setText( final String s ) {
		text.setLength( 0 );
		text.append( s );
		cursor = text.length();
		changed();
	}

	public final void clear() {
		setText( "" );
	}

	/** Puts the cursor after the text. */
	public final void resetCursor() {
		cursor = text.length();
		repaint();
	}

	public final void setCandidates( final String chars ) {
		candidates = chars;
	}

	/** While composing, the character before the cursor may still change. */
	public final void setComposing( final boolean composing ) {
		final boolean committed = this.composing && !composing;
		this.composing = composing;
		repaint();
		if ( committed )
			postEvent( 9, 0 );
	}

	public final void setSingleLine( final boolean singleLine ) {
		this.singleLine = singleLine;
		repaint();
	}

	/** 1 left, 2 right, other values centre. */
	public final void setAlign( final byte align ) {
		this.align = align;
		repaint();
	}

	public final void setFont( final typeset.Font font ) {
		this.font = font;
		repaint();
	}

	public final void setHandler( final MultiTapHandler handler ) {
		this.handler = handler;
		initialize();
	}

	/** Each character must be a digit or the template's character at its place; the template's length is the most. */
	public final void setTemplate( final String template ) {
		this.template = template;
	}

	public final void setNumeric( final boolean numeric ) {
		this.numeric = numeric;
	}

	public final void setEditable( final boolean editable ) {
		this.editable = editable;
	}

	public final void setMaxLines( final byte maxLines ) {
		this.maxLines = maxLines;
		repaint();
	}

	/** The button shows the input mode: the characters of key 2. It takes no presses. */
	public final void attachButton( final Button button ) {
		this.button = button;
		button.setEnabled( false );
		initialize();
	}

	/** Shows the handler's input mode on the attached button. */
	public final void initialize() {
		if ( ( button != null ) && ( handler != null ) )
			button.setTitle( handler.keyMap.charsFor( Canvas.KEY_NUM2 ) );
	}

	/** A change is told (event 9) at once, or when the character being composed is committed. */
	private void changed() {
		repaint();
		if ( !composing )
			postEvent( 9, 0 );
	}

	final void insert( final char c ) {
		if ( ( ( template == null ) || ( text.length() < template.length() ) )
				&& ( !numeric || Character.isDigit( c ) || ( ( template != null ) && ( template.charAt( cursor ) == c ) ) ) ) {
			text.insert( cursor++, c );
			changed();
		}
	}

	final boolean delete() {
		if ( cursor == 0 )
			return false;
		text.deleteCharAt( --cursor );
		changed();
		return true;
	}

	public boolean handleKey( final int code ) {
		if ( code == -5 ) {
			postEvent( 10, 0 );
			return true;
		}
		if ( !editable )
			return false;
		if ( code == -8 ) {
			if ( handler != null )
				handler.onRelease( code );
			return delete();
		}
		if ( ( code == Canvas.LEFT ) || ( code == Canvas.RIGHT ) ) {
			cursor = Math.max( 0, Math.min( text.length(), cursor + ( ( ( code == Canvas.RIGHT ) != isRightToLeft() ) ? 1 : -1 ) ) );
			repaint();
			return true;
		}
		// 1 a new character, 2 the next candidate in place of the last one
		final int result = ( handler != null ) ? handler.handleKey( code, this, this ) : 0;
		if ( ( result == 2 ) && ( cursor > 0 ) ) {
			text.setCharAt( cursor - 1, candidates.charAt( candidateIndex ) );
			changed();
		} else if ( result == 1 )
			insert( candidates.charAt( candidateIndex ) );
		return result > 0;
	}

	public PointerListener press( final int x, final int y ) {
		postEvent( 10, 0 );
		return this;
	}

	/** The end of the row that starts at i: as many characters as fit the width, at least one. */
	private int rowEnd( final String s, final int i, final int width ) {
		int j = i;
		while ( ( j < s.length() ) && ( singleLine || ( j == i ) || ( font.getFont().substringWidth( s, i, j - i + 1 ) <= width ) ) )
			j++;
		return j;
	}

	/**
	 * Paints the rows up to the cursor's, as many as fit, centred vertically. A row wider than the
	 * field moves so that the cursor stays in sight; the composing character is underlined.
	 */
	protected void paintContent( final Graphics g, final geom.Point offset ) {
		final geom.Rect r = getClipBounds();
		r.translate( offset );
		final javax.microedition.lcdui.Font f = font.getFont();
		final String s = text.toString();
		final int h = f.getHeight();
		final int[] starts = new int[ s.length() + 2 ];
		int rows = 0, row = 0;
		for ( int i = 0;; ) {
			if ( i <= cursor )
				row = rows;
			starts[ rows++ ] = i;
			if ( ( i = rowEnd( s, i, r.width ) ) >= s.length() )
				break;
		}
		starts[ rows ] = s.length();
		final int shown = Math.max( 1, Math.min( maxLines, r.height / h ) );
		final int first = Math.max( 0, row - shown + 1 );
		int y = r.y + ( r.height - Math.min( shown, rows - first ) * h ) / 2;
		g.setFont( f );
		g.setColor( font.getColor() );
		final boolean rtl = isRightToLeft();
		for ( int k = first; ( k < rows ) && ( k < first + shown ); k++, y += h ) {
			final String line = s.substring( starts[ k ], starts[ k + 1 ] );
			final int w = f.stringWidth( line );
			int x = ( w > r.width ) ? ( rtl ? r.getRight() + 1 - w : r.x ) : ( align == 1 ) ? r.x : ( align == 2 ) ? r.getRight() + 1 - w : r.x + ( r.width - w ) / 2;
			if ( k == row ) {
				final int before = f.substringWidth( s, starts[ k ], cursor - starts[ k ] );
				int caret = rtl ? x + w - before : x + before;
				final int shift = ( caret > r.getRight() ) ? r.getRight() - caret : ( caret < r.x ) ? r.x - caret : 0;
				x += shift;
				caret += shift;
				if ( editable )
					g.drawLine( caret, y, caret, y + h - 1 );
				if ( composing && ( cursor > starts[ k ] ) ) {
					final int cw = f.charWidth( s.charAt( cursor - 1 ) );
					g.drawLine( rtl ? caret : caret - cw, y + h - 1, rtl ? caret + cw : caret, y + h - 1 );
				}
			}
			g.drawString( line, x, y, Graphics.TOP | Graphics.LEFT );
		}
	}
}
