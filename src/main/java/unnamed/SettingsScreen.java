package unnamed;

import theme.Style;
import event.CommandListener;
import persiasoft.microedition.midlet.Strings;
import ui.Progress;
import app.ui.RadioGroup;
import ui.RadioItem;
import ui.Screen;
import ui.SoftKeys;

public final class SettingsScreen extends Screen implements CommandListener, SoftKeys
{
	private static SettingsScreen sharedInstance;
	public static SettingsScreen getInstance()
	{
		if (sharedInstance == null)
			sharedInstance = new SettingsScreen();
		return sharedInstance;
	}

	private RadioGroup fontSizeList;
	private RadioGroup languageList;

	private RadioItem[] fontSizeItems = new RadioItem[3];
	private RadioItem[] languageItems = new RadioItem[3];

	private int selectedFontSize;
	private int selectedLanguage;

	private SettingsScreen()
	{
		setBackground("layout_bg");

		fontSizeList = new RadioGroup();
		fontSizeList.setRightToLeft(true); fontSizeList.setDock((byte) 3, 16); fontSizeList.setStyle(Style.get("setting"));
		RadioItem item;

		item = new RadioItem("");
		item.setDock((byte) 3, 16); item.setFocusBackground("list_focus"); item.setStyle(Style.get("setting")); item.setRightToLeft(true);
		item.setImage("radio_empty"); item.setCheckedImage("radio_full"); item.setCommand("small_font"); item.setCommandListener((CommandListener)this);
		fontSizeList.addItem(item);
		fontSizeItems[0] = item;

		item = new RadioItem("");
		item.setDock((byte) 3, 16); item.setFocusBackground("list_focus"); item.setStyle(Style.get("setting")); item.setRightToLeft(true);
		item.setImage("radio_empty"); item.setCheckedImage("radio_full"); item.setCommand("medium_font"); item.setCommandListener((CommandListener)this);
		fontSizeList.addItem(item);
		fontSizeItems[1] = item;

		item = new RadioItem("");
		item.setDock((byte) 3, 16); item.setFocusBackground("list_focus"); item.setStyle(Style.get("setting")); item.setRightToLeft(true);
		item.setImage("radio_empty"); item.setCheckedImage("radio_full"); item.setCommand("large_font"); item.setCommandListener((CommandListener)this);
		fontSizeList.addItem(item);
		fontSizeItems[2] = item;

		fontSizeList.setOwner(this);
		addItem(fontSizeList);

		languageList = new RadioGroup();
		languageList.setRightToLeft(true); languageList.setDock((byte) 3, 16); languageList.setStyle(Style.get("setting"));

		item = new RadioItem("");
		item.setDock((byte) 3, 16); item.setFocusBackground("list_focus"); item.setStyle(Style.get("setting")); item.setRightToLeft(true);
		item.setImage("radio_empty"); item.setCheckedImage("radio_full"); item.setCommandListener((CommandListener)this);
		languageList.addItem(item);
		languageItems[1] = item;

		item = new RadioItem("");
		item.setDock((byte) 3, 16); item.setFocusBackground("list_focus"); item.setStyle(Style.get("setting")); item.setRightToLeft(true);
		item.setImage("radio_empty"); item.setCheckedImage("radio_full"); item.setCommandListener((CommandListener)this);
		languageList.addItem(item);
		languageItems[0] = item;

		item = new RadioItem("");
		item.setDock((byte) 3, 16); item.setFocusBackground("list_focus"); item.setStyle(Style.get("setting")); item.setRightToLeft(true);
		item.setImage("radio_empty"); item.setCheckedImage("radio_full"); item.setCommandListener((CommandListener)this);
		languageItems[2] = item;

		languageItems[0].setCommand("farsi"); languageItems[0].setTitle("");
		languageItems[1].setCommand("arabic"); languageItems[1].setTitle("");
		languageItems[2].setCommand("english"); languageItems[2].setTitle("");

		languageList.setOwner(this);

		layoutItems();
	}
	private void layoutItems()
	{
		MainCanvas.getInstance().applyScreenBounds(this);

		int ih = AppSettings.getInstance().itemHeight;
		int k = 10;

		fontSizeList.setBounds(k, k, -k, k + ih * 4);
		k += ih * 4;

		fontSizeItems[0].setBounds(3, ih, -3, ih + ih); fontSizeItems[0].setTextAlignment((byte) 2);
		fontSizeItems[1].setBounds(3, ih + ih, -3, ih + ih + ih); fontSizeItems[1].setTextAlignment((byte) 2);
		fontSizeItems[2].setBounds(3, ih + ih + ih, -3, ih + ih + ih + ih); fontSizeItems[2].setTextAlignment((byte) 2);

		k += 10;
		languageList.setBounds(10, k, -10, k + ih * 3);

		languageItems[1].setBounds(3, ih, -3, ih + ih); languageItems[1].setTextAlignment((byte) 2);
		languageItems[0].setBounds(3, ih + ih, -3, ih + ih + ih); languageItems[0].setTextAlignment((byte) 2);
		languageItems[2].setBounds(3, ih + ih + ih, -3, ih + ih + ih + ih); languageItems[2].setTextAlignment((byte) 2);

		languageItems[AppSettings.getInstance().language].setSelected(true);
		fontSizeItems[AppSettings.getInstance().fontSize].setSelected(true);

		fontSizeList.setTitle(Strings.getString("font_size"));
		languageList.setTitle(Strings.getString("ui_language"));
		fontSizeItems[0].setTitle(Strings.getString("small_font"));
		fontSizeItems[1].setTitle(Strings.getString("medium_font"));
		fontSizeItems[2].setTitle(Strings.getString("large_font"));
	}

	public final String getActionCommand()
	{
		return "";
	}
	public final String getBackCommand()
	{
		return "cancel";
	}
	public final String getMenuCommand()
	{
		return "";
	}

	public final String getIconCommand()
	{
		return null;
	}

	public final String getTitle()
	{
		return Strings.getString("setting");
	}

	public final void onCommand(Object source, String name)
	{
		if (name.equals("cancel"))
		{
			close();
			return;
		}
		else if (name.equals(""))
		{
			Progress.show(Strings.getString("wait"));
			AppSettings.getInstance().setLanguage(selectedLanguage);
			AppSettings.getInstance().setFontSize(selectedFontSize);
			MainCanvas.getInstance().refreshLayout();
			MainMenuPage.getInstance().updateMenuItems();
			MainMenuPage.getInstance().layoutPage();
			layoutItems();
			Progress.end();
			close();
		}

		else if (name.equals("small_font"))
		{
			selectedFontSize = 0;
		}
		else if (name.equals("medium_font"))
		{
			selectedFontSize = 1;
		}
		else if (name.equals("large_font"))
		{
			selectedFontSize = 2;
		}

		else if (name.equals("farsi"))
		{
			selectedLanguage = 0;
		}
		else if (name.equals("arabic"))
		{
			selectedLanguage = 1;
		}
		else if (name.equals("english"))
		{
			selectedLanguage = 2;
		}
	}

	protected final void onShow()
	{
		selectedFontSize = AppSettings.getInstance().fontSize;
		selectedLanguage = AppSettings.getInstance().language;
	}
}
