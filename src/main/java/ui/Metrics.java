package ui;

/**
 * Sizes taken from the theme's images.
 */
public final class Metrics {
	private Metrics() {
	}

	/** The width of the scroll bar: its thumb image's. */
	public static int scrollWidth() {
		return graphics.Images.get( "scroll_thumb" ).getWidth();
	}
}
