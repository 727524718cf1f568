/*
 * Pairs a MIDP font with a colour for drawing text runs; each Font has one Metrics that reads its
 * sizes from that font.
 */
package typeset;

/**
 * A run style: a MIDP font and a colour, with its metrics.
 */
public final class Font {
	
	
	/**
	 * The platform's default font in colour 0, which is black.
	 */
	public static final Font DEFAULT = new Font( javax.microedition.lcdui.Font.getDefaultFont(), 0 );
	
	
	private final javax.microedition.lcdui.Font font;
	
	
	private final int color;
	
	
	private final Metrics metrics = new Metrics();
	
	
	public Font( final javax.microedition.lcdui.Font font, final int color ) {
		this.font = font;
		this.color = color;
	}
	
	
	public final javax.microedition.lcdui.Font getFont() {
		return font;
	}
	
	
	public final int getColor() {
		return color;
	}
	
	
	public final Metrics getMetrics() {
		return metrics;
	}
	
	
	public final class Metrics {
		
		public final int getHeight() {
			return font.getHeight();
		}
		
		
		public final int getAverageCharWidth() {
			// The width of 'n' stands in as the average character width.
			return font.charWidth( 'n' );
		}
	}
	
	
}
