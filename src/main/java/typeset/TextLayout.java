package typeset;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Text broken into lines of one font. Lines are aligned inside the widest one; right-to-left lines
 * are drawn as whole strings, so the platform orders their characters.
 */
public final class TextLayout implements app.ui.Measurable {
	
	
	private final Font font;
	
	
	private final Vector lines = new Vector();
	
	
	private final byte align;
	
	
	private final boolean rtl;
	
	
	private int width;
	
	
	private geom.Size extent;
	
	
	private TextLayout( final String text, final int maxWidth, final Font font, final byte align, final boolean rtl, final boolean wrap ) {
		this.font = font;
		this.align = align;
		this.rtl = rtl;
		
		// Paragraphs end at new lines; each one is broken at spaces to fit the width when wrapping
		int start = 0, end;
		do {
			end = text.indexOf( '\n', start );
			String line = text.substring( start, ( end < 0 ) ? text.length() : end );
			while ( wrap && ( line.length() > 1 ) && ( font.getFont().stringWidth( line ) > maxWidth ) ) {
				int fit = 1, cut = 0;
				while ( ( fit < line.length() ) && ( font.getFont().substringWidth( line, 0, fit + 1 ) <= maxWidth ) ) {
					fit++;
					if ( line.charAt( fit - 1 ) == ' ' )
						cut = fit;
				}
				addLine( line.substring( 0, ( cut > 0 ) ? cut : fit ).trim() );
				line = line.substring( ( cut > 0 ) ? cut : fit ).trim();
			}
			addLine( line );
			start = end + 1;
		} while ( end >= 0 );
	}
	
	
	private void addLine( final String line ) {
		lines.addElement( line );
		width = Math.max( width, font.getFont().stringWidth( line ) );
	}
	
	
	public static TextLayout layout( final String text, final int width, final byte align, final byte direction, final Font font, final boolean wrap ) {
		return new TextLayout( text, width, font, align, direction == 2, wrap );
	}
	
	
	public static TextLayout create( final String text, final int width, final Font font, final byte align, final TextStyle style, final boolean wrap ) {
		return new TextLayout( text, width, font, align, style.bidi && rightToLeft( text ), wrap );
	}
	
	
	public static TextLayout drawStyled( final Graphics g, final String text, final geom.Rect rect, final TextStyle style, final byte anchor, final Font font ) {
		return new TextLayout( text, rect.width, font, style.align, style.bidi && rightToLeft( text ), style.wrap ).draw( g, rect, anchor );
	}
	
	
	public static TextLayout drawAligned( final Graphics g, final String text, final geom.Rect rect, final byte direction, final Font font, final boolean wrap, final int anchor ) {
		return new TextLayout( text, rect.width, font, ( byte ) 0, direction == 2, wrap ).draw( g, rect, anchor );
	}
	
	
	/**
	 * True when the first letter that has a direction is Hebrew or Arabic script.
	 */
	private static boolean rightToLeft( final String text ) {
		for ( int i = 0; i < text.length(); i++ ) {
			final char c = text.charAt( i );
			if ( ( ( c >= 0x590 ) && ( c <= 0x8ff ) ) || ( ( c >= 0xfb1d ) && ( c <= 0xfefc ) ) )
				return true;
			if ( ( ( c | 32 ) >= 'a' ) && ( ( c | 32 ) <= 'z' ) )
				return false;
		}
		return false;
	}
	
	
	public final boolean isRtl() {
		return rtl;
	}
	
	
	/**
	 * Anchor flag of the lines' side: 4 left, 8 right or 1 centre.
	 */
	private int side() {
		return ( align == 1 ) ? 4 : ( align == 2 ) ? 8 : ( align == 0 ) ? ( rtl ? 8 : 4 ) : 1;
	}
	
	
	/**
	 * Places the text in the area by anchor flags and paints it. Without a horizontal flag the
	 * text goes to the lines' side, without a vertical one to the middle.
	 */
	public final TextLayout draw( final Graphics g, final geom.Rect area, int anchor ) {
		if ( ( anchor & 13 ) == 0 )
			anchor |= side();
		if ( ( anchor & 50 ) == 0 )
			anchor |= 2;
		final geom.Rect r = geom.Rect.align( area, measure(), anchor );
		extent = r.getSize();
		extent.setLocation( r.x, r.y );
		paint( g, r.getLocation() );
		return this;
	}
	
	
	/**
	 * Where the text was last drawn: location and size.
	 */
	public final geom.Size getExtent() {
		return extent;
	}
	
	
	public final geom.Size measure() {
		return new geom.Size( width, lines.size() * font.getFont().getHeight() );
	}
	
	
	public final void paint( final Graphics g, final geom.Point offset ) {
		final int side = side();
		g.setFont( font.getFont() );
		g.setColor( font.getColor() );
		for ( int i = 0; i < lines.size(); i++ ) {
			final String line = ( String ) lines.elementAt( i );
			final int space = width - font.getFont().stringWidth( line );
			g.drawString( line, offset.x + ( ( side == 8 ) ? space : ( side == 1 ) ? space / 2 : 0 ), offset.y + i * font.getFont().getHeight(), Graphics.TOP | Graphics.LEFT );
		}
	}
	
	
}
