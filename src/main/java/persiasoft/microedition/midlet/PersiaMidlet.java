package persiasoft.microedition.midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet base: keeps the current Displayable (the display shows it a little later) and logs
 * errors.
 */
public abstract class PersiaMidlet extends MIDlet {
	private static PersiaMidlet instance;

	private static Displayable current;

	protected PersiaMidlet() {
		instance = this;
	}

	public static PersiaMidlet getInstance() {
		return instance;
	}

	public static Displayable getCurrent() {
		return current;
	}

	public static void setCurrent( final Displayable d ) {
		current = d;
		Display.getDisplay( instance ).setCurrent( d );
	}

	public static void logError( final String where, final Throwable t ) {
		System.err.println( where + ": " + t );
	}

	protected void pauseApp() {
	}

	protected void destroyApp( final boolean unconditional ) {
	}
}
