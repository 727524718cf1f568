/*
 * Tests text entry. In multi-tap, each press of the same key steps through that key's characters.
 * After a pause of about a second, a different key or a delete, the character is kept and the next
 * press starts a new one. The search bar's editor is reached from main menu row 4 and cleared
 * first. Its text must end up as the searcher's query. The last test covers the on-screen
 * keyboard, whose OK copies its text into the editor and whose close leaves the editor unchanged.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import app.ui.KeyboardBar;
import app.ui.MultiTapHandler;
import app.ui.TextField;
import input.KeyMap;
import search.Searcher;

public class TextEntryTest {

	private static TextField openSearchBar() throws Exception {
		Phone.start();
		Phone.choose(4);
		Phone.sendCommand("search");
		Phone.settle();
		TextField editor = (TextField) Phone.field(TextSearchPage.getInstance(), "editor");
		Phone.onPhone(new Runnable() {
			public void run() {
				((TextField) Phone.field0(TextSearchPage.getInstance(), "editor")).clear();
			}
		});
		return editor;
	}

	@Test
	public void farsiKeysCycleThenCommitAndTheSearchFollows() throws Exception {
		TextField editor = openSearchBar();
		String two = KeyMap.parse("farsi").charsFor('2');
		Phone.keys('2', '2', '2');
		// Three presses step to index 2 mod the key's length. With three letters that is the
		// third; with two it wraps to the first.
		assertEquals(String.valueOf(two.charAt(2 % two.length())), editor.getText());
		// The 1.3 s pause ends the cycle, so the next '2' adds a new character from index 0.
		Thread.sleep(1300);
		Phone.keys('2');
		assertEquals(two.substring(2 % two.length(), 2 % two.length() + 1) + two.charAt(0), editor.getText());
		// A different key commits at once, and the pause then ends its own cycle, leaving three
		// characters.
		Phone.keys('3');
		Thread.sleep(1300);
		assertEquals(3, editor.getText().length());
		assertEquals(editor.getText(), ((Searcher) Phone.field(TextSearchPage.getInstance(), "searcher")).getQuery());
		Phone.keys(Phone.SOFT_LEFT);
	}

	@Test
	public void aDeleteEndsTheCycleSoTheSameKeyTypesANewCharacter() throws Exception {
		TextField editor = openSearchBar();
		Phone.keys('5', '4', -8, '4', '4');
		// Trace: '5' types its first letter and '4' its first. The delete removes that, and two
		// more '4' presses step to its second letter.
		assertEquals("" + KeyMap.parse("farsi").charsFor('5').charAt(0) + KeyMap.parse("farsi").charsFor('4').charAt(1), editor.getText());
		Thread.sleep(1300);
		Phone.settle();
		Phone.keys(Phone.SOFT_LEFT);
	}

	@Test
	public void englishKeysCycleAndNumericKeysTypeAtOnce() throws Exception {
		TextField field = new TextField();
		field.setHandler(new MultiTapHandler("english"));
		field.handleKey('2');
		field.handleKey('2');
		field.handleKey('2');
		// On the english map, key '2' pressed three times gives "c".
		assertEquals("c", field.getText());
		field.handleKey('3');
		assertEquals("cd", field.getText());
		Thread.sleep(1300);
		// After the pause, '3' starts a new "d" instead of stepping from the earlier one.
		field.handleKey('3');
		assertEquals("cdd", field.getText());
		field.handleKey('3');
		field.handleKey('0');
		// '0' commits the "e" and adds a space.
		assertEquals("cde ", field.getText());

		TextField digits = new TextField();
		digits.setHandler(new MultiTapHandler("numeric"));
		digits.handleKey('2');
		digits.handleKey('2');
		// The numeric handler does not cycle: each press types its digit.
		assertEquals("22", digits.getText());
	}

	@Test
	public void theKeyboardTypesIntoItsFieldOnOkAndCloseLeavesIt() throws Exception {
		TextField editor = openSearchBar();
		Phone.sendCommand("keyboard");
		KeyboardInputScreen keyboard = KeyboardInputScreen.getInstance();
		assertSame(keyboard, Phone.top());
		String keys = (String) Phone.field(Phone.field(keyboard, "keyboardBar"), "keys");
		// SELECT types the focused key. RIGHT moves focus, so keys[0] and then keys[1] are typed.
		Phone.keys(Phone.SELECT, Phone.RIGHT, Phone.SELECT);
		KeyboardBar bar = (KeyboardBar) Phone.field(keyboard, "keyboardBar");
		geom.Point p = bar.getOrigin();
		// A tap just inside the bar's origin hits its first key and types keys[0] again.
		Phone.tap(p.x + 1, p.y + 1);
		assertEquals("" + keys.charAt(0) + keys.charAt(1) + keys.charAt(0), keyboard.inputField.getText());
		Phone.keys(Phone.SOFT_RIGHT);
		Phone.settle();
		assertSame(TextSearchPage.getInstance(), Phone.top());
		assertEquals("" + keys.charAt(0) + keys.charAt(1) + keys.charAt(0), editor.getText());

		Phone.sendCommand("keyboard");
		// One character is typed and the left soft key closes, so the editor keeps its three
		// characters.
		Phone.keys(Phone.SELECT, Phone.SOFT_LEFT);
		assertSame(TextSearchPage.getInstance(), Phone.top());
		assertEquals(3, editor.getText().length());
		Phone.keys(Phone.SOFT_LEFT);
	}
}
