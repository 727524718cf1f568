package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Something that paints itself at an offset.
 */
public interface Element {
	void paint( Graphics g, geom.Point offset );
}
