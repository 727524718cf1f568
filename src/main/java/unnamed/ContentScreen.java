/*
 * Shows a hierarchical list loaded from an item source. The scroll bar sits on one side for
 * languages 0 and 1 and on the other for language 2. Selecting an item resolves a book number and
 * a section from item attributes, then opens the shared ResultPage under a progress dialog and
 * pushes it onto MainCanvas. The search commands attach the Searcher to the list and show
 * TextSearchPage, after moving this screen's edge offset by itemHeight plus the search page
 * height; showNotify restores the smaller offset. climb moves back up one level of the hierarchy.
 */
package unnamed;

import model.ItemSource;
import model.MenuItem;
import model.MenuModel;
import javax.microedition.lcdui.Command;
import event.CommandListener;
import persiasoft.microedition.midlet.Strings;
import search.Searcher;
import text.Text;
import theme.Theme;
import app.ui.Component;
import app.ui.ListView;
import ui.Metrics;
import app.ui.Dialog;
import app.ui.Screen;
import app.ui.ScrollBar;
import app.ui.Commandable;

public final class ContentScreen extends Screen implements CommandListener, Commandable
{
	private static ContentScreen sharedInstance;
	public static ContentScreen getInstance()
	{
		if (sharedInstance == null)
			sharedInstance = new ContentScreen();
		return sharedInstance;
	}

	private ListView list;
	private MenuModel listModel;
	private ScrollBar scrollBar;

	private Searcher searchHandler;

	private ContentScreen()
	{
		setBackground("layout_bg");
		scrollBar = new ScrollBar(false);
		scrollBar.setBackground("scroll_bg"); scrollBar.setPressedBackground("scroll_bg_push");
		scrollBar.setThumbImages("scroll_thumb", "scroll_thumb_push");
		add(scrollBar);

		list = new ListView(null, Theme.getFont("default"));
		list.setPadding(1, 1, 2, 1);
		list.setInputListener(this);
		list.setScrollBar(false, scrollBar);
		list.setRightToLeft(true);
		list.setFocusBackground("list_focus");
		// On pointer devices the list's focus highlight is turned off.
		if (AppSettings.getInstance().hasPointerEvents)
			list.setHighlightEnabled(false);
		add(list);
		list.arrange();

		listModel = new MenuModel(ItemSource.load(NoorMIDlet.getResourceName(40)));
		listModel.setHierarchical(true);
		list.setModel(listModel);

		searchHandler = new Searcher();
		layoutContent();
	}
	/**
	 * Reapplies the screen bounds, then narrows the list by the scroll bar width plus one pixel on
	 * the scroll bar's side. Languages other than 0, 1 or 2 leave the child bounds unchanged.
	 */
	private void layoutContent()
	{
		MainCanvas.applyScreenBounds(this);
		switch (AppSettings.getInstance().language)
		{
			case 2:
				scrollBar.setAnchors(8, 16, 8, 32);
				scrollBar.setBounds(-Metrics.scrollWidth(), 1, 0, -1);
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

	/**
	 * The display command is offered only while an item is selected, and search only while the
	 * list has items.
	 */
	public final String getLeftCommand()
	{
		if (list.getSelectedItem() != null)
			return "display_text";
		return "";
	}
	public final String getRightCommand()
	{
		return "return";
	}
	public final String getMiddleCommand()
	{
		if (list.getCurrentNode() != null)
			return "content_menu";
		return "";
	}

	public final String getHelpCommand()
	{
		if (list.getItemCount() > 0)
			return "search";
		return null;
	}

	/**
	 * The title is that of the node currently open in the list.
	 */
	public final String getTitle()
	{
		return list.getCurrentNode().getTitle();
	}

	public final void onCommand(Object source, String name)
	{
		// "select" comes from onInputEvent when the list reports event type 10.
		if (name.equals("display_text") || name.equals("select"))
		{
			MenuItem item;
			if ((item = list.getSelectedItem()) != null)
			{
				// book stays -1 when no number is found, and then nothing opens.
				int book = -1;
				int section = 0;

				String s;
				if ((s = item.getAttribute("")) != null && s.length() > 0)
				{
					book = Integer.parseInt(Text.normalizeNumber(s));
				}
				else if ((s = item.getAttribute("")) != null && s.length() > 0)
				{
					section = Integer.parseInt(Text.normalizeNumber(s));
					// Walk up to the first ancestor that carries the attribute
					while (item != null)
					{
						item = item.getParent();
						if (item != null && (s = item.getAttribute("")) != null && s.length() > 0)
						{
							book = Integer.parseInt(Text.normalizeNumber(s));
							break;
						}
					}
				}

				if (book != -1)
				{
					// The progress dialog stays up while the page loads and is pushed, then is
					// ended.
					Dialog.showProgress(Strings.getString("wait"));
					ResultPage.getInstance().open(book, section);
					ResultPage.getInstance().setTitle(item.getTitle());
					ResultPage.getInstance().showOn(MainCanvas.getInstance());
					MainCanvas.getInstance().pushScreen(ResultPage.getInstance());
					Dialog.end();
				}
			}
		}
		else if (name.equals("search") || name.equals("search_content"))
		{
			searchHandler.attach(list, null);

			// Moves this screen's edge offset by the bar height plus the search page height, so
			// the list keeps clear of the search page.
			setEdgeOffset((byte) 3, -AppSettings.getInstance().itemHeight - TextSearchPage.getInstance().computeHeight());
			TextSearchPage.getInstance().setSearcher(searchHandler);
			TextSearchPage.getInstance().caseSensitive = true;
			TextSearchPage.getInstance().showOn(getDisplay());
		}
	}
	/**
	 * Event type 10 from the list is handled the same as the select command.
	 */
	public final void onInputEvent(Component source, int eventType, int param)
	{
		if (source == list && eventType == 10)
			onCommand(source, "select");
	}

	protected final void showNotify()
	{
		super.showNotify();
		// Resets the offset to itemHeight plus one, replacing the larger offset set for search.
		setEdgeOffset((byte) 3, -AppSettings.getInstance().itemHeight - 1);
		list.setActive(true);
	}
	/**
	 * Runs after the base layout so the language-dependent bounds take effect.
	 */
	protected final void layoutChildren()
	{
		super.layoutChildren();
		layoutContent();
	}

	public final void setCommands(Command a, Command b, Command c)
	{
		list.setItemCommands(true, a, b, c);
	}

	/** "return" on a section list climbs to its parent; false at the top. */
	final boolean climb()
	{
		// A negative index from the model means there is no parent level to go back to.
		int index = listModel.climb();
		if (index < 0)
			return false;
		list.setChanged(true);
		list.moveTo(index, (byte) 1);
		MainCanvas.getInstance().updateMenus();
		MainCanvas.getInstance().updateTitle();
		return true;
	}
}
