/*
 * Shows a Document in a scrolling Selector list and lets the user search its text, or select a
 * span and pass it as a message to the record list screen. One lazily created instance owns the
 * list, its scroll bar and a Searcher. onCommand dispatches on command strings and calls
 * MainCanvas to refresh menus after changing the list's selecting state. The static helpers parse
 * markup into a Document: title and p elements open blocks, and a stack of derived fonts follows
 * element nesting.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Stack;

import persiasoft.microedition.midlet.Strings;
import persiasoft.microedition.midlet.PersiaMidlet;

import event.CommandListener;
import io.Source;
import io.SourceReader;
import layout.Block;
import theme.Theme;
import typeset.TextStyle;
import text.Selection;
import typeset.Font;
import markup.Attribute;
import model.Document;
import parser.XmlParser;
import graphics.Images;
import search.Searcher;
import app.ui.Commandable;
import app.ui.Dialog;
import app.ui.Screen;
import app.ui.ScrollBar;
import app.ui.Selector;
import text.Text;
import xml.XmlEvent;

public final class SearchScreen extends Screen implements CommandListener, Commandable {
	
	// singleton instance
	private static SearchScreen instance;
	
	private Selector list;
	private ScrollBar scrollBar;
	private String title; // screen title
	private Searcher searcher; // search engine
	
	/**
	 * Creates the instance on first call and returns the same one afterwards, so list contents and
	 * selection persist between showings.
	 */
	public static SearchScreen getInstance() {
		if (instance == null) {
			instance = new SearchScreen();
		}
		return instance;
	}

	/**
	 * The list is built with the scroll bar passed in and starts inactive; send_SMS activates it
	 * and cancel deactivates it again.
	 */
	private SearchScreen() {
		
		setBackground("layout_bg");
		
		// scroll bar
		scrollBar = new ScrollBar(false);
		scrollBar.setBackground("scroll_bg");
		scrollBar.setPressedBackground("scroll_bg_push");
		scrollBar.setThumbImages("scroll_thumb", "scroll_thumb_push");
		add(scrollBar);
		
		// select list
		list = new Selector(null, scrollBar);
		list.setWrap(true);
		list.setLoop(false);
		list.setListener(this);
		list.setActive(false);
		add(list);
		list.initialize();

		// create searcher
		searcher = new Searcher();
	}

	/**
	 * Both soft keys carry the same command: cancel while selecting, otherwise close on a root
	 * screen and return on a nested one.
	 */
	public final String getLeftCommand() {
		return getRightCommand();
	}
	
	public final String getRightCommand() {
		if (list.isSelecting()) {
			return "cancel";
		} else {
			if (isRootScreen()) {
				return "close";
			} else {
				return "return";
			}
		}
	}
	
	public final String getHelpCommand() {
		return "";
	}
	
	public final String getMiddleCommand() {
		return "search";
	}
	
	public final String getTitle() {
		return title;
	}

	/**
	 * Search state is cleared first for every command, so a command matched by no branch has only
	 * that effect.
	 */
	public final void onCommand(Object invoker, String command) {
		list.clearSearchState();
		if (command.equals("search") || command.equals("search_text")) {
			
			// search
			Selection sel = list.getSelection();
			// The current selection is re-applied with its end adjusted by getEndOffset before the
			// searcher is attached to the list and the search page.
			list.select(sel.start, list.getEndOffset(sel.start, sel.end), (byte) 2);
			searcher.attach(list, TextSearchPage.getInstance());
			// Reduces the edge offset by the item height plus the search page's height while the
			// page shows; showNotify later sets it back to the item height plus one.
			setEdgeOffset((byte) 3, -AppSettings.getInstance().itemHeight - TextSearchPage.getInstance().computeHeight());
			TextSearchPage.getInstance().scrollText.setVisible(true);
			TextSearchPage.getInstance().setSearcher(searcher);
			// Each search started from here begins case-insensitive.
			TextSearchPage.getInstance().caseSensitive = false;
			TextSearchPage.getInstance().showOn(getDisplay());
			
		} else if (command.equals("send_SMS")) {
			
			// send to sms
			list.setActive(true);
			// On pointer devices the list goes straight into selecting; elsewhere it is only
			// activated, and do_select starts selecting.
			if (AppSettings.getInstance().hasPointerEvents) {
				list.setSelecting(true);
			}
			MainCanvas.getInstance().updateMenus();
			
		} else if (command.equals("do_select")) {
			
			// select
			list.setSelecting(true);
			MainCanvas.getInstance().updateMenus();
			
		} else if (command.equals("cancel")) {
			
			// cancel selection
			list.setActive(false);
			list.setSelecting(false);
			list.clearSelection();
			MainCanvas.getInstance().updateMenus();
			
		} else if (command.equals("send")) {
			
			// send selected text
			String selectedText = list.getText(true);
			// An empty selection shows a message instead; otherwise the message is the selected
			// text followed by the encoded url string.
			if(selectedText.length() > 0) {
				RecordListScreen recordList = RecordListScreen.getInstance();
				recordList.message = list.getText(true) + Text.encode(Strings.getString("url"));
				RecordListScreen.getInstance().showOn(getDisplay());
			} else {
				Dialog.showMessage(Strings.getString("not_Selected"), 1);
			}
			
		} else if (command.equals("close")) {
			
			// close screen
			closeScreen();
		}
	}

	protected final void hideNotify() {
		super.hideNotify();
		// The list reports to this screen only while it shows.
		list.setListener(null);
	}

	protected final void showNotify() {
		super.showNotify();
		// Reattaches the listener removed in hideNotify and restores the edge offset that a search
		// may have changed.
		list.setListener(this);
		setEdgeOffset((byte) 3, -AppSettings.getInstance().itemHeight - 1);
	}
	
	protected final void layoutChildren() {
		super.layoutChildren();
		MainCanvas.applyScreenBounds(this);
		int scrollBarWidth = Images.get("scroll_thumb").getWidth();
		// Languages 0 and 1 put the scroll bar at the left with a left-aligned list beside it, for
		// example a list starting at x=8 for an 8-pixel thumb. Language 2 mirrors this to the
		// right edge. Other values leave the earlier bounds unchanged.
		switch (AppSettings.getInstance().language) {
			case 0:
			case 1: {
				scrollBar.setAnchors(4, 16, 4, 32);
				scrollBar.setBounds(0, 0, scrollBarWidth, 0);
				list.setLeftAligned(true);
				list.setBounds(scrollBarWidth, 0, 0, 0);
				break;
			}
			case 2: {
				scrollBar.setAnchors(8, 16, 8, 32);
				scrollBar.setBounds(-scrollBarWidth, 0, 0, 0);
				list.setLeftAligned(false);
				list.setBounds(0, 0, -scrollBarWidth, 0);
				break;
			}
			default:
				break;
		}
		list.setFont(AppSettings.getInstance().simpleResources.getDefault());
	}
	
	/**
	 * parseReader already closes the reader in its finally block; the second close here ignores
	 * any IOException.
	 */
	public static Document parseMarkup(String markup, TextStyle rootTextStyle, Font rootFont) {
		Document doc = new Document();
		Reader reader = new SourceReader(new Source(markup));
		parseReader(reader, rootTextStyle, rootFont, doc);
		try {
			reader.close();
		} catch (IOException e) {}
		return doc;
	}
	
	/**
	 * An IOException is logged and the partly filled document is still returned.
	 */
	static Document parseReader(Reader reader, TextStyle rootTextStyle, Font rootFont, Document doc) {
		try {
			XmlParser parser = new XmlParser(reader);
			XmlEvent event = null;
			Block block = null;
			String pTag = Text.lookup("p");
			String titleTag = Text.lookup("title");
			String h1Tag = Text.lookup("h1");
			String h2Tag = Text.lookup("h2");
			String imgTag = Text.lookup("img");
			String styleAttr = Text.lookup("style");
			String refAttr = Text.lookup("ref");
			Font currentFont = null;
			// one style per open element
			Stack styleStack = new Stack();
			Attribute attr;
			parser.setTrimWhitespace(true);
			parser.start();
			do {
				event = parser.next();
				int type = event.getType();
				switch (type) {
					// Each end tag pops its element's style, never from an empty stack.
					case 16: { // element end
						if (!styleStack.isEmpty()) {
							styleStack.pop();
						}
						break;
					}
					case 64: { // element start
						TextStyle textStyle = null;
						// Reset for each start tag, so a font chosen for one element never carries
						// over to the next.
						currentFont = null;
						attr = event.getAttribute(styleAttr);
						// Only title and p open a new block. Its paragraph style is looked up by the
						// style attribute if present, else by tag name, and falls back to
						// rootTextStyle.
						if (event.getName().equals(titleTag) || event.getName().equals(pTag)) {
							if (attr != null) {
								textStyle = Theme.getTextStyle(attr.getValue());
							} else {
								textStyle = Theme.getTextStyle(event.getName());
							}
							if (textStyle == null) {
								textStyle = rootTextStyle;
							}
							// Text is added only once a block exists, so text before the first
							// title or p element is dropped.
							block = doc.add(textStyle);
						}
						if (event.getName().equals(h1Tag)) {
							currentFont = Theme.getFont("header");
						}else if(event.getName().equals(h2Tag)) {
						    currentFont = Theme.getFont("ayah");
                        } else if (event.getName().equals(imgTag)) {
							attr = event.getAttribute(refAttr);
							if (attr != null && block != null) {
								// An image is added only when the element has a ref attribute and
								// a block is already open.
								block.addImage("/files/" + Text.encode(attr.getValue()), 0);
							}
						}
						// h1 and h2 get fixed theme fonts; other tags take the font named by their
						// style attribute, or else by their tag name.
						if (currentFont == null) {
							if (attr != null) {
								currentFont = Theme.getFont(attr.getValue());
							} else {
								currentFont = Theme.getFont(event.getName());
							}
						}
						// Each start tag pushes exactly one style, derived from the innermost open
						// element's style, or from rootFont at top level. Text then uses the
						// style on top of the stack.
						styleStack.addElement(Theme.deriveFont(currentFont, (Font)(!styleStack.isEmpty() ? styleStack.peek() : rootFont), true));
						break;
					}
					case 128: { // text
						if (block != null) {
							block.addText(event.getText(), (Font)styleStack.peek(), null);
						}
						break;
					}
					default:
						break;
				}
			// 8 marks the end of the document
			} while (event != null && event.getType() != 8);
		} catch (IOException ioe) {
			PersiaMidlet.logError("XMLParser", ioe);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ioe) {}
			}
		}
		return doc;
	}

	/**
	 * MainCanvas is told to refresh the title it shows for this screen.
	 */
	public final void setTitle(String title) {
		this.title = title;
		MainCanvas.getInstance().updateTitle();
	}

	public final void setItems(Document items) {
		// Comparison is by identity, so passing the Document already shown leaves the list model
		// as it is.
		if (list.getModel() != items) {
			list.setModel(items, true);
		}
	}
}
