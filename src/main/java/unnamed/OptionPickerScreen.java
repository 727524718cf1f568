/*
 * Presents a list of phone numbers for a message and sends the message to the one chosen. The
 * static show stores the message and the numbers on the one shared instance, marks the list
 * changed and displays it. The screen is its own ListModel, so the list reads its count and labels
 * straight from the stored array. Choosing an entry closes the picker and hands the normalized
 * number to the messaging service.
 */
package unnamed;

import app.ui.Commandable;
import app.ui.Component;
import app.ui.Display;
import app.ui.ListView;
import app.ui.Screen;
import messaging.Messenger;
import event.CommandListener;
import geom.MathUtil;
import geom.Rect;
import geom.Size;
import model.ListModel;
import common.PhoneValidator;
import text.Text;
import theme.Theme;

public final class OptionPickerScreen extends Screen implements ListModel, CommandListener, Commandable {
	private ListView optionList;
	private String[] options;
	private String message;

	/**
	 * Created when the class loads and reused by every call to show.
	 */
	private static OptionPickerScreen instance = new OptionPickerScreen();

	public OptionPickerScreen() {
		setLayout((byte) 1, 32);
		setBackground("menu_bg");

		optionList = new ListView();
		optionList.setFont(Theme.getFont("default"));
		optionList.setFocusBackground("list_focus");
		optionList.setLoop(false).setEnabled(false);
		optionList.setPadding(2, 2, 2, 2);
		optionList.setModel(this);
		optionList.setInputListener(this);

		add(optionList);
		optionList.arrange();
	}

	public static void show(Display display, String message, String[] numbers) {
		instance.message = message;
		instance.options = numbers;

		instance.optionList.setChanged(true);
		instance.showOn(display);
	}

	public final String getItemLabel(int index) {
		// An out-of-range index gives an empty label. This covers every index while options is
		// null, since the count is then 0 and the range 0 to -1 is empty.
		if (!MathUtil.inRange(index, 0, getItemCount() - 1))
			return "";

		return options[index];
	}

	public final String getLeftCommand() {
		if (getChildCount() > 0)
			return "select";
		else
			return "";
	}

	public final String getRightCommand() {
		return "cancel";
	}

	public final String getMiddleCommand() {
		if (getChildCount() > 0)
			return "select";
		else
			return "";
	}

	public final String getHelpCommand() {
		return null;
	}

	public final String getTitle() {
		return "";
	}

	public final void onCommand(Object sender, String name) {
		if (name.equals("select")) {
			// Closes first. The option is decoded, and only a valid phone number gets the message;
			// others are dropped without notice.
			closeScreen();
			String number = Text.normalizeNumber(options[optionList.getSelectedIndex()]);
			if (PhoneValidator.isValid(number)) {
				Messenger.send(message, number);
			}
		} else if (name.equals("cancel")) {
			closeScreen();
		}
	}

	public final int getItemCount() {
		return options != null ? options.length : 0;
	}

	public final void onInputEvent(Component c, int type, int param) {
		if (c == optionList && type == 10)
			onCommand(null, "select");
		else
			super.onInputEvent(c, type, param);
	}

	public final void layoutChildren() {
		super.layoutChildren();

		// The bounds run from two item heights plus 10 above the bottom up to one item height
		// above it. For example, an item height of 30 gives -70 and -30.
		setBounds(0, -2 * AppSettings.getInstance().itemHeight - 10, 0, -AppSettings.getInstance().itemHeight);

		if (getDisplay() != null) {
			setLayout((byte) 1, 32);
			Size prefSize = optionList.getPreferredSize();
			prefSize.setSize(optionList.getMaxSize().getWidth(), optionList.getMaxSize().getHeight());

			Rect dimensions = getDisplay().getClipBounds();
			int buttonHeight = AppSettings.getInstance().itemHeight;
			setEdgeOffset((byte) 3, -buttonHeight);
			// The top edge is raised by the list's preferred height plus one button height, but by
			// no more than three quarters of the clip height. For example, a clip of 320, a list
			// of 200 and an item height of 30 give min(240, 230) = 230.
			setEdgeOffset((byte) 1, -Math.min(3 * dimensions.height / 4, prefSize.height + buttonHeight));
		}
	}
}
