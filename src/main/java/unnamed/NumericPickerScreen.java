/*
 * Edits an integer held by a NumberSource in a small modal box, showing the value in a text field
 * between two arrow buttons. The source must be set before the screen is shown. Each step and each
 * accept goes through the source, and the field is then redrawn from the source's value. Typed
 * text is decoded with Text.normalizeNumber before parsing. Text can also be entered through the
 * shared keyboard screen, whose "keyboard_input" reply is treated as "ok". Leaving the screen
 * clears the source, so each showing needs a new one.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import app.ui.Button;
import app.ui.Commandable;
import app.ui.Component;
import app.ui.MultiTapHandler;
import app.ui.Screen;
import app.ui.TextField;
import event.CommandListener;
import graphics.Images;
import geom.Size;
import text.Text;
import theme.Theme;

/*
 * Input dialog to edit an integer value using a TextField and
 * left/right stepping buttons
 */
public final class NumericPickerScreen extends Screen implements CommandListener, Commandable {
	/**
	 * Package-visible and set by the caller before showing. While it is null, "next", "prev" and
	 * "ok" do nothing.
	 */
	NumberSource source; // The number provider and consumer

	private TextField inputField;
	private Button leftButton, rightButton;

	private static NumericPickerScreen instance;

	public NumericPickerScreen() {
		setAnchors(1, 32, 1, 32);
		setBackground("menu_bg");
		setPadding(1, 1, 1, 1);

		// Input text field
		inputField = new TextField();
		inputField.setFont(Theme.getFont("edit"));
		inputField.setBackground("edit");
		inputField.setPadding(2, 0, 2, 0);
		inputField.setHandler(new MultiTapHandler("numeric"));
		inputField.setAlign((byte) 4);
		inputField.setInputListener(this);
		inputField.setSingleLine(true);
		add(inputField);
		inputField.initialize();

		// Left button, sends "next"
		leftButton = new Button("");
		leftButton.setFocusable(false);
		leftButton.setImage(Images.get("left"));
		leftButton.setPressedImage(Images.get("left_push"));
		leftButton.setVisible(true);
		leftButton.setCommand("next");
		leftButton.setListener(this);
		add(leftButton);

		// Right button, sends "prev"
		rightButton = new Button("");
		rightButton.setFocusable(false);
		rightButton.setImage(Images.get("right"));
		rightButton.setPressedImage(Images.get("right_push"));
		rightButton.setVisible(true);
		rightButton.setCommand("prev");
		rightButton.setListener(this);
		add(rightButton);
	}

	public static NumericPickerScreen getInstance() {
		if (instance == null)
			instance = new NumericPickerScreen();
		return instance;
	}

	public final String getLeftCommand() {
		return "ok";
	}

	public final String getRightCommand() {
		return "cancel";
	}

	public final String getMiddleCommand() {
		return "keyboard";
	}

	public final String getHelpCommand() {
		return "keyboard";
	}

	public final String getTitle() {
		return "";
	}

	public final void onCommand(Object sender, String name) {
		if (name.equals("cancel")) {
			closeScreen();
		} else if (name.equals("next") && source != null) {
			source.increment();
			updateText();
		} else if (name.equals("prev") && source != null) {
			source.decrement();
			updateText();
		} else if (name.equals("keyboard")) {
			// Mode 2 makes the keyboard field single-line, and this screen becomes the keyboard's
			// listener.
			KeyboardInputScreen.getInstance().open(display, 2, inputField.getText(), this);
		} else if (name.equals("ok") && source != null) {
			String text = inputField.getText();
			// Empty text leaves the value unchanged. Otherwise the decoded text must parse as an
			// integer, or the value stays as it is.
			if (text.length() > 0)
				try {
					source.setValue(Integer.valueOf(Text.normalizeNumber(text)));
				} catch (NumberFormatException e) {
				}
			// The field is rewritten from the source even when parsing failed, so rejected text is
			// replaced by the current value.
			updateText();
		} else if (name.equals("keyboard_input")) {
			inputField.setText(KeyboardInputScreen.getInstance().inputField.getText());
			// Copies the keyboard's text and accepts it as if "ok" were pressed. "ok" does not
			// close this screen, so it stays open.
			onCommand(sender, "ok");
		}
	}

	public final void onInputEvent(Component c, int type, int param) {
		// Type 10 from the field opens the keyboard. All other events are dropped here and not
		// passed on to Screen.
		if (c == inputField && type == 10) {
			onCommand(this, "keyboard");
		}
	}

	public final boolean isModal() {
		return true;
	}

	public final boolean handleKey(int key) {
		switch (key) {
			// LEFT steps up and RIGHT steps down, the same as the two buttons.
			case Canvas.LEFT:
				onCommand(null, "next");
				return true;

			case Canvas.RIGHT:
				onCommand(null, "prev");
				return true;

			default:
				return super.handleKey(key);
		}
	}

	protected final void onExit() {
		super.onExit();

		// Cleared after the base exit runs, so the next caller must supply its own source.
		source = null;
	}

	protected final void layoutChildren() {
		super.layoutChildren();

		Size prefSize = new Size();
		// The width adds both image widths and four average character widths, and the height is
		// the taller image. For example, 16-pixel images and 6-pixel characters give 16 + 16 + 24
		// = 56. setSize with the maximum size is then applied to this value before the bounds are
		// set.
		prefSize.width += Images.get("left").getWidth();
		prefSize.height = Math.max(prefSize.height, Images.get("left").getHeight());
		prefSize.width += Images.get("right").getWidth();
		prefSize.height = Math.max(prefSize.height, Images.get("right").getHeight());
		prefSize.width += 4 * Theme.getFont("edit").getMetrics().getAverageCharWidth();
		prefSize.setSize(getMaxSize().getWidth(), getMaxSize().getHeight());

		// The bottom offset is minus one item height, and the top is that minus the box height.
		// For example, an item height of 30 and a box height of 20 give -50 and -30.
		setBounds(-prefSize.extentX(false), -AppSettings.getInstance().itemHeight - prefSize.height, prefSize.extentX(true), -AppSettings.getInstance().itemHeight);

		// Layout buttons
		int buttonWidth = Images.get("left").getWidth();

		leftButton.setLayout((byte) 2, 4);
		leftButton.setBounds(0, 0, buttonWidth, 0);

		rightButton.setLayout((byte) 0, 8);

		int rightWidth = Images.get("right").getWidth();

		rightButton.setBounds(-rightWidth, 0, 0, 0);
		// The field fills the space between the two buttons, leaving a one-pixel gap on each side.
		inputField.setBounds(buttonWidth + 1, 0, -(1 + rightWidth), 0);

		// The field runs right to left in Farsi and Arabic.
		inputField.setRightToLeft(AppSettings.isRightToLeft(AppSettings.getInstance().language));

		// Refresh the displayed value
		updateText();
	}

	private void updateText() {
		// The value is shown through Text.encode; "ok" reverses this with Text.normalizeNumber.
		if (source != null)
			inputField.setText(Text.encode(String.valueOf(source.getValue())));
		else
			inputField.clear();
	}
}
