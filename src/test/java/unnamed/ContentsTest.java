/*
 * Drives the contents screen on the running phone: climbing to the root of the book tree, opening
 * a book and a section, paging the reader with the numeric picker and its keyboard, showing a
 * page's text and sending it, and going back by soft key or command. The helpers chain:
 * openContents opens the contents, openReader climbs to the root and opens the second entry of the
 * first book, and openPicker opens the page picker from there. Screens are singletons shared
 * between tests, so each test first climbs to the root.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import app.ui.ListView;

public class ContentsTest {

	private static ListView openContents() throws Exception {
		Phone.start();
		// Row 0 of the main menu is the contents.
		Phone.choose(0);
		assertSame(ContentScreen.getInstance(), Phone.top());
		return (ListView) Phone.field(ContentScreen.getInstance(), "list");
	}

	@Test
	public void booksOpenTheirSectionsAndReturnClimbsBack() throws Exception {
		ListView list = openContents();
		// The singleton list may still be inside a book from an earlier test, and each return
		// climbs one level until the current node has no parent.
		while (list.getCurrentNode().getParent() != null)
			Phone.sendCommand("return");
		assertEquals(3, list.getItemCount());
		// Down then select opens the second of the three books, which has two sections.
		Phone.keys(Phone.DOWN, Phone.SELECT);
		assertEquals(2, list.getItemCount());
		assertEquals("Letters to a Young Gardener", ContentScreen.getInstance().getTitle());
		Phone.keys(Phone.SOFT_LEFT);
		assertSame(ContentScreen.getInstance(), Phone.top());
		assertEquals(3, list.getItemCount());
		// Back at the root, the selection is still on the book just left, at index 1.
		assertEquals(1, list.getSelectedIndex());
		Phone.keys(Phone.SOFT_LEFT);
		// A left soft key at the root leaves for the main menu.
		assertSame(MainMenuPage.getInstance(), Phone.top());
	}

	private static ResultPage openReader() throws Exception {
		ListView list = openContents();
		while (list.getCurrentNode().getParent() != null)
			Phone.sendCommand("return");
		Phone.keys(Phone.SELECT, Phone.DOWN, Phone.SELECT);
		return ResultPage.getInstance();
	}

	private static NumericPickerScreen openPicker() throws Exception {
		openReader();
		Phone.sendCommand("page");
		return NumericPickerScreen.getInstance();
	}

	@Test
	public void inEnglishGoToPageAndItsKeyboardShowTheirField() throws Exception {
		// Language 2 is used for this test and set back to 0 before leaving, so later tests see
		// the language they start with.
		AppSettings.getInstance().setLanguage(2);
		NumericPickerScreen picker = openPicker();
		Phone.paint();
		assertTrue(((app.ui.Component) Phone.field(picker, "inputField")).isVisible());
		Phone.keys(Phone.SOFT_RIGHT);
		assertTrue(KeyboardInputScreen.getInstance().inputField.isVisible());
		AppSettings.getInstance().setLanguage(0);
		// The two left soft keys back out of the keyboard and the picker before going to the main
		// page.
		Phone.keys(Phone.SOFT_LEFT, Phone.SOFT_LEFT);
		Phone.sendCommand("main_page");
	}

	@Test
	public void aPlusForAPageNumberLeavesThePage() throws Exception {
		NumericPickerScreen picker = openPicker();
		// After -8 twice, '*' and two right soft keys, the page stays 1 and the picker stays open.
		Phone.keys(-8, -8, '*', Phone.SOFT_RIGHT, Phone.SOFT_RIGHT);
		assertEquals(1, ResultPage.getInstance().getValue());
		assertSame(picker, Phone.top());
		Phone.keys(Phone.SOFT_LEFT);
		Phone.sendCommand("main_page");
	}

	@Test
	public void aPageTextFillsItsBoxLeavesTheReaderWholeAndItsContactListsReturnThere() throws Exception {
		ResultPage reader = openReader();
		model.Document doc = ((app.ui.Selector) Phone.field(reader, "view")).getModel();
		// The height of the second block is taken first, to check later that showing the text left
		// the reader's blocks as they were.
		int height = doc.getBlock(1).measure().height;
		Phone.sendCommand("show_text");
		Phone.paint();
		// The text page must be taller than half the reader.
		assertTrue(Phone.top().getSize().height > reader.getSize().height / 2);
		Phone.sendCommand("send_SMS");
		Phone.keys(Phone.DOWN);
		Phone.sendCommand("send");
		// Sending from the text's SMS form opens the contact lists, and the left soft key returns
		// straight to the reader.
		assertSame(RecordListScreen.getInstance(), Phone.top());
		Phone.keys(Phone.SOFT_LEFT);
		assertSame(reader, Phone.top());
		Phone.paint();
		assertEquals(height, doc.getBlock(1).measure().height);
		Phone.sendCommand("main_page");
	}

	@Test
	public void aSectionOpensTheReaderThatPagesAndReturns() throws Exception {
		ResultPage reader = openReader();
		assertSame(reader, Phone.top());
		assertEquals("The lamp by the window", reader.getTitle());
		assertTrue(((app.ui.Selector) Phone.field(reader, "view")).getText(false).indexOf("promise to the road") >= 0);

		Phone.sendCommand("page");
		NumericPickerScreen picker = NumericPickerScreen.getInstance();
		assertSame(picker, Phone.top());
		// Left goes to page 2 and right goes back to page 1.
		Phone.keys(Phone.LEFT);
		assertEquals(2, reader.getValue());
		Phone.keys(Phone.RIGHT);
		assertEquals(1, reader.getValue());
		// With '9' the right soft key brings the keyboard input screen instead and the page stays
		// 1, while with '2' two right soft keys change the page to 2 and the picker stays on top.
		Phone.keys(-8, -8, '9', Phone.SOFT_RIGHT);
		assertSame(KeyboardInputScreen.getInstance(), Phone.top());
		Phone.keys(Phone.SOFT_RIGHT);
		assertEquals(1, reader.getValue());
		Phone.keys(-8, -8, '2', Phone.SOFT_RIGHT, Phone.SOFT_RIGHT);
		assertEquals(2, reader.getValue());
		assertSame(picker, Phone.top());
		Phone.keys(Phone.SOFT_LEFT);

		Phone.sendCommand("show_text");
		assertTrue(Phone.top() instanceof MessagePage);
		Phone.sendCommand("close");
		assertSame(reader, Phone.top());

		// From the reader the left soft key returns to the contents, and select reopens the same
		// reader.
		Phone.keys(Phone.SOFT_LEFT);
		assertSame(ContentScreen.getInstance(), Phone.top());
		Phone.keys(Phone.SELECT);
		assertSame(reader, Phone.top());
		Phone.sendCommand("main_page");
		assertSame(MainMenuPage.getInstance(), Phone.top());
	}
}
