/*
 * Lists the contact record names with an extra first row for entering a phone number by hand, and
 * sends the choice, with the pending message, to a detail page or an entry page. Names are loaded
 * from Contacts the first time the screen is shown, and kept after that. The screen is its own
 * list model and shifts indexes by one to make room for the entry row. Row 0 opens the phone
 * number page. A later row opens that record, and shows its contacts only if it has at least one.
 */
package unnamed;

import app.ui.Commandable;
import app.ui.Component;
import app.ui.Dialog;
import app.ui.ListView;
import app.ui.ScrollBar;
import app.ui.Screen;
import event.CommandListener;
import model.ListModel;
import persiasoft.microedition.midlet.Strings;
import contacts.Contacts;
import text.Text;

public final class RecordListScreen extends Screen implements ListModel, CommandListener, Commandable {
	/**
	 * The message handed on to whichever page is opened. Callers set it.
	 */
	String message;

	private ListView itemList;
	private String[] itemNames;

	/**
	 * Both pages are created once with this screen and reused for every choice.
	 */
	private ContactListPage detailScreen;
	private PhoneNumberPage newEntryScreen;

	private static RecordListScreen instance;

	public RecordListScreen() {
		setBackground("layout_bg");

		ScrollBar scrollBar = new ScrollBar(false);
		scrollBar.setBackground("scroll_bg");
		scrollBar.setPressedBackground("scroll_bg_push");
		scrollBar.setThumbImages("scroll_thumb", "scroll_thumb_push");
		scrollBar.setPreferredSize(25, 25);
		scrollBar.setBounds(1, 2, 6, -1);
		scrollBar.setLayout((byte)2, 4);
		add(scrollBar);

		itemList = new ListView();
		itemList.setScrollBar(false, scrollBar);
		itemList.setAlign((byte)4);
		itemList.setVisible(true);
		itemList.setFocusBackground("list_focus");
		itemList.setBounds(7, 1, -1, -30);
		itemList.setInputListener(this);

		add(itemList);
		itemList.arrange();
		itemList.setModel(this);

		detailScreen = new ContactListPage();
		newEntryScreen = new PhoneNumberPage();

		showInMain();
	}

	private void showInMain() {
		MainCanvas.applyScreenBounds(this);
	}

	public final String getLeftCommand() {
		return getMiddleCommand();
	}

	public final String getRightCommand() {
		return "return";
	}

	public final String getMiddleCommand() {
		if (getItemCount() > 0)
			return "select";
		else
			return "";
	}

	public final String getHelpCommand() {
		return null;
	}

	public final String getTitle() {
		return Text.encode(" ");
	}

	public final void onCommand(Object sender, String name) {
		if (name.equals("select")) {
			int index = itemList.getSelectedIndex();
			// Row 0 is the manual entry row. A negative index does nothing.
			if (index != 0) {
				if (index > 0) {
					Contacts selected;
					// The progress dialog is ended after the lookup whether or not the record
					// opened or had any items.
					Dialog.showProgress(Strings.getString("wait"));

					if ((selected = Contacts.openRecord(itemNames[index - 1])) != null) {
						if (selected.getItemCount() > 0) {
							detailScreen.message = message;
							detailScreen.contacts = selected;
							detailScreen.list.setModel(selected);
							detailScreen.showOn(getDisplay());
						}
					}
					Dialog.end();
				}
			} else {
				newEntryScreen.message = message;
				newEntryScreen.showOn(getDisplay());
			}
		} else if (name.equals("return")) {
			closeScreen();
		}
	}

	public final void onInputEvent(Component c, int type, int param) {
		if (c == itemList && type == 10) {
			onCommand(null, "select");
		} else {
			super.onInputEvent(c, type, param);
		}
	}

	public final String getItemLabel(int index) {
		// Row 0 is fixed text, and row n shows name n-1; for example, row 3 shows itemNames[2].
		if (index == 0)
			return Strings.getString("enter_phone_number");
		else if (itemNames != null)
			return Text.encode(itemNames[index - 1]);
		else
			return "";
	}

	protected final void layoutChildren() {
		super.layoutChildren();

		showInMain();
	}

	public final int getItemCount() {
		// Always at least 1 because of the entry row, so "select" is offered even when there are
		// no names.
		return itemNames == null ? 1 : itemNames.length + 1;
	}

	protected final void showNotify() {
		super.showNotify();

		// Only the first showing loads names. Later showings reuse the same array.
		if (itemNames == null) {
			itemNames = Contacts.listNames();
			itemList.setChanged(true);
			// Menus are refreshed because the middle and left commands depend on the item count.
			MainCanvas.getInstance().updateMenus();
		}
	}

	public static RecordListScreen getInstance() {
		if (instance == null)
			instance = new RecordListScreen();
		return instance;
	}
}
