package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A component that shows a ContentNode: a skin named by setText, or a Content.
 */
public class Label extends Component {

	private final ContentNode node = new ContentNode();

	public Label() {
		setFocusable( false );
	}

	public final void setText( final String name ) {
		node.setText( name );
		repaint();
	}

	public final void setContent( final content.Content content ) {
		node.setContent( content );
		repaint();
	}

	protected void paintContent( final Graphics g, final geom.Point offset ) {
		final geom.Rect r = getClipBounds();
		r.translate( offset );
		node.paint( g, r );
	}
}
