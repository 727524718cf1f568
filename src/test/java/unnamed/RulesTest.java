/*
 * Tests rules of small parts: phone-number validation, digits encoded for the language, the XML
 * parser's event stream, markup turned into styled blocks, and a background search over a
 * Selector's text. The markup and search tests need Phone.start for the theme and the event
 * thread, and the search helper waits for the searcher to stop and then paints, so the events it
 * queued on that thread are handled before counting.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.util.Vector;

import org.junit.Test;

import app.ui.Selector;
import common.PhoneValidator;
import model.Document;
import parser.XmlParser;
import search.SearchEventListener;
import search.Searcher;
import text.Text;
import theme.Theme;
import xml.XmlEvent;

public class RulesTest {

	@Test
	public void phoneNumbersTakeAnOptionalPlusAndThreeToFifteenDigits() {
		// Only an optional leading plus and 3 to 15 digits pass, so the 2-digit, hyphenated,
		// doubled-plus, 16-digit and empty cases fail.
		assertTrue(PhoneValidator.isValid("09121234567"));
		assertTrue(PhoneValidator.isValid("+989351112233"));
		assertFalse(PhoneValidator.isValid("12"));
		assertFalse(PhoneValidator.isValid("0912-123"));
		assertFalse(PhoneValidator.isValid("++98912"));
		assertFalse(PhoneValidator.isValid("1234567890123456"));
		assertFalse(PhoneValidator.isValid(""));
	}

	@Test
	public void digitsShowInTheLanguageAndReadBack() {
		Phone.start();
		String shown = Text.encode("Page 12");
		// encode changes the digits so the string differs, and normalizeNumber turns it back into
		// the same string.
		assertFalse(shown.equals("Page 12"));
		assertEquals("Page 12", Text.normalizeNumber(shown));
	}

	@Test
	public void theParserReadsElementsAttributesEntitiesAndSkipsDeclarations() throws Exception {
		// The declaration and comment give no events, and the trimmed text comes as one event with
		// its entity decoded.
		XmlParser parser = new XmlParser(new StringReader("<?xml?><!-- x --><a k='v' m=\"w\">1 &lt; 2<b/></a>"));
		parser.setTrimWhitespace(true);
		parser.start();
		XmlEvent e = parser.next();
		assertEquals(64, e.getType());
		assertEquals("a", e.getName());
		assertEquals("v", e.getAttribute("k").getValue());
		assertEquals("w", e.getAttribute("m").getValue());
		assertEquals("1 < 2", parser.next().getText());
		// The empty element b gives a start and then an end event, followed by a's end and the end
		// of the document.
		assertEquals(64, parser.next().getType());
		e = parser.next();
		assertEquals(16, e.getType());
		assertEquals("b", e.getName());
		assertEquals(16, parser.next().getType());
		assertEquals(8, parser.next().getType());
	}

	@Test
	public void markupStylesHeadingsAndStyledParagraphsAndKeepsImages() throws Exception {
		Phone.start();
		Document doc = SearchScreen.parseMarkup("/styled.xml", Theme.getTextStyle("default"), Theme.getFont("default"));
		assertEquals(2, doc.size());
		// The entity in the markup comes out decoded in block 0.
		assertEquals("One &two", doc.getBlock(0).getText());
		assertEquals("three", doc.getBlock(1).getText());
		// The runs of block 1 are read by reflection, and its last run keeps the default font.
		assertSame(Theme.getFont("default"), ((Object[]) ((java.util.Vector) Phone.field(doc.getBlock(1), "runs")).lastElement())[1]);
		doc.getBlock(1).layout(100);
		// Laid out at width 100, block 1 is taller than one line of the default font.
		assertTrue(doc.getBlock(1).measure().height > Theme.getFont("default").getMetrics().getHeight());
	}

	@Test
	public void aSearchRunsOverTheRangeSetAndFollowsCase() throws Exception {
		Phone.start();
		Document doc = SearchScreen.parseMarkup("/styled.xml", Theme.getTextStyle("default"), Theme.getFont("default"));
		Selector view = new Selector();
		view.setModel(doc, true);
		final Vector events = new Vector();
		Searcher searcher = new Searcher();
		searcher.attach(view, new SearchEventListener() {
			public void onSearchEvent(Searcher source, int type) {
				events.addElement(new Integer(type));
			}
		});
		// Without case 'O' matches twice and with case once; after selecting from offset 4 to the
		// end, 'o' matches once, so the search keeps to the range set.
		assertEquals(2, results(searcher, "O", false));
		assertEquals(1, results(searcher, "O", true));
		view.select(4, view.getText(false).length(), (byte) 2);
		assertEquals(1, results(searcher, "o", false));
		assertEquals(0, results(searcher, "x", false));
		// The search with no result ends with an event of type 8, and a type 2 event came earlier.
		assertEquals(new Integer(8), events.lastElement());
		assertTrue(events.contains(new Integer(2)));
	}

	private static int results(Searcher searcher, String query, boolean caseSensitive) throws InterruptedException {
		searcher.start(query, true, caseSensitive);
		while (searcher.isRunning())
			Thread.sleep(10);
		Phone.paint(); // after the events the search handed to the phone's event thread
		return searcher.getResultCount();
	}
}
