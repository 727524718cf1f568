package unnamed;

import model.ItemSource;
import model.ListItem;
import model.ListModel;
import graphics.Command;
import event.CommandListener;
import persiasoft.microedition.midlet.Strings;
import search.SearchHandler;
import text.Text;
import theme.Style;
import ui.Item;
import ui.ListBox;
import ui.Metrics;
import ui.Progress;
import ui.Screen;
import ui.ScrollBar;
import ui.SoftKeys;

public final class ContentScreen extends Screen implements CommandListener, SoftKeys
{
	private static ContentScreen sharedInstance;
	public static ContentScreen getInstance()
	{
		if (sharedInstance == null)
			sharedInstance = new ContentScreen();
		return sharedInstance;
	}

	private ListBox list;
	private ListModel listModel;
	private ScrollBar scrollBar;

	private SearchHandler searchHandler;

	private ContentScreen()
	{
		setBackground("layout_bg");
		scrollBar = new ScrollBar(false);
		scrollBar.setBackground("scroll_bg"); scrollBar.setPressedBackground("scroll_bg_push");
		scrollBar.setThumbImages("scroll_thumb", "scroll_thumb_push");
		addItem(scrollBar);

		list = new ListBox(null, Style.get("default"));
		list.setPadding(1, 1, 2, 1);
		list.setOwner(this);
		list.attachScrollBar(false, scrollBar);
		list.setRightToLeft(true);
		list.setItemFocusBackground("list_focus");
		if (AppSettings.getInstance().hasPointerEvents)
			list.setHighlightEnabled(false);
		addItem(list);
		list.resetPosition();

		listModel = new ListModel(ItemSource.load(NoorMIDlet.getResourceName(40)));
		listModel.setHierarchical(true);
		list.setListModel(listModel);

		searchHandler = new SearchHandler();
		layoutContent();
	}
	private void layoutContent()
	{
		MainCanvas.getInstance().applyScreenBounds(this);
		switch (AppSettings.getInstance().language)
		{
			case 2:
				scrollBar.setAnchors(8, 16, 8, 32);
				scrollBar.setBounds(Metrics.scrollWidth(), 1, 0, -1);
				list.setBounds(0, 0, -(1 + Metrics.scrollWidth()), 0);
				break;
			case 0:
			case 1:
				scrollBar.setAnchors(4, 16, 4, 32);
				scrollBar.setBounds(0, 1, Metrics.scrollWidth(), -1);
				list.setBounds(1 + Metrics.scrollWidth(), 0, 0, 0);
				break;
		}
	}

	public final String getActionCommand()
	{
		if (list.getSelectedItem() != null)
			return "display_text";
		return "";
	}
	public final String getBackCommand()
	{
		return "return";
	}
	public final String getMenuCommand()
	{
		if (list.getCurrentNode() != null)
			return "content_menu";
		return "";
	}

	public final String getIconCommand()
	{
		if (list.getItemCount() > 0)
			return "search";
		return null;
	}

	public final String getTitle()
	{
		list.getSelectedItem();
		return list.getCurrentNode().getLabel().toString();
	}

	public final void onCommand(Object source, String name)
	{
		if (name.equals("display_text") || name.equals("select"))
		{
			ListItem li;
			if ((li = list.getSelectedItem()) != null)
			{
				int bk = -1;
				int sh = 0;

				String s;
				if ((s = li.getAttribute("")) != null && s.length() > 0)
				{
					bk = Integer.parseInt(Text.normalizeNumber(s));
				}
				else if ((s = li.getAttribute("")) != null && s.length() > 0)
				{
					sh = Integer.parseInt(Text.normalizeNumber(s));
					// Walk up to the first ancestor that carries the attribute
					while (li != null)
					{
						li = li.getParent();
						if ((s = li.getAttribute("")) != null && s.length() > 0)
						{
							bk = Integer.parseInt(Text.normalizeNumber(s));
							break;
						}
					}
				}

				if (bk != -1)
				{
					Progress.show(Strings.getString("wait"));
					ResultPage.getInstance().open(bk, sh);
					ResultPage.getInstance().setTitle(li.getLabel().toString());
					ResultPage.getInstance().setCanvas(MainCanvas.getInstance());
					MainCanvas.getInstance().pushScreen(ResultPage.getInstance());
					Progress.end();
				}
			}
		}
		else if (name.equals("search") || name.equals("search_content"))
		{
			searchHandler.attach(list, null);

			setEdgeOffset((byte) 3, -AppSettings.getInstance().itemHeight - TextSearchPage.getInstance().getBarHeight());
			TextSearchPage.getInstance().setHandler(searchHandler);
			TextSearchPage.getInstance().caseSensitive = true;
			TextSearchPage.getInstance().show(getHost());
		}
	}
	public final void onEvent(Item source, int eventType, int param)
	{
		if (source == list && eventType == 10)
			onCommand(source, "select");
	}

	protected final void onShow()
	{
		super.onShow();
		setEdgeOffset((byte) 3, -AppSettings.getInstance().itemHeight - 1);
		list.setActive(true);
	}
	protected final void onLayout()
	{
		super.onLayout();
		layoutContent();
	}

	public final void setCommands(Command a, Command b, Command c)
	{
		list.setItemCommands(true, a, b, c);
	}
}
