package app.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Modal boxes: a yes/no confirmation sent to a CommandListener, a progress ("wait") box and a
 * message. One is open at a time, on the display that is current.
 */
public final class Dialog extends Screen implements Commandable, event.CommandListener {

	private static final byte CONFIRM = 0, PROGRESS = 1, MESSAGE = 2;

	private static Dialog open;

	private static String name;

	private final byte kind;

	private final String text;

	private final event.CommandListener listener;

	private Dialog( final byte kind, final String text, final event.CommandListener listener ) {
		this.kind = kind;
		this.text = text;
		this.listener = listener;
		setBackground( "menu_bg" );
		setAnchors( 4, 2, 8, 2 );
		final int h = Font.getDefaultFont().getHeight() * 2;
		setBounds( 8, -h, -8, h );
	}

	private static void open( final Dialog d ) {
		end();
		open = d;
		final javax.microedition.lcdui.Displayable current = persiasoft.microedition.midlet.PersiaMidlet.getCurrent();
		if ( current instanceof Display ) {
			d.showOn( ( Display ) current );
			( ( Display ) current ).serviceRepaints();
		}
	}

	/** Asks yes or no; the answer goes to the listener with this dialog as sender. */
	public static void showConfirm( final String dialogName, final String text, final int unused, final event.CommandListener listener ) {
		name = dialogName;
		open( new Dialog( CONFIRM, text, listener ) );
	}

	/** The name of the last confirmation asked. */
	public static String getName() {
		return name;
	}

	public static void showProgress( final String text ) {
		open( new Dialog( PROGRESS, text, null ) );
	}

	public static void showMessage( final String text, final int unused ) {
		open( new Dialog( MESSAGE, text, null ) );
	}

	/** Closes the open dialog. */
	public static void end() {
		if ( open != null )
			open.closeScreen();
		open = null;
	}

	public final boolean isModal() {
		return true;
	}

	public final String getLeftCommand() {
		return getMiddleCommand();
	}

	public final String getRightCommand() {
		return ( kind == CONFIRM ) ? "no" : "";
	}

	public final String getMiddleCommand() {
		return ( kind == CONFIRM ) ? "yes" : ( kind == MESSAGE ) ? "close" : "";
	}

	public final String getHelpCommand() {
		return null;
	}

	public final String getTitle() {
		return "";
	}

	public final void onCommand( final Object sender, final String command ) {
		if ( command.length() == 0 )
			return;
		end();
		if ( listener != null )
			listener.onCommand( this, command );
	}

	protected final void paintContent( final Graphics g, final geom.Point offset ) {
		final geom.Rect r = getClipBounds();
		r.translate( offset );
		g.setFont( Font.getDefaultFont() );
		g.setColor( 0 );
		g.drawString( text, r.getCenterX( true ), r.getCenterY( true ) - ( Font.getDefaultFont().getHeight() >> 1 ), Graphics.TOP | Graphics.HCENTER );
	}
}
