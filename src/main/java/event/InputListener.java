package event;

/**
 * Receives input events of controls (7 selected, 9 changed, 10 activated, ...).
 */
public interface InputListener {
	void onInputEvent( app.ui.Component source, int type, int param );

	/** A MultiTapHandler (the source) has committed its character. */
	void inputDone( Object source, int type );
}
