/*
 * Tests the settings screen by driving the simulated phone: main menu row 1 opens it, the arrow
 * keys move between the font-size and language choices, SELECT marks one, the right soft key
 * applies the change and the left soft key cancels it. Results are read from the AppSettings
 * singleton and the main menu's labels. That singleton carries over between tests, so each test
 * that changes a setting puts it back to font size 1 and farsi, the values the other tests expect.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import app.ui.RadioButton;
import app.ui.RadioGroup;
import persiasoft.microedition.midlet.Strings;

public class SettingsTest {

	/** Opens settings and presses SELECT on choice n: 0-2 font sizes, 3 arabic, 4 farsi, 5 english. */
	private static SettingsScreen choose(int n) throws Exception {
		Phone.start();
		Phone.choose(1);
		// The six UP presses bring focus back to choice 0, so the n DOWN presses that follow land
		// on choice n wherever focus was left.
		Phone.keys(Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.UP);
		for (int i = 0; i < n; i++)
			Phone.keys(Phone.DOWN);
		Phone.keys(Phone.SELECT);
		return SettingsScreen.getInstance();
	}

	private static boolean selected(Object button) throws Exception {
		// Reads the button's private "selected" field, which must hold a Boolean.
		return ((Boolean) Phone.field(button, "selected")).booleanValue();
	}

	@Test
	public void bothGroupsShowThreeChoicesWithTheCurrentOnesSelected() throws Exception {
		Phone.start();
		Phone.choose(1);
		SettingsScreen screen = SettingsScreen.getInstance();
		assertSame(screen, Phone.top());
		RadioGroup sizes = (RadioGroup) Phone.field(screen, "fontSizeList"), languages = (RadioGroup) Phone.field(screen, "languageList");
		assertEquals(3, sizes.getChildCount());
		assertEquals(3, languages.getChildCount());
		// The language group sits directly inside the screen, one level down.
		assertEquals(1, languages.depthIn(screen));
		assertEquals(Strings.getString("font_size"), Phone.field(sizes, "title"));
		RadioButton[] sizeItems = (RadioButton[]) Phone.field(screen, "fontSizeItems");
		RadioButton[] languageItems = (RadioButton[]) Phone.field(screen, "languageItems");
		for (int i = 0; i < 3; i++) {
			// Button i is expected to be marked exactly when i equals the stored index.
			assertEquals(i == AppSettings.getInstance().fontSize, selected(sizeItems[i]));
			assertEquals(i == AppSettings.getInstance().language, selected(languageItems[i]));
		}
		Phone.sendCommand("cancel");
	}

	@Test
	public void largeFontAppliedGrowsTheBarsAndCloses() throws Exception {
		// Keeps the medium-size height so the test can show that size 2 is taller and that going
		// back to size 1 gives the same height again.
		int height = AppSettings.getInstance().itemHeight;
		choose(2);
		Phone.keys(Phone.SOFT_RIGHT);
		assertSame(MainMenuPage.getInstance(), Phone.top());
		assertEquals(2, AppSettings.getInstance().fontSize);
		assertTrue(AppSettings.getInstance().itemHeight > height);
		choose(1);
		Phone.keys(Phone.SOFT_RIGHT);
		assertEquals(height, AppSettings.getInstance().itemHeight);
	}

	@Test
	public void englishThenFarsiRelabelTheMainMenu() throws Exception {
		choose(5);
		Phone.keys(Phone.SOFT_RIGHT);
		app.ui.Selector rows = (app.ui.Selector) Phone.field(MainMenuPage.getInstance(), "menuList");
		assertTrue(rows.getText(false).indexOf(Strings.getString("content")) >= 0);
		assertEquals("Contents", Strings.getString("content"));
		choose(4);
		Phone.keys(Phone.SOFT_RIGHT);
		// Farsi is stored as language 0, the value the cancel test checks for.
		assertEquals(0, AppSettings.getInstance().language);
		// The menu rows are relabelled as well, so the English word is gone.
		assertFalse(rows.getText(false).indexOf("Contents") >= 0);
	}

	@Test
	public void cancelKeepsTheSettings() throws Exception {
		choose(0);
		// The left soft key cancels, so the small size chosen with choice 0 is never stored.
		Phone.keys(Phone.SOFT_LEFT);
		assertSame(MainMenuPage.getInstance(), Phone.top());
		assertEquals(1, AppSettings.getInstance().fontSize);
		choose(5);
		Phone.keys(Phone.SOFT_LEFT);
		Phone.choose(1);
		// The settings screen is reopened to check that cancelling English left the first language
		// button marked.
		assertTrue(selected(((RadioButton[]) Phone.field(SettingsScreen.getInstance(), "languageItems"))[0]));
		Phone.sendCommand("cancel");
	}
}
