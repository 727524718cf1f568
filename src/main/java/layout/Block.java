package layout;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import typeset.Font;
import typeset.TextLayout;
import typeset.TextStyle;

/**
 * A paragraph of a Document: runs of text and images under one paragraph style, with an item (an
 * icon) at its head. It is laid out to a width, then measured and painted; runs stack downwards.
 */
public final class Block implements app.ui.Measurable {
	
	
	private final TextStyle style;
	
	
	// Text runs as { text, font } pairs, and images
	private final Vector runs = new Vector();
	
	
	// The runs laid out: TextLayouts and images
	private final Vector parts = new Vector();
	
	
	private app.ui.Measurable item;
	
	
	private int width, height;
	
	
	public Block( final TextStyle style ) {
		this.style = style;
	}
	
	
	public final void setItem( final app.ui.Measurable item ) {
		this.item = item;
	}
	
	
	public final void addText( final String text, final Font font, final Object tag ) {
		runs.addElement( new Object[] { text, font } );
	}
	
	
	public final void addImage( final String path, final int flags ) {
		try {
			runs.addElement( Image.createImage( path ) );
		} catch ( IOException e ) {}
	}
	
	
	public final String getText() {
		final StringBuffer text = new StringBuffer();
		for ( Enumeration e = runs.elements(); e.hasMoreElements(); ) {
			final Object run = e.nextElement();
			if ( run instanceof Object[] )
				text.append( ( ( Object[] ) run )[ 0 ] );
		}
		return text.toString();
	}
	
	
	public final void layout( final int width ) {
		this.width = width;
		parts.removeAllElements();
		final geom.Size itemSize = ( item != null ) ? item.measure() : new geom.Size();
		int h = 0;
		for ( Enumeration e = runs.elements(); e.hasMoreElements(); ) {
			final Object run = e.nextElement();
			if ( run instanceof Image ) {
				parts.addElement( run );
				h += ( ( Image ) run ).getHeight();
			} else {
				final Object[] text = ( Object[] ) run;
				final TextLayout layout = TextLayout.create( ( String ) text[ 0 ], width - itemSize.width, ( Font ) text[ 1 ], style.align, style, style.wrap );
				parts.addElement( layout );
				h += layout.measure().height;
			}
		}
		height = Math.max( h, itemSize.height );
	}
	
	
	public final geom.Size measure() {
		return new geom.Size( width, height );
	}
	
	
	public final void paint( final Graphics g, final geom.Point offset ) {
		int x = offset.x, y = offset.y, w = width;
		if ( item != null ) {
			// The item heads the row, at the right of right-aligned paragraphs
			w -= item.measure().width;
			item.paint( g, new geom.Point( ( style.align == 2 ) ? x + w : x, y ) );
			if ( style.align != 2 )
				x += width - w;
		}
		for ( Enumeration e = parts.elements(); e.hasMoreElements(); ) {
			final Object part = e.nextElement();
			if ( part instanceof Image ) {
				g.drawImage( ( Image ) part, x + w / 2, y, Graphics.TOP | Graphics.HCENTER );
				y += ( ( Image ) part ).getHeight();
			} else {
				final TextLayout layout = ( TextLayout ) part;
				final int h = layout.measure().height;
				layout.draw( g, new geom.Rect( x, y, w, h ), 16 );
				y += h;
			}
		}
	}
	
	
}
