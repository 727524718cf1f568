/*
 * Shows a list of menu entries with a scroll bar beside it. The scroll bar is placed on one side
 * for language values 0 and 1 and on the other for 2. For the title and for "select" or "return",
 * the selected row is resolved through any chain of NestedModel wrappers down to the underlying
 * MenuModel, which is then entered or climbed, and the main canvas then refreshes its title. Up
 * and down keys go to the list. When a filter field is present, the keyboard command opens the
 * shared keyboard screen on its text.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import app.ui.Button;
import app.ui.Component;
import app.ui.Commandable;
import app.ui.ListView;
import app.ui.ScrollBar;
import app.ui.Screen;
import app.ui.TextField;
import event.CommandListener;
import graphics.Images;
import model.MenuItem;
import model.ListModel;
import model.MenuModel;
import model.NestedModel;

public final class ListScreen extends Screen implements CommandListener, Commandable {
	private ListView itemList;
	private ScrollBar scrollBar;
	private TextField filterField;
	private Button scrollArrow;

	public ListScreen() {
		this(false);
	}

	private ListScreen(boolean bubbleFilter) {
		setBackground("layout_bg");

		scrollBar = new ScrollBar(false);
		scrollBar.setBackground("scroll_bg");
		scrollBar.setPressedBackground("scroll_bg_push");
		scrollBar.setThumbImages("scroll_thumb", "scroll_thumb_push");
		add(scrollBar);

		itemList = new ListView();
		itemList.setScrollBar(false, scrollBar);
		itemList.setVisible(true);
		itemList.setFocusBackground("list_focus");

		itemList.setInputListener(this);
		add(itemList);

		itemList.arrange();

		MainCanvas.applyScreenBounds(this);

		// The scroll thumb image's width sets the column reserved for the scroll bar, and the list
		// takes the rest of the width.
		int arrowWidth = Images.get("scroll_thumb").getWidth();

		if (filterField != null) {
			filterField.setBounds(40, -AppSettings.getInstance().itemHeight - 4, -4, -2);
			scrollArrow.setBounds(41, -AppSettings.getInstance().itemHeight - 4, -5, -2);
		}

		// A language value other than 0, 1 or 2 matches no case, so neither the scroll bar nor the
		// list gets anchors or bounds here.
		switch (AppSettings.getInstance().language) {
			case 0:
			case 1:
				scrollBar.setAnchors(4, 16, 4, 32);
				if (filterField != null) {
					scrollBar.setBounds(0, 0, arrowWidth, -AppSettings.getInstance().itemHeight - 5);
					itemList.setBounds(arrowWidth, 0, 0, -AppSettings.getInstance().itemHeight - 5);

					filterField.setVisible(true);
					filterField.setAlign((byte) 2);

					scrollArrow.setHighlight(true, (byte) 1);
				} else {
					scrollBar.setBounds(0, 0, arrowWidth, 0);
					itemList.setBounds(arrowWidth, 0, 0, 0);
				}
				break;

			case 2:
				scrollBar.setAnchors(8, 16, 8, 32);
				if (filterField != null) {
					scrollBar.setBounds(arrowWidth, 0, 0, -AppSettings.getInstance().itemHeight - 5);
					itemList.setBounds(0, 0, arrowWidth, -AppSettings.getInstance().itemHeight - 5);

					filterField.setVisible(false);
					filterField.setAlign((byte) 1);

					scrollArrow.setHighlight(true, (byte) 2);
				} else {
					scrollBar.setBounds(arrowWidth, 0, 0, 0);
					itemList.setBounds(0, 0, arrowWidth, 0);
				}
				break;
		}
	}

	/**
	 * An empty model gives an empty string instead of "select".
	 */
	public final String getLeftCommand() {
		if (itemList.getModel().getItemCount() > 0)
			return "select";
		else
			return "";
	}

	public final String getRightCommand() {
		return "return";
	}

	public final String getMiddleCommand() {
		// With items present, the middle key gives "list_menu" when a filter field exists and
		// "select" otherwise.
		if (itemList.getModel().getItemCount() > 0) {
			if (filterField != null)
				return "list_menu";
			else
				return "select";
		} else
			return "";
	}

	public final String getHelpCommand() {
		return "keyboard";
	}

	/**
	 * Each NestedModel level maps the index before handing over to its sub-model, so the title
	 * comes from the item in the innermost MenuModel. Any other model, or a null item, gives an
	 * empty title.
	 */
	public final String getTitle() {
		ListModel model = itemList.getModel();
		int index = itemList.getSelectedIndex();

		while (model instanceof NestedModel) {
			index = ((NestedModel)model).mapIndex(index);
			model = ((NestedModel)model).getSubModel();
		}

		if (model instanceof MenuModel) {
			MenuItem item = ((MenuModel)model).getItem(index);
			if (item != null)
				return item.getTitle();
		}

		return "";
	}

	public final void onCommand(Object sender, String name) {
		if (name.equals("select") || name.equals("return")) {
			ListModel model = itemList.getModel();
			int index = itemList.getSelectedIndex();

			// Uses the same unwrapping as getTitle, so "select" and "return" act on the innermost
			// MenuModel at the mapped index.
			while (model instanceof NestedModel) {
				index = ((NestedModel)model).mapIndex(index);
				model = ((NestedModel)model).getSubModel();
			}

			if (model instanceof MenuModel) {
				if (name.equals("select")) {
					((MenuModel)model).select(index);
					// After entering a sub-menu the filter is cleared, and the list is marked
					// changed so it reloads from the model.
					if (filterField != null)
						filterField.clear();
					itemList.setChanged(true);
				} else {
					// climb returns the index to focus on after going up a level. A negative
					// result leaves the list unmarked and unmoved.
					index = ((MenuModel)model).climb();
					if (index >= 0) {
						itemList.setChanged(true);
						itemList.moveTo(index, (byte) 1);
					}
				}
				// Runs whenever the model resolved to a MenuModel, including after a climb that
				// returned a negative index.
				MainCanvas.getInstance().updateTitle();
			}
		} else if (name.equals("keyboard")) {
			if (filterField != null)
				KeyboardInputScreen.getInstance().open(getDisplay(), AppSettings.toFlag(AppSettings.getInstance().language), filterField.getText(), this);
		} else if (name.equals("keyboard_input")) {
			// Reads the text from the shared keyboard screen's field once that screen reports
			// "keyboard_input".
			filterField.setText(KeyboardInputScreen.getInstance().inputField.getText());
		}
	}

	public final void onInputEvent(Component c, int type, int param) {
		// Only the filter field's events are handled here. Type 9 applies its text as the list
		// filter, and type 10 opens the keyboard. Every other event goes to Screen.
		if (c == filterField) {
			switch (type) {
				case 9:
					if (c == filterField) {
						itemList.setFilter(filterField.getText());
						return;
					}
					if (c == itemList) {
						MainCanvas.getInstance().updateMenus();
					}
					return;

				case 10:
					onCommand(this, "keyboard");
					return;

				default:
					break;
			}
		}
		super.onInputEvent(c, type, param);
	}

	public final boolean handleKey(int key) {
		// UP and DOWN are answered by the list itself, and its result is returned.
		switch (key) {
			case Canvas.UP:
			case Canvas.DOWN:
				return itemList.handleKey(key);
			default:
				return super.handleKey(key);
		}
	}
}
