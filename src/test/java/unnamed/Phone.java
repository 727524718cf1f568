package unnamed;

import javax.microedition.lcdui.Image;

import app.ui.Screen;

/**
 * Starts the MIDlet once in MicroEmulator's headless device, past its splash, and presses keys
 * on MainCanvas as the phone does.
 */
public final class Phone {
	static final int UP = 1, DOWN = 6, LEFT = 2, RIGHT = 5, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	private static boolean started;

	private Phone() {
	}

	/** The canvas, with the main menu shown in Farsi. */
	public static synchronized MainCanvas start() {
		if (!started) {
			started = true;
			System.setProperty("outbox.file", "target/outbox.txt");
			org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "unnamed.NoorMIDlet" });
			keys(SELECT);
		}
		settle();
		sendCommand("main_page");
		return MainCanvas.getInstance();
	}

	/** Waits for the search bar's search; its end may show a message, which is closed. */
	static void settle() {
		try {
			do
				Thread.sleep(30);
			while (((search.Searcher) field(TextSearchPage.getInstance(), "searcher")) != null
					&& ((search.Searcher) field(TextSearchPage.getInstance(), "searcher")).isRunning());
			paint();
			if (top() instanceof app.ui.Dialog)
				keys(SOFT_RIGHT);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Chooses a row of the main menu: 0 content, 1 settings, 2 about program, 3 about owner, 4 help. */
	static void choose(int row) throws Exception {
		app.ui.Selector rows = (app.ui.Selector) field(MainMenuPage.getInstance(), "menuList");
		while (rows.getSelectedIndex() != row)
			keys(DOWN);
		keys(SELECT);
	}

	static void keys(int... codes) {
		for (int i = 0; i < codes.length; i++) {
			final int code = codes[i];
			onPhone(new Runnable() {
				public void run() {
					draw();
					MainCanvas.getInstance().handleKey(code);
				}
			});
		}
	}

	/** Runs the task in turn with the phone's own painting and events, and waits for it. */
	static void onPhone(final Runnable task) {
		final boolean[] done = { false };
		final RuntimeException[] failure = { null };
		javax.microedition.lcdui.Display.getDisplay(NoorMIDlet.getInstance()).callSerially(new Runnable() {
			public void run() {
				try {
					task.run();
				} catch (RuntimeException e) {
					failure[0] = e;
				} finally {
					synchronized (done) {
						done[0] = true;
						done.notifyAll();
					}
				}
			}
		});
		synchronized (done) {
			while (!done[0])
				try {
					done.wait();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
		}
		if (failure[0] != null)
			throw failure[0];
	}

	/** Types the digits of the string, waiting out the multi-tap window after each. */
	static void type(String digits) throws InterruptedException {
		for (int i = 0; i < digits.length(); i++) {
			keys(digits.charAt(i));
			Thread.sleep(1300);
		}
	}

	static Screen top() {
		return MainCanvas.getInstance().getCurrent();
	}

	/** Paints the canvas, as the phone does before showing it. */
	static void paint() {
		onPhone(new Runnable() {
			public void run() {
				draw();
			}
		});
	}

	static int[] pixels() {
		final int[][] rgb = { null };
		onPhone(new Runnable() {
			public void run() {
				Image image = draw();
				rgb[0] = new int[image.getWidth() * image.getHeight()];
				image.getRGB(rgb[0], 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
			}
		});
		return rgb[0];
	}

	private static Image draw() {
		Image image = Image.createImage(MainCanvas.getInstance().getWidth(), MainCanvas.getInstance().getHeight());
		MainCanvas.getInstance().paint(image.getGraphics());
		return image;
	}

	/** Presses and releases the pointer at the point, as a tap on the screen does. */
	static void tap(int x, int y) {
		pointer("pointerPressed", x, y);
		pointer("pointerReleased", x, y);
	}

	/** Sends a pointer event ("pointerPressed", "pointerDragged", "pointerReleased") to the canvas. */
	static void pointer(String event, int x, int y) {
		gesture(x, new int[] { y }, new String[] { event });
	}

	/** Sends the pointer events at x and the ys in one go, as a quick gesture does. */
	static void gesture(final int x, final int[] ys, final String[] events) {
		onPhone(new Runnable() {
			public void run() {
				try {
					draw();
					for (int i = 0; i < ys.length; i++) {
						java.lang.reflect.Method m = app.ui.Display.class.getDeclaredMethod(events[i], new Class[] { int.class, int.class });
						m.setAccessible(true);
						m.invoke(MainCanvas.getInstance(), new Object[] { new Integer(x), new Integer(ys[i]) });
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/** field, for use inside a Runnable. */
	static Object field0(Object owner, String name) {
		try {
			return field(owner, name);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static Object field(Object owner, String name) throws Exception {
		for (Class c = owner.getClass();; c = c.getSuperclass())
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null)
					throw e;
			}
	}

	static void sendCommand(final String name) {
		onPhone(new Runnable() {
			public void run() {
				MainCanvas.getInstance().onCommand(null, name);
			}
		});
	}
}
