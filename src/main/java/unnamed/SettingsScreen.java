/*
 * Lets the user pick a font size and an interface language from two radio groups. The picks are
 * held in selectedFontSize and selectedLanguage until they are applied. showNotify copies the
 * current AppSettings values into those fields and checks the matching buttons, so each showing
 * starts from the applied settings. The apply branch of onCommand writes the language and then the
 * font size to AppSettings, refreshes MainCanvas and the main menu, lays this screen out again and
 * closes it. Item positions come from itemHeight, which is why layoutItems runs again after a
 * change.
 */
package unnamed;

import theme.Theme;
import event.CommandListener;
import persiasoft.microedition.midlet.Strings;
import app.ui.Dialog;
import app.ui.RadioGroup;
import app.ui.RadioButton;
import app.ui.Screen;
import app.ui.Commandable;

public final class SettingsScreen extends Screen implements CommandListener, Commandable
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

	/**
	 * Both arrays are indexed by the setting value (0 to 2), not by on-screen order.
	 */
	private RadioButton[] fontSizeItems = new RadioButton[3];
	private RadioButton[] languageItems = new RadioButton[3];

	private int selectedFontSize;
	private int selectedLanguage;

	private SettingsScreen()
	{
		setBackground("layout_bg");

		fontSizeList = new RadioGroup();
		fontSizeList.setRightToLeft(true); fontSizeList.setLayout((byte) 3, 16); fontSizeList.setFont(Theme.getFont("setting"));
		RadioButton item;

		item = new RadioButton("");
		item.setLayout((byte) 3, 16); item.setFocusBackground("list_focus"); item.setFont(Theme.getFont("setting")); item.setRightToLeft(true);
		item.setImage("radio_empty"); item.setCheckedImage("radio_full"); item.setCommand("small_font"); item.setListener(this);
		fontSizeList.add(item);
		fontSizeItems[0] = item;

		item = new RadioButton("");
		item.setLayout((byte) 3, 16); item.setFocusBackground("list_focus"); item.setFont(Theme.getFont("setting")); item.setRightToLeft(true);
		item.setImage("radio_empty"); item.setCheckedImage("radio_full"); item.setCommand("medium_font"); item.setListener(this);
		fontSizeList.add(item);
		fontSizeItems[1] = item;

		item = new RadioButton("");
		item.setLayout((byte) 3, 16); item.setFocusBackground("list_focus"); item.setFont(Theme.getFont("setting")); item.setRightToLeft(true);
		item.setImage("radio_empty"); item.setCheckedImage("radio_full"); item.setCommand("large_font"); item.setListener(this);
		fontSizeList.add(item);
		fontSizeItems[2] = item;

		fontSizeList.setInputListener(this);
		add(fontSizeList);

		languageList = new RadioGroup();
		languageList.setRightToLeft(true); languageList.setLayout((byte) 3, 16); languageList.setFont(Theme.getFont("setting"));

		item = new RadioButton("");
		item.setLayout((byte) 3, 16); item.setFocusBackground("list_focus"); item.setFont(Theme.getFont("setting")); item.setRightToLeft(true);
		item.setImage("radio_empty"); item.setCheckedImage("radio_full"); item.setListener(this);
		languageList.add(item);
		// The first button added becomes language 1 and the second becomes language 0, so the
		// array order differs from the order added.
		languageItems[1] = item;

		item = new RadioButton("");
		item.setLayout((byte) 3, 16); item.setFocusBackground("list_focus"); item.setFont(Theme.getFont("setting")); item.setRightToLeft(true);
		item.setImage("radio_empty"); item.setCheckedImage("radio_full"); item.setListener(this);
		languageList.add(item);
		languageItems[0] = item;

		item = new RadioButton("");
		item.setLayout((byte) 3, 16); item.setFocusBackground("list_focus"); item.setFont(Theme.getFont("setting")); item.setRightToLeft(true);
		item.setImage("radio_empty"); item.setCheckedImage("radio_full"); item.setListener(this);
		languageList.add(item);
		languageItems[2] = item;

		// Commands are set through the array, so each command matches the value its index stands
		// for.
		languageItems[0].setCommand("farsi"); languageItems[0].setTitle("");
		languageItems[1].setCommand("arabic"); languageItems[1].setTitle("");
		languageItems[2].setCommand("english"); languageItems[2].setTitle("");

		languageList.setInputListener(this);
		add(languageList);

		layoutItems();
	}
	private void layoutItems()
	{
		MainCanvas.applyScreenBounds(this);

		int ih = AppSettings.getInstance().itemHeight;
		// k tracks the vertical position. With itemHeight 20, the font group spans y 10 to 90, k
		// then becomes 100, and the language group spans 100 to 160.
		int k = 10;

		fontSizeList.setBounds(k, k, -k, k + ih * 4);
		k += ih * 4;

		// Rows start one itemHeight down inside each group, one row per itemHeight.
		fontSizeItems[0].setBounds(3, ih, -3, ih + ih); fontSizeItems[0].setTextAlignment((byte) 2);
		fontSizeItems[1].setBounds(3, ih + ih, -3, ih + ih + ih); fontSizeItems[1].setTextAlignment((byte) 2);
		fontSizeItems[2].setBounds(3, ih + ih + ih, -3, ih + ih + ih + ih); fontSizeItems[2].setTextAlignment((byte) 2);

		k += 10;
		languageList.setBounds(10, k, -10, k + ih * 3);

		languageItems[1].setBounds(3, ih, -3, ih + ih); languageItems[1].setTextAlignment((byte) 2);
		languageItems[0].setBounds(3, ih + ih, -3, ih + ih + ih); languageItems[0].setTextAlignment((byte) 2);
		languageItems[2].setBounds(3, ih + ih + ih, -3, ih + ih + ih + ih); languageItems[2].setTextAlignment((byte) 2);

		// The AppSettings values index the arrays directly, so they must stay within 0 to 2.
		languageItems[AppSettings.getInstance().language].setSelected(true);
		fontSizeItems[AppSettings.getInstance().fontSize].setSelected(true);

		// Titles are reloaded here because the language may have just changed.
		fontSizeList.setTitle(Strings.getString("font_size"));
		languageList.setTitle(Strings.getString("ui_language"));
		fontSizeItems[0].setTitle(Strings.getString("small_font"));
		fontSizeItems[1].setTitle(Strings.getString("medium_font"));
		fontSizeItems[2].setTitle(Strings.getString("large_font"));
	}

	public final String getLeftCommand()
	{
		return "";
	}
	public final String getRightCommand()
	{
		return "cancel";
	}
	public final String getMiddleCommand()
	{
		return "";
	}

	public final String getHelpCommand()
	{
		return null;
	}

	public final String getTitle()
	{
		return Strings.getString("setting");
	}

	public final void onCommand(Object source, String name)
	{
		// Cancel closes without applying; the picks are reset on the next showNotify.
		if (name.equals("cancel"))
		{
			closeScreen();
			return;
		}
		else if (name.equals(""))
		{
			// The language is applied before the font size, and the dependent screens are laid out
			// again under a progress dialog.
			Dialog.showProgress(Strings.getString("wait"));
			AppSettings.getInstance().setLanguage(selectedLanguage);
			AppSettings.getInstance().setFontSize(selectedFontSize);
			MainCanvas.getInstance().refreshLayout();
			MainMenuPage.getInstance().updateMenuItems();
			MainMenuPage.getInstance().layoutPage();
			layoutItems();
			Dialog.end();
			closeScreen();
		}

		else if (name.equals("small_font"))
		{
			// The font and language commands only record the pick; nothing is applied until the
			// apply branch runs.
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

	protected final void showNotify()
	{
		// Reloads the picks from AppSettings so choices left unapplied earlier are not shown
		// again.
		selectedFontSize = AppSettings.getInstance().fontSize;
		selectedLanguage = AppSettings.getInstance().language;
		fontSizeItems[selectedFontSize].setSelected(true);
		languageItems[selectedLanguage].setSelected(true);
	}
}
