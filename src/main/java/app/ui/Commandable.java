package app.ui;

/**
 * What a screen offers on the soft keys and the title bar.
 */
public interface Commandable {
	String getLeftCommand();

	String getRightCommand();

	String getMiddleCommand();

	String getHelpCommand();

	String getTitle();
}
