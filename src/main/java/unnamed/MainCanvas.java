/*
 * Acts as the single display that frames screens with a title bar at the top and a menu bar at the
 * bottom, and routes commands among them. Screens are pushed onto a stack for main-page and back
 * navigation. Whenever the current screen changes, the soft-key labels and the title are rebuilt
 * from that screen's Commandable answers. Commands from the menu bar buttons and the title panel
 * arrive here, and those not consumed go on to the current screen. It also saves the language,
 * font size and layout flag to the record store on a confirmed exit, and opens bundled markup
 * resources in the search screen.
 */
package unnamed;

import java.util.Stack;

import javax.microedition.rms.RecordStoreException;

import app.ui.Commandable;
import app.ui.Dialog;
import app.ui.Display;
import app.ui.Container;
import app.ui.Screen;
import app.ui.TextLabel;
import event.CommandListener;
import geom.Point;
import model.MenuModel;
import model.Document;
import persiasoft.microedition.midlet.Strings;
import storage.Buffer;
import storage.Serializer;
import theme.Theme;

/*
 * Top-level container view. Provides the primary navigation menus
 * for displaying and hiding screens.
 */
public final class MainCanvas extends Display implements CommandListener {
	public MenuBar menuBar;

	private TextLabel titleBar;
	private Container titleBarPanel;

	/**
	 * Built by updateMenus from the current screen's commands. A value is null when the command
	 * names no menu, and then the plain command goes on the button instead.
	 */
	private MenuModel leftMenu, rightMenu;
	/**
	 * The bottom entry is the main page. "main_page" pops down to it, and "return" pops only while
	 * at least two remain and the current screen is the top one.
	 */
	private Stack screenStack;

	private static MainCanvas instance;

	private MainCanvas() {
		setText("canvas_bg");

		screenStack = new Stack();

		menuBar = new MenuBar();
		menuBar.setListener(this);

		titleBarPanel = new Container();
		titleBarPanel.setBackground("titlebar_bg");
		titleBarPanel.setLayout((byte) 3, 16);

		titleBar = new TextLabel();
		titleBar.setFont(Theme.getFont("titlebar"));
		titleBar.setStyle(Theme.titleStyle);
		titleBar.enableScroll(true);
		titleBarPanel.add(titleBar);

		titleBarPanel.setListener(this);

		menuBar.leftButton.setListener(this);
		menuBar.rightButton.setListener(this);

		// The content icon gets this listener only on devices that report pointer events.
		if (AppSettings.getInstance().hasPointerEvents)
			menuBar.contentIcon.setListener(this);

		add(titleBarPanel);
		add(menuBar);
		refreshLayout();
	}

	/** The soft keys press the menu bar's buttons; other keys go to the screen. */
	public final boolean handleKey(int code) {
		if (code == -6 || code == -7)
			return (code == -6 ? menuBar.leftButton : menuBar.rightButton).handleKey(-5);
		return super.handleKey(code);
	}

	/** While start-up loads, a bar at the bottom shows its progress. */
	protected final void paintContent(javax.microedition.lcdui.Graphics g) {
		super.paintContent(g);
		int progress = NoorMIDlet.getProgress();
		if (progress > 0 && progress < 100) {
			g.setColor(gfx.Colors.BORDER);
			// The bar's width is proportional to progress. On a canvas 240 wide, progress 25 fills
			// 240 * 25 / 100 = 60 pixels, in a strip 3 pixels tall.
			g.fillRect(0, getHeight() - 3, getWidth() * progress / 100, 3);
		}
	}

	public final void pushScreen(Screen screen) {
		screenStack.push(screen);
	}

	public final void refreshLayout() {
		menuBar.layoutBar();
		// The panel is one pixel short of an item height. applyScreenBounds starts screens at item
		// height + 1.
		titleBarPanel.setBounds(0, 0, 0, AppSettings.getInstance().itemHeight - 1);
	}

