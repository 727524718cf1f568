/*
 * Unit tests of toolkit rules: anchor layout, key normalization and dispatch, the progress
 * viewport, when a scroller starts, wrapping focus moves, multi-tap input and templated numeric
 * fields. Tests that need the device first call Phone.start, which boots the MIDlet once, and a
 * few read private fields by reflection to check state that no getter shows.
 */
package app.ui;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class ToolkitRulesTest {

	/** x, y, width and height of the bounds laid out in a parent 100 by 50. */
	private static String laidOut(int[] anchors, int[] offsets) {
		// A fresh AnchorLayout per call keeps the asserts independent, and the four anchors go to
		// setAnchors in the order given.
		AnchorLayout a = new AnchorLayout();
		a.setAnchors(anchors[0], anchors[1], anchors[2], anchors[3]);
		a.setBounds(offsets[0], offsets[1], offsets[2], offsets[3]);
		a.layout(new geom.Size(100, 50));
		return a.bounds.x + "," + a.bounds.y + "," + a.bounds.width + "," + a.bounds.height;
	}

	@Test
	public void anchorsPlaceEachSideFromItsEdgeOrCentre() {
		// With zero offsets this set of anchors fills the whole 100 by 50 parent.
		assertEquals("0,0,100,50", laidOut(new int[] { 4, 16, 8, 32 }, new int[] { 0, 0, 0, 0 }));
		assertEquals("89,44,11,6", laidOut(new int[] { 8, 32, 8, 32 }, new int[] { -10, -5, 0, 0 }));
		assertEquals("45,20,10,10", laidOut(new int[] { 1, 2, 1, 2 }, new int[] { -5, -5, 4, 4 }));
		// Only the first anchor differs from the first case, and the offset 7 moves the left edge
		// to 7 while the right edge stays at 100, so the width shrinks to 93.
		assertEquals("7,0,93,50", laidOut(new int[] { 5, 16, 8, 32 }, new int[] { 7, 0, 0, 0 }));
	}

	/** Records the codes it is offered and takes none. */
	static final class Offered implements event.KeyHandler {
		/**
		 * The list holds Integers in the order handleKey saw them, and handleKeyRepeat adds to the
		 * same list.
		 */
		final Vector codes = new Vector();

		public boolean handleKey(int code) {
			codes.addElement(new Integer(code));
			// Declining every code lets the test see each form of the key that Display offers in
			// turn.
			return false;
		}

		public boolean handleKeyRepeat(int code) {
			return handleKey(code);
		}
	}

	@Test
	public void keysAreOfferedRawThenNormalizedThenAsGameActions() {
		// Display needs the running device, which Phone.start boots once and returns to the main
		// menu.
		unnamed.Phone.start();
		Display display = new Display();
		// Only -6 is changed, to -7, while -7, -5, -8 and 50 come back as they were.
		assertEquals(-7, display.normalizeKey(-6));
		assertEquals(-7, display.normalizeKey(-7));
		assertEquals(-5, display.normalizeKey(-5));
		assertEquals(-8, display.normalizeKey(-8));
		assertEquals(50, display.normalizeKey(50));
		Offered offered = new Offered();
		display.setKeyHandler(offered);
		display.keyPressed(-6);
		// A pressed -6 is offered three times: raw, then normalized to -7, then as its game
		// action.
		assertEquals("[-6, -7, " + display.getGameAction(-6) + "]", offered.codes.toString());
		offered.codes.removeAllElements();
		display.keyRepeated(-2);
		// For -2 the normalized code equals the raw one and the game action is 6, so the list
		// reads -2, -2, 6.
		assertEquals("[-2, -2, 6]", offered.codes.toString());
	}

	@Test
	public void theProgressViewportMovesWithThePositionAndStopsAtTheEdge() throws Exception {
		unnamed.Phone.start();
		ScrollingText progress = new ScrollingText("edit_search", "prgrs_fg", 0);
		progress.layout(new geom.Size(40, 10));
		progress.setLength(10);
		progress.setPosition(5);
		// lastArea is private, so it is read by reflection after each change.
		java.lang.reflect.Field f = ScrollingText.class.getDeclaredField("lastArea");
		f.setAccessible(true);
		// Position 5 of length 10 in a 40-wide layout puts the area's x at 12, position 100 stops
		// at 24, and length 0 brings x back to 0.
		assertEquals(12, ((geom.Rect) f.get(progress)).x);
		progress.setPosition(100);
		assertEquals(24, ((geom.Rect) f.get(progress)).x);
		progress.setLength(0);
		assertEquals(0, ((geom.Rect) f.get(progress)).x);
	}

	@Test
	public void aScrollerStartsOnlyWhenTheContentOverflowsExceptAsATicker() throws Exception {
		unnamed.Phone.start();
		// A one-element array lets the anonymous Measurable return a size that the test changes
		// later.
		final geom.Size[] size = { new geom.Size(300, 10) };
		Measurable text = new Measurable() {
			public geom.Size measure() {
				return size[0];
			}

			public void paint(Graphics g, geom.Point offset) {
			}
		};
		geom.Rect clip = new geom.Rect(0, 0, 100, 10);
		Scroller once = new Scroller(Scroller.MODE_ONCE);
		// Content 300 wide overflows the 100-wide clip, so a once scroller starts.
		assertTrue(once.start(unnamed.MainCanvas.getInstance(), text, clip, Scroller.DIRECTION_LEFT));
		assertTrue(once.isRunning());
		once.cancel();
		assertFalse(once.isRunning());
		size[0] = new geom.Size(50, 10);
		// At 50 wide the content fits, so a circular scroller refuses to start.
		assertFalse(new Scroller(Scroller.MODE_CIRCULAR).start(unnamed.MainCanvas.getInstance(), text, clip, Scroller.DIRECTION_LEFT));
		Scroller ticker = new Scroller(Scroller.MODE_TICKER);
		// A ticker starts even though the content fits.
		assertTrue(ticker.start(unnamed.MainCanvas.getInstance(), text, clip, Scroller.DIRECTION_UP));
		size[0] = new geom.Size(300, 10);
		java.lang.reflect.Field worker = Scroller.class.getDeclaredField("worker"), offset = Scroller.class.getDeclaredField("scrollOffset");
		worker.setAccessible(true);
		offset.setAccessible(true);
		Thread first = (Thread) worker.get(ticker);
		Thread.sleep(100);
		// Restarting the running ticker replaces its worker: the first thread ends within 500 ms,
		// and the offset then grows past 100 on the new, overflowing content.
		assertTrue(ticker.start(unnamed.MainCanvas.getInstance(), text, clip, Scroller.DIRECTION_LEFT));
		first.join(500);
		assertFalse(first.isAlive());
		Thread.sleep(400);
		assertTrue(offset.getInt(ticker) > 100);
		ticker.cancel();
	}

	/**
	 * The timeout fails the test rather than hanging if a wrapping move keeps looking for another
	 * focusable item in a group of one.
	 */
	@Test(timeout = 5000)
	public void aWrappingMoveEndsWhenNoOtherItemCanBeFocused() {
		ItemGroup group = new ItemGroup();
		group.add(new Button(""));
		assertFalse(group.moveSelection(true, true));
		assertFalse(group.moveSelection(false, true));
	}

	@Test
	public void multiTapCyclesWrapsAndCommitsSingleCharacterKeys() {
		MultiTapHandler english = new MultiTapHandler("english");
		TextField field = new TextField();
		// The first '2' returns 1 and each further press returns 2 while it cycles, and after the
		// seventh press the candidate index is back at 0.
		assertEquals(1, english.handleKey('2', field, field));
		assertEquals(2, english.handleKey('2', field, field));
		assertEquals(2, english.handleKey('2', field, field));
		assertEquals(2, english.handleKey('2', field, field));
		for (int i = 0; i < 3; i++)
			assertEquals(2, english.handleKey('2', field, field));
		assertEquals(0, field.candidateIndex);
		// A different key returns 1, and -100 returns 0.
		assertEquals(1, english.handleKey('3', field, field));
		assertEquals(0, english.handleKey(-100, field, field));
		MultiTapHandler numeric = new MultiTapHandler("numeric");
		// In numeric mode each '2' returns 1, as a key with a single character commits at once.
		assertEquals(1, numeric.handleKey('2', field, field));
		assertEquals(1, numeric.handleKey('2', field, field));
	}

	@Test
	public void aTemplateLimitsTheLengthAndANumericFieldTakesDigitsAndTemplateCharacters() {
		TextField field = new TextField();
		// Of the seven inserts, 'a' is refused as neither a digit nor a template character, the
		// second '+' does not appear, and '4' would be a fifth character, which leaves '+123'.
		field.setTemplate("+999");
		field.setNumeric(true);
		field.insert('a');
		field.insert('+');
		field.insert('1');
		field.insert('+');
		field.insert('2');
		field.insert('3');
		field.insert('4');
		assertEquals("+123", field.getText());
		assertTrue(field.delete());
		assertEquals("+12", field.getText());
	}
}
