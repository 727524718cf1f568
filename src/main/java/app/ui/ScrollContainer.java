package app.ui;

/**
 * A container whose content the pointer scrolls.
 */
public class ScrollContainer extends Container {

	protected int lastX, lastY;

	/** Whether the pointer gesture under way belongs to this container. */
	public final boolean isPointerActive() {
		final Display d = getDisplay();
		return ( d != null ) && ( d.pointerTarget == this );
	}

	public final void scrollBy( final boolean horizontal, final int delta ) {
		if ( horizontal )
			scrollX += delta;
		else
			scrollY += delta;
		invalidate();
	}
}
