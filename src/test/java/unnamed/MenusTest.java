/*
 * Checks the menu bar on the running phone: the soft buttons' titles follow the shown screen and
 * its popup, a tap on a soft button acts like its key, a long title scrolls until the screen
 * changes, a submenu opens a second popup whose choice reaches the screen, and the content icon
 * appears with the contents and opens the search bar.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import app.ui.Button;
import persiasoft.microedition.midlet.Strings;

public class MenusTest {

	@Test
	public void softKeysShowTheCommandsAndOpenTheirMenus() throws Exception {
		MainCanvas canvas = Phone.start();
		Phone.choose(0);
		Button left = (Button) Phone.field(canvas.menuBar, "leftButton"), right = (Button) Phone.field(canvas.menuBar, "rightButton");
		// On the contents the left button shows return, and the right button shows the content
		// menu's title.
		assertEquals(Strings.getString("return"), left.getTitle());
		assertEquals(Strings.getMenu("content_menu").getTitle(), right.getTitle());

		Phone.keys(Phone.SOFT_RIGHT);
		assertTrue(Phone.top() instanceof MenuScreen);
		// While the popup is open the left button reads cancel, and pressing it returns to the
		// contents.
		assertEquals(Strings.getString("cancel"), left.getTitle());
		Phone.keys(Phone.SOFT_LEFT);
		assertSame(ContentScreen.getInstance(), Phone.top());

		// The third item of the content menu goes to the main menu.
		Phone.keys(Phone.SOFT_RIGHT, Phone.DOWN, Phone.DOWN, Phone.SOFT_RIGHT);
		assertSame(MainMenuPage.getInstance(), Phone.top());
	}

	@Test
	public void tappingASoftButtonDoesWhatItsKeyDoes() throws Exception {
		MainCanvas canvas = Phone.start();
		Button left = (Button) Phone.field(canvas.menuBar, "leftButton");
		geom.Point p = left.getOrigin();
		Phone.tap(p.x + 2, p.y + 2);
		// On the main menu a tap on the left button opens a dialog, which the left soft key
		// closes.
		assertTrue(Phone.top() instanceof app.ui.Dialog);
		Phone.keys(Phone.SOFT_LEFT);
		assertSame(MainMenuPage.getInstance(), Phone.top());
	}

	@Test
	public void aLongTitleScrollsUntilTheScreenChanges() throws Exception {
		MainCanvas canvas = Phone.start();
		// The screen and title are set on the phone's event thread, in turn with its painting and
		// events.
		Phone.onPhone(new Runnable() {
			public void run() {
				MainCanvas.getInstance().openResource(21, "about_program");
				SearchScreen.getInstance().setTitle("A title far too long for the narrow title bar of a phone");
			}
		});
		Phone.paint();
		app.ui.Scroller scroller = (app.ui.Scroller) Phone.field(Phone.field(canvas, "titleBar"), "scroller");
		assertTrue(scroller.isRunning());
		Phone.sendCommand("main_page");
		assertFalse(scroller.isRunning());
	}

	@Test
	public void aSubmenuItemOpensASecondPopupWhoseChoiceReachesTheScreen() throws Exception {
		Phone.start();
		final ContactListPage page = new ContactListPage();
		page.contacts = contacts.Contacts.openRecord("Family");
		page.list.setModel(page.contacts);
		Phone.onPhone(new Runnable() {
			public void run() {
				page.showOn(MainCanvas.getInstance());
			}
		});
		Phone.keys(Phone.SOFT_RIGHT);
		MenuScreen first = (MenuScreen) Phone.top();
		Phone.keys(Phone.DOWN, Phone.DOWN, Phone.SELECT);
		assertTrue(Phone.top() instanceof MenuScreen);
		assertNotSame(first, Phone.top());
		// The layout flag is 2 before the choice, and the chosen submenu item puts it back to 0
		// and closes both popups.
		AppSettings.getInstance().setLayoutFlag(2);
		Phone.keys(Phone.SELECT);
		assertSame(page, Phone.top());
		assertEquals(0, AppSettings.getInstance().layoutFlag);
		Phone.keys(Phone.SOFT_LEFT);
	}

	@Test
	public void theContentIconShowsAndSendsItsCommand() throws Exception {
		MainCanvas canvas = Phone.start();
		Button icon = (Button) Phone.field(canvas.menuBar, "contentIcon");
		assertFalse(icon.isVisible());
		Phone.choose(0);
		assertTrue(icon.isVisible());
		Phone.paint();
		geom.Point p = icon.getOrigin();
		// The tap aims at the icon's centre, after a paint has laid it out.
		Phone.tap(p.x + icon.getSize().width / 2, p.y + icon.getSize().height / 2);
		assertSame(TextSearchPage.getInstance(), Phone.top());
		// The bar starts a search, and settle waits for it and closes any message before the key.
		Phone.settle();
		Phone.keys(Phone.SOFT_LEFT);
	}
}
