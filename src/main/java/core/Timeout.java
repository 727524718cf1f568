/*
 * Runs its listener once on a shared timer thread, a set delay after start, unless cancel or a
 * later start replaces the pending task first. The task field is guarded by this object's lock,
 * and it doubles as the active flag.
 */
package core;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Tells its listener once, a given time after start, unless cancelled first.
 */
public final class Timeout {

	/**
	 * One Timer thread serves every Timeout, so all listeners are called on that thread.
	 */
	private static final Timer timer = new Timer();

	private final int id;

	private final event.TimerListener listener;

	private TimerTask task;

	public Timeout( final int id, final event.TimerListener listener ) {
		this.id = id;
		this.listener = listener;
	}

	public final synchronized void start( final int ms ) {
		// Restarting drops any pending task, so only the latest start can fire.
		cancel();
		task = new TimerTask() {
			public void run() {
				synchronized ( Timeout.this ) {
					// A task that was already running when it got replaced sees it is stale and
					// stays silent.
					if ( task != this )
						return;
					task = null;
				}
				// Called after the lock is released, so the callback does not block start or
				// cancel on other threads.
				listener.onTimer( id );
			}
		};
		timer.schedule( task, ms );
	}

	public final synchronized void cancel() {
		if ( task != null )
			task.cancel();
		task = null;
	}

	public final synchronized boolean isActive() {
		return task != null;
	}
}
