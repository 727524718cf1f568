/*
 * Provides one shared, modal on-screen keyboard that edits a single text field and reports back to
 * whoever opened it. A caller gets the instance, then calls open with a display, a mode, the
 * starting text and a listener. The keyboard bar types into the field because the field is set as
 * its target. When "ok" is chosen the screen closes before it notifies the listener, which then
 * reads the text straight from the package-visible field.
 */
package unnamed;

import app.ui.Commandable;
import app.ui.Display;
import app.ui.KeyboardBar;
import app.ui.Screen;
import app.ui.TextField;
import event.CommandListener;
import graphics.Images;
import theme.Theme;

/*
 * Virtual keyboard screen editing a single text field. On "ok" the
 * listener is notified with the "keyboard_input" command.
 */
public final class KeyboardInputScreen extends Screen implements CommandListener, Commandable {
	/**
	 * Package-visible so a listener can read the entered text after it receives "keyboard_input".
	 */
	TextField inputField;

	private KeyboardBar keyboardBar;
	/**
	 * Replaced on each open and never cleared, so it stays set after closing. When it is null,
	 * "ok" only closes the screen.
	 */
	private CommandListener listener;

	private static KeyboardInputScreen instance;

	private KeyboardInputScreen() {
		setBackground("layout_bg");

		// Text input field
		inputField = new TextField();
		inputField.setLayout((byte) 3, 16);
		inputField.setFont(Theme.getFont("default"));
		inputField.setBackground("edit");
		inputField.setPadding(3, 0, 3, 0);
		inputField.setEditable(true);
		inputField.setFocusable(false);
		add(inputField);

		// Keyboard bar with target text field
		keyboardBar = new KeyboardBar();
		keyboardBar.setBackground("kbrd_bg");
		keyboardBar.setLayout((byte) 1, 32);
		keyboardBar.setKeyImages(Images.get("kbrd_normal"), Images.get("kbrd_active"), Images.get("kbrd_push"));
		keyboardBar.setFont(Theme.getFont("small"));
		keyboardBar.setTarget(inputField);
		add(keyboardBar);

		keyboardBar.arrange();
	}

	/**
	 * The mode picks the key layout. Mode 2 makes the field single-line. Mode 0 writes the field
	 * right to left, mode 1 left to right, and any other mode as the language does.
	 */
	public final boolean open(Display display, int mode, String text, CommandListener listener) {
		keyboardBar.select(mode);
		inputField.setSingleLine(mode == 2);
		inputField.setRightToLeft(mode == 0 ? true :
	    mode == 1 ? false : AppSettings.isRightToLeft(AppSettings.getInstance().language));
		inputField.setAlign(mode == 0 ? (byte) 2 : (byte) 1);

		this.listener = listener;
		// The starting text is set only after showOn returns. The method's result is whatever
		// showOn reported.
		boolean ret = showOn(display);
		inputField.setText(text);

		return ret;
	}

	public final String getLeftCommand() {
		return "ok";
	}

	public final String getRightCommand() {
		return "close";
	}

	public final String getMiddleCommand() {
		return "ok";
	}

	public final String getHelpCommand() {
		return null;
	}

	public final String getTitle() {
		return "";
	}

	public final void onCommand(Object sender, String name) {
		if (name.equals("ok")) {
			closeScreen();
			if (listener != null)
				listener.onCommand(this, "keyboard_input");
		} else if (name.equals("close")) {
			closeScreen();
		}
	}

	public final boolean isModal() {
		return true;
	}

	protected final void layoutChildren() {
		MainCanvas.applyScreenBounds(this);

		// Key height starts at 5.5 small-font line heights, is raised to at least a eleventh of
		// the screen width, and is capped so one item height stays free. For example, a line
		// height of 12 gives 66. On a screen 240 wide the floor is 21, so 66 stays, and with a
		// height of 300 and an item height of 30 the cap of 270 keeps 66.
		int keyHeight = 11 * Theme.getFont("small").getMetrics().getHeight() / 2;
		keyHeight = Math.max(keyHeight, AppSettings.getScreenWidth() / 11);
		keyHeight = Math.min(keyHeight, getSize().height - AppSettings.getInstance().itemHeight);

		keyboardBar.setBounds(0, -keyHeight, 0, 0);
		// The field height is the smaller of the space left above the keys and item height plus
		// 10. For example, 300 - 66 = 234 against 30 + 10 = 40 gives 40.
		inputField.setBounds(0, 0, 0, Math.min(getSize().height - keyHeight, AppSettings.getInstance().itemHeight + 10));

		super.layoutChildren();
	}

	/**
	 * Built on first use and reused afterwards, so the field and the listener carry over from one
	 * open to the next.
	 */
	public static KeyboardInputScreen getInstance() {
		if (instance == null)
			instance = new KeyboardInputScreen();
		return instance;
	}
}
