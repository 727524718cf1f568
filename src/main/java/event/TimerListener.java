package event;

/**
 * Told when a core.Timeout runs out.
 */
public interface TimerListener {
	void onTimer( int id );
}
