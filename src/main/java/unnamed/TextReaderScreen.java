package unnamed;

import java.io.IOException;
import java.io.Reader;

import io.Source;
import io.SourceReader;
import model.Document;
import theme.Theme;

/*
 * Document parsed from a source; keeps its page index and the time
 * it was loaded
 */
public final class TextReaderScreen extends Document {
	int pageIndex;

	long loadTime;

	public TextReaderScreen(Source page, int pageIndex) {
		this.pageIndex = pageIndex;

		// Setup input stream
		Reader reader = new SourceReader(page);

		// Parse source and display contents
		SearchScreen.parseReader(reader, Theme.getTextStyle("default"), Theme.getFont("default"), this);

		// A failed close is ignored; the document is already built.
		try {
			reader.close();
		} catch (IOException e) {
		}

		// Taken after parsing, so it marks when loading finished.
		loadTime = System.currentTimeMillis();
	}
}
