package unnamed;

import theme.Style;
import graphics.Images;
import persiasoft.microedition.midlet.Strings;
import ui.Bar;
import ui.Item;
import ui.SoftButton;

public final class MenuBar extends Bar
{
	SoftButton leftButton;
	SoftButton rightButton;
	SoftButton contentIcon;
	private int buttonPadding;
	public MenuBar()
	{
		setDock((byte) 1, 32);
		setBackground("menubar_bg");
		Item ribbon = new Item();
		ribbon.setDock((byte) 3, 2); ribbon.setEdgeOffset((byte) 1, 1);
		ribbon.setBackground("menubar_ribbon");
		addItem(ribbon);

		leftButton = new SoftButton("");
		leftButton.setImage("menubar_left"); leftButton.setPressedImage("menubar_left_push");
		if (Images.get("menubar_left") != null)
			buttonPadding = Math.max(buttonPadding, Images.get("menubar_left").getWidth() / 2);
		if (Images.get("menubar_left_push") != null)
			buttonPadding = Math.max(buttonPadding, Images.get("menubar_left_push").getWidth() / 2);
		leftButton.setPadding(2, 0, 0, 0); leftButton.setTextAlignment((byte)1); leftButton.setFocusable(false); leftButton.setDock((byte) 2, 4); leftButton.setStyle(Style.get("menubar"));

		addItem(leftButton);

		rightButton = new SoftButton("");
		rightButton.setImage("menubar_right"); rightButton.setPressedImage("menubar_right_push");
		rightButton.setPadding(0, 0, 2, 0); rightButton.setTextAlignment((byte)2); rightButton.setFocusable(false); rightButton.setDock((byte) 0, 8); rightButton.setStyle(Style.get("menubar"));
		addItem(rightButton);

		if (AppSettings.getInstance().hasPointerEvents)
		{
			contentIcon = new SoftButton("");
			contentIcon.setFocusable(false); contentIcon.setAnchors(1, 16, 1, 32);
			addItem(contentIcon);
			contentIcon.setVisible(false);
		}
	}
	public final void layoutBar()
	{
		setBounds(0, -AppSettings.getInstance().itemHeight + 1, 0, 0);

		int maxW = getClientSize().width;

		leftButton.setEdgeOffset((byte) 2, maxW / 3);
		rightButton.setEdgeOffset((byte) 0, - (maxW / 3));
		if (AppSettings.getInstance().hasPointerEvents)
		{
			int maxWhalf = maxW / 6;
			contentIcon.setBounds(-maxWhalf, 0, maxWhalf, 0);
		}

		rightButton.setRightToLeft(AppSettings.isValidIndex(AppSettings.getInstance().language));
		leftButton.setRightToLeft(AppSettings.isValidIndex(AppSettings.getInstance().language));
	}


	public final void setLeftButton(String text)
	{
		setLeftButton(Strings.getString(text), text);
	}
	public final void setLeftButton(String text, String cmd)
	{
		leftButton.setTitle(text);
		leftButton.setCommand(cmd);
		int paddingH = Style.get("default").getFont().getCharWidth() * 5;
		leftButton.setEdgeOffset((byte) 2, Math.max(paddingH, leftButton.getPreferredWidth()) + buttonPadding);
	}
	public final void setRightButton(String text)
	{
		setRightButton(Strings.getString(text), text);
	}
	public final void setRightButton(String text, String cmd)
	{
		rightButton.setTitle(text);
		rightButton.setCommand(cmd);
		int paddingH = Style.get("default").getFont().getCharWidth() * 5;
		rightButton.setEdgeOffset((byte) 0, Math.min(- paddingH, - rightButton.getPreferredWidth()) - buttonPadding);
	}
	public final void setIcon(String icon)
	{
		if (AppSettings.getInstance().hasPointerEvents)
		{
			if (icon != null && icon.length() > 0)
			{
				contentIcon.setVisible(true);
				if (icon.equals("search"))
				{
					contentIcon.setIconImage(Images.get("lens"));
				}
				else if (icon.equals("keyboard"))
				{
					contentIcon.setIconImage(Images.get("keyboard"));
				}
				contentIcon.setCommand(icon);
			}
			else
			{
				contentIcon.setVisible(false);
			}
		}
	}
}
