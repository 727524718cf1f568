/*
 * A popup menu with one shared instance, plus throwaway instances for submenus. Choosing an entry
 * that is itself a MenuModel closes this popup and opens a new one at the same origin with the
 * same listener. Any other entry closes the popup and forwards its command to the listener. Only
 * the shared instance has its preferred size adjusted.
 */
package unnamed;

import model.MenuItem;
import model.MenuModel;
import gfx.Colors;
import geom.Point;
import geom.Size;
import theme.Theme;
import event.CommandListener;
import app.ui.Display;
import app.ui.Popup;
import app.ui.Commandable;

public final class MenuScreen extends Popup implements CommandListener, Commandable
{
	private static MenuScreen sharedInstance;
	private CommandListener listener;
	/**
	 * Passing false always builds a new popup, used for submenus.
	 */
	public static MenuScreen getInstance(boolean shared)
	{
		if (shared)
		{
			if (sharedInstance == null)
			{
				sharedInstance = new MenuScreen();
			}
			return sharedInstance;
		}
		else
		{
			return new MenuScreen();
		}
	}
	private MenuScreen()
	{
		super(Theme.getFont("menu"), null, "menu_focus", null, null);
		setBackground("menu_bg");
		getList().setLoop(false).setVisible(false);
		getList().setRightToLeft(true);
		// The list colour depends on whether the device is the simple type.
		if (AppSettings.getInstance().isSimpleDevice())
			getList().setColor(Colors.rgb(0xc2, 0xad, 0x86));
		else
			getList().setColor(Colors.rgb(0x88, 0x70, 0x56));
	}

	protected final Size getPreferredSize()
	{
		Size size = super.getPreferredSize();
		// Submenu popups keep the default size.
		if (!this.equals(sharedInstance)) return size;
		// Height is capped at three quarters of the screen width; on a 240-wide screen that is
		// 180.
		size.height = Math.min(size.height, 3 * AppSettings.getScreenWidth() / 4);
		if (getDisplay() != null)
			size.width = getDisplay().getBounds().width;
		return size;
	}

	public final String getRightCommand()
	{
		return "cancel";
	}
	public final String getMiddleCommand()
	{
		return "select";
	}
	public final String getHelpCommand()
	{
		return null;
	}

	public final String getTitle()
	{
		return "";
	}
	public final String getLeftCommand()
	{
		return "";
	}

	public final void onCommand(Object source, String name)
	{
		if (name.equals("cancel"))
		{
			closeScreen();
			return;
		}
		// Any command other than cancel acts on the selected entry.
		int idx = getList().getSelectedIndex();
		MenuItem menuItem = getList().getModel().getItem(idx);

		// A submenu opens as a new popup at this popup's position
		if (menuItem instanceof MenuModel)
		{
			MenuScreen menuScreen = MenuScreen.getInstance(false);
			menuScreen.setModel((MenuModel)menuItem);
			menuScreen.setListener(this.listener);

			// The origin and display are read before closeScreen and then used to place the
			// submenu.
			Point origin = getDisplay().getBounds().getOrigin(true);
			Display display = getDisplay();
			closeScreen();
			menuScreen.open(display, origin.x, origin.y, 3, menuScreen);
		}
		else
		{
			closeScreen();
			// With no listener set, the chosen command is dropped.
			if (this.listener != null)
				this.listener.onCommand(source, menuItem.getCommand());
		}
	}
	public final void setListener(CommandListener listener)
	{
		this.listener = listener;
	}
}
