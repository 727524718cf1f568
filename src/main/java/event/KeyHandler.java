/*
 * Receives key codes, both for a first press and for repeats, and answers each with a boolean.
 */
package event;

public interface KeyHandler {
	boolean handleKey( int code );

	boolean handleKeyRepeat( int code );
}
