/*
 * Holds the app-wide language, font size, layout flag and two resource sets, created once through
 * getInstance. The constructor sets up the text and string tables and records whether the current
 * canvas takes pointer input. It then reads three saved bytes from record 1 of the store and
 * passes them through applyLanguage and applyFontSize. If the store or record is missing, or a
 * read fails, the defaults of language 0, size 1 and layout 0 are used. applyFontSize chooses
 * resource names from the screen size class and the font size, and derives itemHeight, which other
 * screens use for layout.
 */
package unnamed;

import theme.Resources;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;
import device.DeviceProperties;
import persiasoft.microedition.midlet.PersiaMidlet;
import persiasoft.microedition.midlet.Strings;
import text.Text;
import app.ui.MultiTapHandler;
import storage.Record;
import storage.Storage;

public final class AppSettings
{
	/**
	 * Created lazily on the first getInstance call and reused afterwards.
	 */
	private static AppSettings sharedInstance;
	public static AppSettings getInstance()
	{
		if (sharedInstance == null)
			sharedInstance = new AppSettings();
		return sharedInstance;
	}

	int language;
	int fontSize;
	int layoutFlag;
	/**
	 * Line height of the simple resource set minus 6; recomputed on every font size change.
	 */
	int itemHeight;
	private Resources fullResources;
	Resources simpleResources;
	boolean hasPointerEvents = false;

	RecordStore recordStore;

	private DeviceProperties deviceProps;

	public AppSettings()
	{
		Text.init(NoorMIDlet.getResourceName(1));
		Strings.init(NoorMIDlet.getResourceName(14));
		deviceProps = new DeviceProperties(NoorMIDlet.getResourceName(38));

		// Pointer support is read from whatever is displayed when the instance is first built;
		// later display changes do not update it.
		Displayable d = PersiaMidlet.getCurrent();
		if (d instanceof Canvas)
		{
			if (((Canvas)d).hasPointerEvents())
				hasPointerEvents = true;
		}

		// Defaults used when no saved record can be read.
		byte newLang = 0;
		byte newSize = 1;
		byte newLayout = 0;

		// Record 1 holds the language, font size and layout flag bytes
		recordStore = Storage.openStore();
		Record rec;
		if (recordStore != null)
		{
			rec = Storage.readRecord(recordStore, 1);
			if (rec != null)
			{
				try
				{
					newLang = rec.openInput().readByte();
					newSize = rec.openInput().readByte();
					newLayout = rec.openInput().readByte();
				}
				catch (Exception e) { }
				rec.close();
			}
		}

		// Both calls load resources here, because the resource fields start null.
		applyLanguage(newLang);
		applyFontSize(newSize);
		layoutFlag = newLayout;
	}

	public static int getScreenWidth()
	{
		Displayable d = PersiaMidlet.getCurrent();
		return d.getWidth();
	}

	public final boolean isSimpleDevice()
	{
		return deviceProps.getProperty("Type").equals(Text.lookup("simple"));
	}

	/**
	 * Which of the two sets is returned depends on the device Type property, checked on every
	 * call.
	 */
	public final Resources getResources()
	{
		if (isSimpleDevice())
			return simpleResources;
		else
			return fullResources;
	}

	/**
	 * Maps language 2 to flag 1 and every other value to 0.
	 */
	public static int toFlag(int language)
	{
		switch (language)
		{
		case 2:
			return 1;
		default:
			return 0;
		}
	}
	/**
	 * Returns null for any mode other than 0, 1 or 2.
	 */
	public static MultiTapHandler createHandler(int mode)
	{
		switch (mode)
		{
		case 0:
			return new MultiTapHandler("farsi");
		case 1:
			return new MultiTapHandler("english");
		case 2:
			return new MultiTapHandler("numeric");
		}
		return null;
	}
	/**
	 * Languages 0 and 1 are right to left; 2 and any other value are not.
	 */
	public static boolean isRightToLeft(int language)
	{
		switch (language)
		{
			case 0:
			case 1:
				return true;
		}
		return false;
	}

	public final void setFontSize(int fontSize)
	{
		applyFontSize(fontSize);
	}
	public final void setLanguage(int language)
	{
		applyLanguage(language);
	}
	public final void setLayoutFlag(int layoutFlag)
	{
		this.layoutFlag = layoutFlag;
	}

	private void applyFontSize(int fontSize)
	{
		// The size class follows the larger screen dimension
		Displayable d = PersiaMidlet.getCurrent();
		// Example: on a 240x320 screen the larger side is 320, giving size class 1. With fontSize
		// 2, the simple set uses resource name 4+1+2 = 7 and the full set uses 2+1+2 = 5.
		int maxScreen = Math.max(d.getWidth(), d.getHeight());
		int sizeFlag = 0;
		if (maxScreen >= 450)
		{
			sizeFlag = 3;
		}
		else if (maxScreen >= 350)
		{
			sizeFlag = 2;
		}
		else if (maxScreen >= 250)
		{
			sizeFlag = 1;
		}

		// The first call loads both sets because they are null. Later calls reload in place only
		// when fontSize differs from the stored value.
		if (simpleResources == null)
			simpleResources = Resources.load(NoorMIDlet.getResourceName(4 + sizeFlag + fontSize));
		else if (fontSize != this.fontSize)
			simpleResources.reload(NoorMIDlet.getResourceName(4 + sizeFlag + fontSize));

		if (fullResources == null)
			fullResources = Resources.load(NoorMIDlet.getResourceName(2 + sizeFlag + fontSize));
		else if (fontSize != this.fontSize)
			fullResources.reload(NoorMIDlet.getResourceName(2 + sizeFlag + fontSize));

		System.gc();
		// Stored only after the comparisons above have used the old value.
		this.fontSize = fontSize;
		// Relies on simpleResources having been loaded above.
		itemHeight = simpleResources.getLineHeight() - 6;
	}
	private void applyLanguage(int language)
	{
		this.language = language;
		// Languages 0, 1 and 2 select resource names 15, 16 and 17.
		Strings.loadLanguage(NoorMIDlet.getResourceName(15 + this.language));
	}
}
