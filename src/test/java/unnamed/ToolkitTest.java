/*
 * Tests toolkit parts directly. An ItemGroup of three components moves focus with UP and DOWN and
 * passes a tap to the focused one. A Display given a Transition plays it when shown and ends up as
 * the current displayable. The grid panel on a contact-list page reports a fast drag and a slow
 * press-and-release as different events. Each test works on the phone side through Phone.onPhone
 * and puts back the main canvas or closes what it opened.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

import app.ui.Component;
import app.ui.GridPanel;
import app.ui.ItemGroup;
import app.ui.ListView;
import app.ui.Screen;
import app.ui.Selector;
import event.InputListener;
import model.ListModel;

public class ToolkitTest {

	/** Records the input events it hears. */
	static final class Events implements InputListener {
		/**
		 * Each event is stored as "type:param", so tests compare the last one with a string such
		 * as "10:0".
		 */
		final Vector heard = new Vector();

		public void onInputEvent(Component source, int type, int param) {
			heard.addElement(type + ":" + param);
		}

		public void inputDone(Object source, int type) {
		}
	}

	private static ListView list() {
		ListView list = new ListView();
		list.setModel(new ListModel() {
			public int getItemCount() {
				return 2;
			}

			public String getItemLabel(int index) {
				return "row " + index;
			}
		});
		return list;
	}

	@Test
	public void anItemGroupMovesFocusByItsRulesAndPassesAPress() throws Exception {
		Phone.start();
		final ItemGroup group = new ItemGroup();
		// Each list reports two rows, "row 0" and "row 1".
		final ListView first = list(), third = list();
		final Selector second = new Selector();
		second.setModel(new model.Document(), true);
		first.setBounds(0, 0, 0, -100);
		second.setBounds(0, 30, 0, -60);
		third.setBounds(0, 70, 0, 0);
		final Screen screen = new Screen();
		// The group is built, laid out and shown on the phone side.
		Phone.onPhone(new Runnable() {
			public void run() {
				group.add(first);
				group.add(second);
				group.add(third);
				screen.add(group);
				MainCanvas.applyScreenBounds(screen);
				screen.showOn(MainCanvas.getInstance());
			}
		});
		assertSame(first, group.current());
		Phone.keys(Phone.DOWN);
		assertSame(second, group.current());
		Phone.keys(Phone.DOWN);
		assertSame(third, group.current());
		Phone.keys(Phone.DOWN);
		// DOWN on the last component keeps focus there; it does not wrap.
		assertSame(third, group.current());
		Phone.keys(Phone.UP);
		assertSame(second, group.current());

		Events events = new Events();
		third.setInputListener(events);
		geom.Point p = third.getOrigin();
		Phone.tap(p.x + 2, p.y + 2);
		// A tap two pixels inside the third component gives event type 10 with param 0, the same
		// event a slow release gives in the lens test.
		assertEquals("10:0", events.heard.lastElement());
		Phone.onPhone(new Runnable() {
			public void run() {
				screen.closeScreen();
			}
		});
	}

	@Test
	public void aDisplayWithATransitionShowsItAndEndsOnTheNewScreen() throws Exception {
		Phone.start();
		final transition.Transition slide = new transition.Transition();
		final app.ui.Display display = new app.ui.Display(slide);
		Phone.onPhone(new Runnable() {
			public void run() {
				display.show();
			}
		});
		long end = System.currentTimeMillis() + 2000;
		// Waits up to 2 s for the transition to start after show.
		while (!slide.isRunning() && (System.currentTimeMillis() < end))
			Thread.sleep(5);
		assertTrue(slide.isRunning());
		// Paints one frame onto an off-screen image the size of the display while the slide runs.
		display.paint(javax.microedition.lcdui.Image.createImage(display.getWidth(), display.getHeight()).getGraphics());
		// Waits, within the same 2 s deadline, for the slide to finish.
		while (slide.isRunning() && (System.currentTimeMillis() < end))
			Thread.sleep(20);
		assertFalse(slide.isRunning());
		assertSame(display, persiasoft.microedition.midlet.PersiaMidlet.getCurrent());
		Phone.onPhone(new Runnable() {
			public void run() {
				// Shows the main canvas again so later tests start from it.
				MainCanvas.getInstance().show();
			}
		});
	}

	@Test
	public void theLensGivesAFlingForAFastDragAndItsEventForASlowRelease() throws Exception {
		Phone.start();
		ContactListPage page = new ContactListPage();
		page.contacts = contacts.Contacts.openRecord("Family");
		page.list.setModel(page.contacts);
		final ContactListPage shown = page;
		Phone.onPhone(new Runnable() {
			public void run() {
				shown.showOn(MainCanvas.getInstance());
			}
		});
		GridPanel lens = null;
		// If the page holds several GridPanels, the last one found is used.
		for (Enumeration e = page.items(); e.hasMoreElements();) {
			Object c = e.nextElement();
			if (c instanceof GridPanel)
				lens = (GridPanel) c;
		}
		Events events = new Events();
		lens.setInputListener(events);
		Phone.paint();
		geom.Point p = lens.getOrigin();
		int x = p.x + lens.getSize().width / 2, y = p.y + 2;
		// Press, a 5-pixel drag, then release 85 pixels below, one step after another, counts as
		// fast and ends with event 13 and param 4.
		Phone.gesture(x, new int[] { y, y + 5, y + 85 }, new String[] { "pointerPressed", "pointerDragged", "pointerReleased" });
		assertEquals("13:4", events.heard.lastElement());

		Phone.pointer("pointerPressed", x, y);
		// Holding 150 ms at the same point gives event 10 instead of a fling.
		Thread.sleep(150);
		Phone.pointer("pointerReleased", x, y);
		assertEquals("10:0", events.heard.lastElement());
		// The left soft key closes the page.
		Phone.keys(Phone.SOFT_LEFT);
	}
}
