package unnamed;

import app.ui.Commandable;
import app.ui.Screen;
import app.ui.Selector;
import event.CommandListener;
import io.Source;

/**
 * The reader: a book's text from a page on, one page at a time, each page parsed by
 * TextReaderScreen from /books/BOOK/N.xml. NumericPickerScreen steps and sets its page number,
 * and MessagePage opens the page's text.
 */
public final class ResultPage extends Screen implements CommandListener, Commandable, NumberSource
{
	private static ResultPage instance;

	private final Selector view;

	private TextReaderScreen page;

	private int book, pageCount;

	private String title;

	public static ResultPage getInstance()
	{
		if (instance == null)
			instance = new ResultPage();
		return instance;
	}

	private ResultPage()
	{
		setBackground("layout_bg");
		view = new Selector();
		add(view);
		view.initialize();
		MainCanvas.applyScreenBounds(this);
	}

	/** Opens the book at the given page, counted from 0. */
	public void open(int book, int section)
	{
		this.book = book;
		for (pageCount = 0; getClass().getResourceAsStream(path(pageCount)) != null; pageCount++);
		load(section);
	}

	private String path(int index)
	{
		return "/books/" + book + "/" + (index + 1) + ".xml";
	}

	private void load(int index)
	{
		page = new TextReaderScreen(new Source(path(index)), index);
		view.setModel(page, true);
		repaint();
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getLeftCommand()
	{
		return "";
	}

	public String getRightCommand()
	{
		return "return";
	}

	public String getMiddleCommand()
	{
		return "reader_menu";
	}

	public String getHelpCommand()
	{
		return null;
	}

	public String getTitle()
	{
		return title;
	}

	public void onCommand(Object source, String name)
	{
		if (name.equals("page"))
		{
			NumericPickerScreen.getInstance().source = this;
			NumericPickerScreen.getInstance().showOn(getDisplay());
		}
		else if (name.equals("show_text"))
		{
			MessagePage text = new MessagePage(title);
			// Its own document of the page: the reader's stays laid out at the reader's width
			text.setModel(new TextReaderScreen(new Source(path(page.pageIndex)), page.pageIndex));
			text.showOn(getDisplay());
		}
	}

	/** The page shown, counted from 1. */
	public int getValue()
	{
		return page.pageIndex + 1;
	}

	/** A page outside the book leaves the page as it is. */
	public void setValue(Integer value)
	{
		if (value.intValue() >= 1 && value.intValue() <= pageCount)
			load(value.intValue() - 1);
	}

	public void increment()
	{
		setValue(new Integer(getValue() + 1));
	}

	public void decrement()
	{
		setValue(new Integer(getValue() - 1));
	}
}
