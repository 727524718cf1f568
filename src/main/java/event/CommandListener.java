package event;

/**
 * Receives named commands from buttons, menus, dialogs and screens.
 */
public interface CommandListener {
	void onCommand( Object sender, String name );
}
