/*
 * Checks the menu's text documents: about, owner and help open with their titles and distinct
 * text, help scrolls with its bar and closes back to the menu, and a markup file cut short keeps
 * the blocks parsed before the cut.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import app.ui.ScrollBar;
import app.ui.Selector;
import model.Document;
import persiasoft.microedition.midlet.Strings;
import theme.Theme;

public class DocumentsTest {

	@Test
	public void aboutAndHelpOpenWithTheirTitleAndText() throws Exception {
		String[] titles = { "about_program", "about_owner", "help" };
		// Rows 2 to 4 map to the titles array by row - 2, and Phone.start goes back to the main
		// menu on each pass.
		for (int row = 2; row <= 4; row++) {
			Phone.start();
			Phone.choose(row);
			SearchScreen screen = SearchScreen.getInstance();
			assertSame(screen, Phone.top());
			assertEquals(Strings.getString(titles[row - 2]), screen.getTitle());
			Document doc = ((Selector) Phone.field(screen, "list")).getModel();
			assertTrue(doc.size() > 2);
			assertNotSame(doc.getBlock(1).getText(), doc.getBlock(2).getText());
		}
	}

	@Test
	public void eachDownAndUpScrollsALongDocumentAndTheBarFollowsThenCloseReturns() throws Exception {
		Phone.start();
		Phone.choose(4);
		ScrollBar bar = (ScrollBar) Phone.field(SearchScreen.getInstance(), "scrollBar");
		assertEquals(0, bar.getPosition());
		// The bar's length exceeds the screen height, so a down key has room to scroll.
		assertTrue(bar.getLength() > SearchScreen.getInstance().getSize().height);
		Phone.keys(Phone.DOWN);
		assertTrue(bar.getPosition() > 0);
		Phone.keys(Phone.UP);
		assertEquals(0, bar.getPosition());
		assertEquals("close", SearchScreen.getInstance().getRightCommand());
		Phone.keys(Phone.SOFT_LEFT);
		assertSame(MainMenuPage.getInstance(), Phone.top());
	}

	@Test
	public void aDocumentCutShortKeepsWhatWasParsed() {
		Phone.start();
		// Block 0 is the heading, and block 1 is the last whole paragraph before the cut.
		Document doc = SearchScreen.parseMarkup("/cut.xml", Theme.getTextStyle("default"), Theme.getFont("default"));
		assertEquals("Cut", doc.getBlock(0).getText());
		assertEquals("First whole paragraph.", doc.getBlock(1).getText());
	}
}
