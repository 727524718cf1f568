/*
 * Animates a screen switch. screenSwitched captures the outgoing display, start captures the
 * incoming one and starts a worker that raises step up to STEPS, repainting every 30 ms. paint
 * draws both pictures shifted by the step, and end stops the worker and drops the old picture.
 */
package transition;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.ui.Display;

/**
 * Slides the display that was shown out to the left while the new one comes in.
 */
public final class Transition implements Runnable {
	private static final int STEPS = 8;

	/** A picture of the display that was current when the switch began. */
	private static Image previous;

	private Display display;

	private Image next;

	private int step;

	private Thread worker;

	/**
	 * Call this before the new Displayable becomes current, because it captures whatever
	 * PersiaMidlet holds now; a screen that is not a Display leaves previous as it was.
	 */
	public static void screenSwitched() {
		final Displayable d = persiasoft.microedition.midlet.PersiaMidlet.getCurrent();
		if ( d instanceof Display )
			previous = ( ( Display ) d ).snapshot( ( ( Display ) d ).getBounds() );
	}

	public final void setDisplay( final Display display ) {
		this.display = display;
	}

	public final void start() {
		if ( ( previous == null ) || ( display == null ) )
			return;
		next = display.snapshot( display.getBounds() );
		step = 0;
		worker = new Thread( this );
		worker.start();
	}

	public final boolean isRunning() {
		return worker != null;
	}

	public final void paint( final Graphics g ) {
		// For example, width 240 at step 3 gives x = 90, so the old picture is drawn at -90 and
		// the new one at 150.
		final int x = display.getWidth() * step / STEPS;
		g.drawImage( previous, -x, 0, Graphics.TOP | Graphics.LEFT );
		if ( next != null )
			g.drawImage( next, display.getWidth() - x, 0, Graphics.TOP | Graphics.LEFT );
	}

	public final void end() {
		worker = null;
		previous = null;
		if ( display != null )
			display.repaint();
	}

	public final void run() {
		// When end clears worker, or a later start replaces it, this loop stops at its next check.
		while ( ( worker == Thread.currentThread() ) && ( step < STEPS ) ) {
			step++;
			display.repaint();
			try {
				Thread.sleep( 30 );
			} catch ( InterruptedException e ) {
				break;
			}
		}
		// Only the thread still in charge ends the transition, so a replaced worker leaves the
		// newer one's state alone.
		if ( worker == Thread.currentThread() )
			end();
	}
}
