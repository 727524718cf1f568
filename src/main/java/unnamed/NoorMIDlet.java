package unnamed;

import app.ui.Display;
import data.ContactStore;
import persiasoft.microedition.midlet.PersiaMidlet;

/**
 * The MIDlet: shows the splash on MainCanvas, loads what the program needs, and on a key moves
 * on to the main menu; after exit was confirmed the splash's key ends the MIDlet.
 */
public final class NoorMIDlet extends PersiaMidlet {

	/** Resource numbers to their paths in the jar. */
	private static final String[] RESOURCES = new String[ 41 ];

	static {
		final String[] languages = { "farsi", "arabic", "english" };
		final String[] suffixes = { "fa", "ar", "en" };
		RESOURCES[ 1 ] = "/text.txt";
		for ( int k = 2; k <= 9; k++ )
			RESOURCES[ k ] = "/sizes/size" + k + ".txt";
		RESOURCES[ 14 ] = "/menus.txt";
		for ( int i = 0; i < 3; i++ ) {
			RESOURCES[ 15 + i ] = "/strings/" + languages[ i ] + ".txt";
			RESOURCES[ 18 + i ] = "/docs/owner_" + suffixes[ i ] + ".xml";
			RESOURCES[ 21 + i ] = "/docs/program_" + suffixes[ i ] + ".xml";
			RESOURCES[ 24 + i ] = "/docs/help_" + suffixes[ i ] + ".xml";
		}
		RESOURCES[ 38 ] = "/device.txt";
		RESOURCES[ 40 ] = "/contents.txt";
	}

	private static int progress;

	private boolean started, mainShown;

	private SplashPage splash;

	public static String getResourceName( final int id ) {
		return RESOURCES[ id ];
	}

	/** Start-up progress in percent; the canvas repaints to show it. */
	public static void setProgress( final int percent ) {
		progress = percent;
		MainCanvas.getInstance().repaint();
	}

	public static int getProgress() {
		return progress;
	}

	protected void startApp() {
		if ( started )
			return;
		started = true;
		// AppSettings reads the current canvas's size, so a canvas is shown before it is made
		new Display().show();
		AppSettings.getInstance();
		final MainCanvas canvas = MainCanvas.getInstance();
		splash = new SplashPage( this );
		splash.showOn( canvas );
		canvas.show();
		setProgress( 40 );
		MainMenuPage.getInstance().setContacts( new ContactStore( "menu_icons" ) );
		setProgress( 100 );
	}

	/** The splash's key: the first time the main menu shows, after exit the MIDlet ends. */
	public void proceed() {
		if ( mainShown ) {
			notifyDestroyed();
			return;
		}
		mainShown = true;
		splash.closeScreen();
		final MainCanvas canvas = MainCanvas.getInstance();
		canvas.pushScreen( MainMenuPage.getInstance() );
		MainMenuPage.getInstance().showOn( canvas );
	}
}
