/*
 * Checks start-up and exit. The main menu must show its five rows, its title and its soft-key
 * labels, and its selection must wrap. Exit opens a confirmation dialog. Answering no returns to
 * the menu; answering yes saves the settings to record 1 of the settings store and shows the
 * splash page.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import app.ui.Button;
import app.ui.Dialog;
import app.ui.Selector;
import app.ui.TextLabel;
import persiasoft.microedition.midlet.Strings;

public class StartTest {

	@Test
	public void mainMenuShowsItsRowsTitleAndSoftKeys() throws Exception {
		MainCanvas canvas = Phone.start();
		assertSame(MainMenuPage.getInstance(), Phone.top());
		Selector rows = (Selector) Phone.field(MainMenuPage.getInstance(), "menuList");
		assertEquals(5, rows.getModel().size());
		assertEquals(Strings.getString("program"), Phone.field(Phone.field(canvas, "titleBar"), "title"));
		assertEquals(Strings.getString("exit"), ((Button) Phone.field(canvas.menuBar, "leftButton")).getTitle());
		assertEquals(Strings.getString("select"), ((Button) Phone.field(canvas.menuBar, "rightButton")).getTitle());
		int first = rows.getSelectedIndex();
		Phone.keys(Phone.DOWN, Phone.DOWN);
		// The selection wraps modulo 5. From row 4, for example, two DOWN presses land on (4+2)%5
		// = 1.
		assertEquals((first + 2) % 5, rows.getSelectedIndex());
		Phone.keys(Phone.UP);
		assertEquals((first + 1) % 5, rows.getSelectedIndex());
		assertTrue(Phone.field(canvas, "titleBar") instanceof TextLabel);
		Phone.paint();
	}

	@Test
	public void exitAsksAndSavesTheSettingsOnYes() throws Exception {
		Phone.start();
		AppSettings settings = AppSettings.getInstance();
		Phone.keys(Phone.SOFT_LEFT);
		assertTrue(Phone.top() instanceof Dialog);
		// The left soft key answers no, so the menu stays.
		Phone.keys(Phone.SOFT_LEFT);
		assertSame(MainMenuPage.getInstance(), Phone.top());

		settings.setLayoutFlag(2);
		Phone.keys(Phone.SOFT_LEFT, Phone.SOFT_RIGHT);
		assertTrue(Phone.top() instanceof SplashPage);
		RecordStore store = settings.recordStore;
		// The record holds three bytes, in this order: language, font size, layout flag.
		assertArrayEquals(new byte[] { (byte) settings.language, (byte) settings.fontSize, 2 }, store.getRecord(1));
		// A fresh AppSettings reads the record back, which shows the saved values survive.
		AppSettings restarted = new AppSettings();
		assertEquals(settings.language, restarted.language);
		assertEquals(settings.fontSize, restarted.fontSize);
		assertEquals(2, restarted.layoutFlag);
		// Puts the flag back for later tests, which share the singleton.
		settings.setLayoutFlag(0);
	}
}
