/*
 * Drives the search bar over the help document and the contents: marking and stepping through
 * hits, clearing marks, the not-found message, an empty query, painting of the input-mode label,
 * and English multi-tap input. The search helper sets the query on the phone's event thread, which
 * starts the search, then polls the searcher and paints so its queued events are handled. Screens
 * are singletons shared by tests, so the helpers first return to a known state.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import app.ui.Dialog;
import app.ui.ListView;
import app.ui.Selector;
import app.ui.TextField;
import search.Searcher;

public class SearchTest {

	private static TextSearchPage bar() {
		return TextSearchPage.getInstance();
	}

	/** Types the query into the search bar, as the keys do, and waits for the search to end. */
	private static Searcher search(final String query) throws Exception {
		// The editor is private and read by reflection.
		final TextField editor = (TextField) Phone.field(bar(), "editor");
		Phone.onPhone(new Runnable() {
			public void run() {
				editor.setText(query);
			}
		});
		Searcher searcher = (Searcher) Phone.field(bar(), "searcher");
		// Polling ends when the searcher stops, and the paint after it runs on the event thread
		// behind the events the search queued there.
		while (searcher.isRunning())
			Thread.sleep(20);
		Phone.paint();
		return searcher;
	}

	private static Selector openHelpSearch() throws Exception {
		Phone.start();
		Phone.choose(4);
		// Help is row 4 of the main menu.
		Phone.sendCommand("search");
		// The bar searches again for the query it last had; its end may show the message
		Phone.settle();
		assertSame(bar(), Phone.top());
		return (Selector) Phone.field(SearchScreen.getInstance(), "list");
	}

	@Test
	public void aWordFoundThreeTimesIsMarkedAndStepped() throws Exception {
		Selector view = openHelpSearch();
		String text = view.getText(false);
		// The word is counted in the text independently of the searcher, so the result count can
		// be checked against it.
		assertEquals(3, count(text, "نشان"));
		Searcher searcher = search("نشان");
		assertEquals(3, searcher.getResultCount());
		// The progress length equals the three hits, and the first mark, index 0, covers exactly
		// the word.
		assertEquals(3, Phone.field(bar().scrollText, "length"));
		Vector marks = (Vector) Phone.field(view, "marks");
		assertEquals(0, Phone.field(view, "mark"));
		assertEquals("نشان", text.substring(((text.Selection) marks.elementAt(0)).start, ((text.Selection) marks.elementAt(0)).end));
		// In Farsi the progress starts at the right edge and moves left: one block searched of three hits
		assertTrue(((geom.Rect) Phone.field(bar().scrollText, "lastArea")).getRight() < bar().scrollText.getClipBounds().getRight());
		// Left advances the mark by one, and left then right returns to the same mark.
		Phone.keys(Phone.LEFT);
		assertEquals(1, Phone.field(view, "mark"));
		Phone.keys(Phone.LEFT, Phone.RIGHT);
		assertEquals(1, Phone.field(view, "mark"));
	}

	@Test
	public void aNewSearchStartsFromAViewWithoutMarks() throws Exception {
		Selector view = openHelpSearch();
		search("نشان");
		search("");
		// An empty query leaves the view with no marks list at all, not an empty one.
		assertNull(Phone.field(view, "marks"));
	}

	@Test
	public void aWordNotThereEndsWithTheMessage() throws Exception {
		Selector view = openHelpSearch();
		search("qqq");
		// No hit shows a dialog and leaves no marks, and its right soft key closes it back to the
		// bar.
		assertTrue(Phone.top() instanceof Dialog);
		assertNull(Phone.field(view, "marks"));
		Phone.keys(Phone.SOFT_RIGHT);
		assertSame(bar(), Phone.top());
	}

	@Test
	public void anEmptyQueryStartsNothingAndCancelGivesTheViewItsHeight() throws Exception {
		openHelpSearch();
		// The height is taken while the bar shares the screen, and after the left soft key and a
		// paint the view must be taller.
		int withBar = SearchScreen.getInstance().getSize().height;
		Searcher searcher = search("");
		assertFalse(searcher.isRunning());
		assertEquals(0, searcher.getResultCount());
		assertFalse(Phone.top() instanceof Dialog);
		Phone.keys(Phone.SOFT_LEFT);
		assertSame(SearchScreen.getInstance(), Phone.top());
		Phone.paint();
		assertTrue(SearchScreen.getInstance().getSize().height > withBar);
	}

	@Test
	public void theInputModeLabelShowsWholeInsideTheBar() throws Exception {
		openHelpSearch();
		final app.ui.Button label = (app.ui.Button) Phone.field(bar(), "smallButton");
		final String title = label.getTitle();
		// Pixels are grabbed with and without the label text, and the lowest changed row must lie
		// below half a small-font line from the label's top.
		int[] with = Phone.pixels();
		Phone.onPhone(new Runnable() {
			public void run() {
				label.setTitle("");
			}
		});
		int[] without = Phone.pixels();
		label.setTitle(title);
		int last = -1;
		for (int i = 0; i < with.length; i++)
			if (with[i] != without[i])
				last = i / MainCanvas.getInstance().getWidth();
		assertTrue(last > label.getOrigin().y + theme.Theme.getFont("small").getFont().getHeight() / 2);
	}

	private static ListView openContentsSearch() throws Exception {
		Phone.choose(0);
		ListView list = (ListView) Phone.field(ContentScreen.getInstance(), "list");
		// The list is shared, so it climbs to the root as in the contents tests.
		while (list.getCurrentNode().getParent() != null)
			Phone.sendCommand("return");
		Phone.sendCommand("search");
		return list;
	}

	@Test
	public void inTheContentsSteppingFocusesMatchingRows() throws Exception {
		Phone.start();
		ListView list = openContentsSearch();
		search("o");
		// 'o' matches three rows with focus on the first, left moves focus to the second, and the
		// query Kind focuses the third.
		assertEquals(3, ((Searcher) Phone.field(bar(), "searcher")).getResultCount());
		assertEquals(0, list.getSelectedIndex());
		Phone.keys(Phone.LEFT);
		assertEquals(1, list.getSelectedIndex());
		search("Kind");
		assertEquals(2, list.getSelectedIndex());
		Phone.keys(Phone.SOFT_LEFT);
	}

	private static void language(String name) throws Exception {
		Phone.start();
		Phone.choose(1);
		Phone.sendCommand(name);
		// Settings is row 1, where the command named by the language is sent and confirmed with
		// the right soft key.
		Phone.keys(Phone.SOFT_RIGHT);
	}

	/** The bar, made in Farsi at the start, takes English keys with their capitals. */
	@Test
	public void inEnglishTheBarTypesACapitalThatFindsTheTitle() throws Exception {
		language("english");
		ListView list = openContentsSearch();
		search("");
		// Five presses of '5' must end on a capital K, and the 1300 ms wait lets the multi-tap
		// window close and commit it.
		Phone.keys('5', '5', '5', '5', '5');
		Thread.sleep(1300);
		Phone.settle();
		assertEquals("K", ((Searcher) Phone.field(bar(), "searcher")).getQuery());
		// The query K brings focus to row 2.
		assertEquals(2, list.getSelectedIndex());
		Phone.keys(Phone.SOFT_LEFT);
		// Farsi is restored so later tests see the language they start with.
		language("farsi");
	}

	private static int count(String text, String word) {
		int n = 0;
		// Searching again from i + 1 also counts occurrences that overlap.
		for (int i = text.indexOf(word); i >= 0; i = text.indexOf(word, i + 1))
			n++;
		return n;
	}
}
