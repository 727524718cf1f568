package unnamed;

import model.MenuItem;
import model.MenuModel;
import graphics.Colors;
import graphics.Point;
import graphics.Size;
import theme.Style;
import event.CommandListener;
import ui.Parent;
import app.ui.Popup;
import ui.SoftKeys;

public final class MenuScreen extends Popup implements CommandListener, SoftKeys
{
	private static MenuScreen sharedInstance;
	private CommandListener listener;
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
		super(Style.get("menu"), null, "menu_focus", null, null);
		setBackground("menu_bg");
		getList().setWrapAround(false).setVisible(false);
		getList().setRightToLeft(true);
		if (AppSettings.getInstance().isSimpleDevice())
			getList().setColor(Colors.rgb(0xc2, 0xad, 0x86));
		else
			getList().setColor(Colors.rgb(0x88, 0x70, 0x56));
	}

	protected final Size measure()
	{
		Size ds = super.measure();
		if (!this.equals(sharedInstance)) return ds;
		AppSettings.getInstance();
		ds.height = Math.min(ds.height, 3 * AppSettings.getScreenWidth() / 4);
		if (getHost() != null)
			ds.width = getHost().getBounds().width;
		return ds;
	}

	public final String getBackCommand()
	{
		return "cancel";
	}
	public final String getMenuCommand()
	{
		return "select";
	}
	public final String getIconCommand()
	{
		return null;
	}

	public final String getTitle()
	{
		return "";
	}
	public final String getActionCommand()
	{
		return "";
	}

	public final void onCommand(Object source, String name)
	{
		if (name.equals("cancel"))
		{
			close();
			return;
		}
		int idx = getList().getSelectedIndex();
		MenuItem menuItem = getList().getModel().getItem(idx);

		// A submenu opens as a new popup at this popup's position
		if (menuItem instanceof MenuModel)
		{
			MenuScreen menuScreen = MenuScreen.getInstance(false);
			menuScreen.setModel((MenuModel)menuItem);
			menuScreen.setListener(this.listener);

			Point ds = getHost().getBounds().getOrigin(true);
			Parent dsParent = getHost();
			close();
			menuScreen.open(dsParent, ds.x, ds.y, 3, getList().getScrollOffset());
		}
		else
		{
			close();
			if (this.listener != null)
				this.listener.onCommand(source, name);
		}
	}
	public final void setListener(CommandListener listener)
	{
		this.listener = listener;
	}
}
