package gfx;

import javax.microedition.lcdui.Graphics;

/**
 * Paints a list row's skins: its background, normal or focused, then the skin behind its text.
 */
public final class Renderer {
	
	
	private final app.ui.ContentNode text = new app.ui.ContentNode(), normal = new app.ui.ContentNode(), focused = new app.ui.ContentNode();
	
	
	public final void setText( final String skin ) {
		text.setText( skin );
	}
	
	
	public final void setBackgrounds( final String normal, final String focused ) {
		this.normal.setText( normal );
		this.focused.setText( focused );
	}
	
	
	public final void paint( final Graphics g, final geom.Rect row, final boolean focused ) {
		( focused ? this.focused : normal ).paint( g, row );
		text.paint( g, row );
	}
	
	
}
