package app.ui;

/**
 * A page on the Display: shown over the display's screens, closed back to the one under it.
 * A modal screen stays above the screen it was opened from.
 */
public class Screen extends Container {

	protected Display display;

	private boolean initialized;

	public final boolean showOn( final Display display ) {
		if ( display == null )
			return false;
		this.display = display;
		if ( !initialized ) {
			initialized = true;
			onInit();
		}
		show();
		return true;
	}

	/** Puts the screen on its display; showOn sets the display first. */
	public void show() {
		display.push( this );
	}

	public final void closeScreen() {
		if ( isShown() ) {
			onExit();
			display.remove( this );
		}
	}

	public Display getDisplay() {
		return display;
	}

	public final boolean isShown() {
		return ( display != null ) && display.contains( this );
	}

	public boolean isModal() {
		return false;
	}

	/** A modal screen keeps the title of the screen under it. */
	public final boolean hasTitle() {
		return isModal();
	}

	/** Shown straight over the display's first screen, or first itself. */
	public final boolean isRootScreen() {
		return ( display != null ) && ( display.indexOf( this ) <= 1 );
	}

	protected void onInit() {
	}

	protected void onExit() {
	}
}
