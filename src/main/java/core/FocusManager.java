package core;

/**
 * Knows the focused control, and holds an event posted for a control until that control's
 * group sees it.
 */
public final class FocusManager {
	private static final FocusManager instance = new FocusManager();

	private app.ui.Component current, postedItem;

	private int postedEvent;

	public static FocusManager getInstance() {
		return instance;
	}

	public final app.ui.Component getCurrent() {
		return current;
	}

	public final void setCurrent( final app.ui.Component c ) {
		current = c;
	}

	/** Holds an event for the item; interceptEvent consumes it once. */
	public final void post( final app.ui.Component item, final int eventType ) {
		postedItem = item;
		postedEvent = eventType;
	}

	public final boolean interceptEvent( final app.ui.Component item, final int eventType ) {
		if ( ( item == postedItem ) && ( eventType == postedEvent ) ) {
			postedItem = null;
			return true;
		}
		return false;
	}

	/** Repaints the display of the focused control after focus moved. */
	public static void focusChanged() {
		if ( ( instance.current != null ) && ( instance.current.getDisplay() != null ) )
			instance.current.getDisplay().repaint();
	}
}