	/**
	 * Commands handled here return early. The rest, including "yes" after saving and "return" with
	 * fewer than two screens or on a screen above the stack's top, go to the current screen.
	 */
	public final void onCommand(Object sender, String name) {
		// The contents list climbs one level before "return" leaves it
		if (name.equals("return") && getCurrent() instanceof ContentScreen && ((ContentScreen)getCurrent()).climb())
			return;
		if (name.equals("right_menu")) {
			MenuScreen menu = MenuScreen.getInstance(true);
			menu.setModel(rightMenu);
			menu.setListener(this);
			Point location = menuBar.getRightPosition();
			// Only the right menu's anchor is raised by one pixel. The left menu opens at its
			// position unchanged.
			location.translate(0, -1);
			menu.open(MainCanvas.getInstance(), location.x, location.y, 40, menu);
			return;
		} else if (name.equals("left_menu")) {
			MenuScreen menu = MenuScreen.getInstance(true);
			menu.setModel(leftMenu);
			menu.setListener(this);
			Point location = menuBar.getLeftPosition();
			menu.open(MainCanvas.getInstance(), location.x, location.y, 36, menu);
			return;
		} else if (name.equals("exit")) {
			// The dialog answers through this listener. Its "yes" is recognised below by the
			// dialog name "confirm_exit".
			Dialog.showConfirm("confirm_exit", Strings.getString("exit_confirm"), 10, this);
			return;
		} else if (name.equals("yes") &&
			   sender instanceof Dialog &&
			   Dialog.getName().equals("confirm_exit")) {
			AppSettings settings = AppSettings.getInstance();

			try {
				Buffer buffer = Serializer.create();

				// The settings record is three bytes in this order: language, font size, layout
				// flag. Anything that reads it must use the same order.
				buffer.getOutput().writeByte(settings.language);
				buffer.getOutput().writeByte(settings.fontSize);
				buffer.getOutput().writeByte(settings.layoutFlag);
				byte[] optionBuffer = buffer.toByteArray();

				try {
					// Once any record exists, record 1 is overwritten. Otherwise a first record is
					// added. Store errors are ignored.
					if (settings.recordStore.getNumRecords() > 0) {
						settings.recordStore.setRecord(1, optionBuffer, 0, optionBuffer.length);
					} else {
						settings.recordStore.addRecord(optionBuffer, 0, optionBuffer.length);
					}
				} catch (RecordStoreException e) {}

				buffer.close();
			} catch (Exception e) {}

			// Serialising errors are ignored as well, so the splash page is shown whether or not
			// saving worked.
			new SplashPage((NoorMIDlet)NoorMIDlet.getInstance()).showOn(this);
		}
		// Primary navigation
		else if (name.equals("setting")) {
			SettingsScreen.getInstance().showOn(MainCanvas.getInstance());
			return;
		} else if (name.equals("main_page")) {
			while (screenStack.size() > 1)
				screenStack.pop();

			Screen screen = (Screen)screenStack.peek();
			if (screen != null)
				screen.showOn(MainCanvas.getInstance());
			return;
		} else if (name.equals("return") &&
			   screenStack.size() >= 2 && getCurrent() == screenStack.peek()) {
			screenStack.pop();
			// Two entries were required before the pop, so at least one remains and this branch
			// always shows the new top and returns.
			if (!screenStack.isEmpty()) {
				Screen screen = (Screen)screenStack.peek();
				screen.showOn(MainCanvas.getInstance());
				return;
			}
		}

		// Forward other commands to active screen
		if (getCurrent() instanceof CommandListener)
			((CommandListener)getCurrent()).onCommand(sender, name);
	}

	public final void onScreenChanged(Container screen) {
		// Ignores changes to any container other than the one now showing.
		if (screen != null && screen.equals(getCurrent())) {
			if (menuBar != null && menuBar.contentIcon != null) {
				// The content icon is enabled only for the six screen types listed, and disabled
				// for any other screen.
				if (!(screen instanceof ListScreen) && !(screen instanceof TextSearchPage) &&
				     !(screen instanceof PhoneNumberPage) && !(screen instanceof ContactListPage) &&
				     !(screen instanceof NumericPickerScreen) && !(screen instanceof ContentScreen)) {
					menuBar.contentIcon.setEnabled(false);
				} else {
					menuBar.contentIcon.setEnabled(true);
				}
			}

			updateMenus();
			updateTitle();
		}
	}

	public final void openResource(int resId, String title) {
		String fileName = NoorMIDlet.getResourceName(resId);
		if (getClass().getResourceAsStream(fileName) == null)
			return;

		Dialog.showProgress(Strings.getString("wait"));
		Document doc = SearchScreen.parseMarkup(fileName, Theme.getTextStyle("default"), Theme.getFont("default"));
		SearchScreen.getInstance().setTitle(Strings.getString(title));
		SearchScreen.getInstance().setItems(doc);
		Dialog.end();

		SearchScreen.getInstance().showOn(this);
	}

	public final void updateMenus() {
		Commandable command;
		if (getCurrent() instanceof Commandable &&
		    (command = (Commandable)getCurrent()) != null) {
			String rightCmd = command.getRightCommand(), middleCmd = command.getMiddleCommand();

			// The left button and left menu come from the screen's right command, and the right
			// button and right menu from its middle command. A command that Strings maps to a menu
			// shows that menu's title and sends "left_menu" or "right_menu" when pressed.
			leftMenu = Strings.getMenu(rightCmd);
			rightMenu = Strings.getMenu(middleCmd);

			if (leftMenu != null)
				menuBar.setLeftButton(leftMenu.getTitle(), "left_menu");
			else
				menuBar.setLeftButton(rightCmd);

			if (rightMenu != null)
				menuBar.setRightButton(rightMenu.getTitle(), "right_menu");
			else
				menuBar.setRightButton(middleCmd);

			// The help command chooses the menu bar image. A null help command is passed on as it
			// is.
			menuBar.setImage(command.getHelpCommand());
		}
	}

	public final void updateTitle() {
		Screen panel;
		Commandable command;
		String title;
		// A non-empty title is always set. An empty or null title is set only for screens whose
		// hasTitle is false, so other screens keep the title bar's previous text.
		if (getCurrent() instanceof Commandable &&
		    (command = (Commandable)(panel = getCurrent())) != null &&
		      (((title = command.getTitle()) != null && !title.equals("")) ||
		       !panel.hasTitle())) {
			titleBar.setTitle(title);
		}
	}

	public static void applyScreenBounds(Screen s) {
		int barHeight = AppSettings.getInstance().itemHeight;
		// With an item height of 30, this passes 0, 31, 0, -31, keeping the screen clear of the
		// title bar and the menu bar.
		s.setBounds(0, barHeight + 1, 0, -barHeight - 1);
	}

	public static MainCanvas getInstance() {
		if (instance == null)
			instance = new MainCanvas();
		return instance;
	}
}
