/*
 * A bar laid out from AppSettings.itemHeight, holding a ribbon strip and left and right command
 * buttons. On pointer devices it also holds a centre icon button that starts hidden. layoutBar
 * gives each button a third of the content width; setLeftButton and setRightButton then resize
 * each button to fit its title plus padding. setImage shows the centre icon for a command, and the
 * two position methods report button corners for menus opening from them.
 */
package unnamed;

import theme.Theme;
import geom.Point;
import graphics.Images;
import persiasoft.microedition.midlet.Strings;
import app.ui.Container;
import app.ui.Component;
import app.ui.Button;

public final class MenuBar extends Container
{
	Button leftButton;
	Button rightButton;
	Button contentIcon;
	/**
	 * Half the width of the wider left button image. It is added to both buttons' widths.
	 */
	private int buttonPadding;
	public MenuBar()
	{
		setLayout((byte) 1, 32);
		setBackground("menubar_bg");
		Component ribbon = new Component();
		ribbon.setLayout((byte) 3, 2); ribbon.setEdgeOffset((byte) 1, 1);
		ribbon.setBackground("menubar_ribbon");
		add(ribbon);

		leftButton = new Button("");
		leftButton.setImage("menubar_left"); leftButton.setPressedImage("menubar_left_push");
		// Either image may be missing, and a missing image adds no padding.
		if (Images.get("menubar_left") != null)
			buttonPadding = Math.max(buttonPadding, Images.get("menubar_left").getWidth() / 2);
		if (Images.get("menubar_left_push") != null)
			buttonPadding = Math.max(buttonPadding, Images.get("menubar_left_push").getWidth() / 2);
		leftButton.setPadding(2, 0, 0, 0); leftButton.setTextAlignment((byte)1); leftButton.setFocusable(false); leftButton.setLayout((byte) 2, 4); leftButton.setFont(Theme.getFont("menubar"));

		add(leftButton);

		rightButton = new Button("");
		rightButton.setImage("menubar_right"); rightButton.setPressedImage("menubar_right_push");
		rightButton.setPadding(0, 0, 2, 0); rightButton.setTextAlignment((byte)2); rightButton.setFocusable(false); rightButton.setLayout((byte) 0, 8); rightButton.setFont(Theme.getFont("menubar"));
		add(rightButton);

		if (AppSettings.getInstance().hasPointerEvents)
		{
			contentIcon = new Button("");
			contentIcon.setFocusable(false); contentIcon.setAnchors(1, 16, 1, 32);
			add(contentIcon);
			contentIcon.setVisible(false);
		}
	}
	public final void layoutBar()
	{
		setBounds(0, -AppSettings.getInstance().itemHeight + 1, 0, 0);

		int maxW = getContentSize().width;

		// Starting widths of a third each; the setLeftButton and setRightButton calls replace
		// them. With a content width of 240, each button gets 80 and the icon bounds use 40.
		leftButton.setEdgeOffset((byte) 2, maxW / 3);
		rightButton.setEdgeOffset((byte) 0, - (maxW / 3));
		if (AppSettings.getInstance().hasPointerEvents)
		{
			int maxWhalf = maxW / 6;
			contentIcon.setBounds(-maxWhalf, 0, maxWhalf, 0);
		}

		// Both buttons follow the text direction of the current language.
		rightButton.setRightToLeft(AppSettings.isRightToLeft(AppSettings.getInstance().language));
		leftButton.setRightToLeft(AppSettings.isRightToLeft(AppSettings.getInstance().language));
	}


	/**
	 * The key is looked up as the label and also used as the command.
	 */
	public final void setLeftButton(String text)
	{
		setLeftButton(Strings.getString(text), text);
	}
	public final void setLeftButton(String text, String cmd)
	{
		leftButton.setTitle(text);
		leftButton.setCommand(cmd);
		// Width is at least five average character widths, plus buttonPadding. With an average
		// width of 6 and a title 20 wide, that is max(30, 20) + buttonPadding.
		int paddingH = Theme.getFont("default").getMetrics().getAverageCharWidth() * 5;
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
		int paddingH = Theme.getFont("default").getMetrics().getAverageCharWidth() * 5;
		// Mirrors setLeftButton with negative offsets, so min picks the wider of the two
		// candidates.
		rightButton.setEdgeOffset((byte) 0, Math.min(- paddingH, - rightButton.getPreferredWidth()) - buttonPadding);
	}
	/**
	 * Without pointer events contentIcon is null and nothing happens. A non-empty name other than
	 * search or keyboard shows the icon with its previous image and changes only the command.
	 */
	public final void setImage(String icon)
	{
		if (AppSettings.getInstance().hasPointerEvents)
		{
			if (icon != null && icon.length() > 0)
			{
				contentIcon.setVisible(true);
				if (icon.equals("search"))
				{
					contentIcon.setImage(Images.get("lens"));
				}
				else if (icon.equals("keyboard"))
				{
					contentIcon.setImage(Images.get("keyboard"));
				}
				contentIcon.setCommand(icon);
			}
			else
			{
				contentIcon.setVisible(false);
			}
		}
	}

	/** The top left corner of the left button, where its menu opens. */
	final Point getLeftPosition()
	{
		return leftButton.getOrigin();
	}
	/** The top right corner of the right button. */
	final Point getRightPosition()
	{
		// Shifts the point to the button's last pixel column.
		Point p = rightButton.getOrigin();
		p.translate(rightButton.getSize().width - 1, 0);
		return p;
	}
}
