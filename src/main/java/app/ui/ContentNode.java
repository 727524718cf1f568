package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Holds the skin (content.Content) that a component, a label or the display draws.
 */
public final class ContentNode {
	private content.Content skin;

	public ContentNode() {
	}

	public ContentNode( final content.Content content ) {
		skin = content;
	}

	public ContentNode( final String name ) {
		setText( name );
	}

	public final content.Content getContent() {
		return skin;
	}

	public final void setContent( final content.Content content ) {
		skin = content;
	}

	/** Names the skin to draw. */
	public final void setText( final String name ) {
		skin = content.Content.get( name );
	}

	public final void paint( final Graphics g, final geom.Rect area ) {
		if ( skin != null )
			skin.paint( g, area );
	}
}
