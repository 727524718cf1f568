package app.ui;

/**
 * Follows the pointer: whether it is down, and how fast it moved last.
 */
public final class PointerTracker {
	private static int lastX, lastY, prevX, prevY;

	private static long lastTime, prevTime;

	private static boolean down;

	private PointerTracker() {
	}

	static void track( final int x, final int y, final boolean isDown ) {
		if ( !down )
			lastTime = 0;
		prevX = lastX;
		prevY = lastY;
		prevTime = lastTime;
		lastX = x;
		lastY = y;
		lastTime = System.currentTimeMillis();
		down = isDown;
	}

	/** Pixels per second between the last two points, vertical or horizontal. */
	public static long velocity( final boolean vertical ) {
		if ( prevTime == 0 )
			return 0;
		final long dt = Math.max( 1, lastTime - prevTime );
		return ( ( vertical ? lastY - prevY : lastX - prevX ) * 1000L ) / dt;
	}
}
