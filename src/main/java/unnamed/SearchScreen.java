package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Stack;

import persiasoft.microedition.midlet.Localization;
import persiasoft.microedition.midlet.PersiaMidlet;

import command.CommandListener;
import io.StringSource;
import io.XmlReader;
import layout.Block;
import layout.ElementFactory;
import layout.Page;
import layout.Selection;
import layout.Style;
import markup.Attribute;
import model.Document;
import model.Items;
import parser.XmlParser;
import res.Resources;
import selection.SelectionListener;
import selection.Selector;
import ui.ItemsListener;
import ui.Messages;
import ui.Screen;
import ui.ScrollBar;
import ui.SelectList;
import util.TextUtils;
import xml.XmlEvent;

public final class SearchScreen extends Screen implements CommandListener, ItemsListener {
	
	// singleton instance
	private static SearchScreen instance;
	
	private SelectList list;
	private ScrollBar scrollBar;
	private String title; // screen title
	private Selector selector; // selection engine
	
	public static SearchScreen getInstance() {
		if (instance == null) {
			instance = new SearchScreen();
		}
		return instance;
	}

	private SearchScreen() {
		
		setBackgroundStyle("layout_bg");
		
		// scroll bar
		scrollBar = new ScrollBar(false);
		scrollBar.setBackgroundImage("scroll_bg");
		scrollBar.setPushedBackgroundImage("scroll_bg_push");
		scrollBar.setThumbImages("scroll_thumb", "scroll_thumb_push");
		addChild(scrollBar);
		
		// select list
		list = new SelectList(null, scrollBar);
		list.setWrapping(true);
		list.setCyclic(false);
		list.setSelectionListener(this);
		list.setBusy(false);
		addChild(list);
		list.reset();

		// create selector
		selector = new Selector();
	}

	public final String getLeftLabel() {
		return getBackLabel();
	}
	
	public final String getBackLabel() {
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
	
	public final String getRightLabel() {
		return "";
	}
	
	public final String getMenuLabel() {
		return "search";
	}
	
	public final String getTitle() {
		return title;
	}

	public final void handleCommand(Object invoker, String command) {
		// Search state is cleared for every command, including unrecognised ones.
		list.clearSearchState();
		if (command.equals("search") || command.equals("search_text")) {
			
			// search
			Selection sel = list.getSelection();
			// The selection is widened to the list's end offset and reselected with mode 2 before
			// the search page is attached.
			list.select(sel.start, list.getEndOffset(sel.start, sel.end), (byte) 2);
			selector.attach(list, TextSearchPage.getInstance());
			// The offset is the item height plus the search page height, negated. For example, an
			// item height of 20 and a page height of 100 give -120.
			setPosition((byte) 3, -AppSettings.getInstance().itemHeight - TextSearchPage.getInstance().getHeight());
			TextSearchPage.getInstance().resultPanel.setVisible(true);
			TextSearchPage.getInstance().setSelector(selector);
			// Every search starts case-insensitive.
			TextSearchPage.getInstance().caseSensitive = false;
			TextSearchPage.getInstance().show(getCommandListener());
			
		} else if (command.equals("send_SMS")) {
			
			// send to sms
			list.setBusy(true);
			// On pointer devices the list is also activated so a selection can be started by
			// touch.
			if (AppSettings.getInstance().hasPointerEvents) {
				list.setActive(true);
			}
			MainCanvas.getInstance().updateMenus();
			
		} else if (command.equals("do_select")) {
			
			// select
			list.setActive(true);
			MainCanvas.getInstance().updateMenus();
			
		} else if (command.equals("cancel")) {
			
			// cancel selection
			list.setBusy(false);
			list.setActive(false);
			list.clearSelection();
			MainCanvas.getInstance().updateMenus();
			
		} else if (command.equals("send")) {
			
			// send selected text
			String selectedText = list.getSelectedText(true);
			// An empty selection shows a message instead of opening the record list.
			if(selectedText.length() > 0) {
				RecordListScreen recordList = RecordListScreen.getInstance();
				recordList.target = list.getSelectedText(true) + TextUtils.encode(Localization.getString("url"));
				RecordListScreen.getInstance().show(getCommandListener());
			} else {
				Messages.show(Localization.getString("not_Selected"), 1);
			}
			
		} else if (command.equals("close")) {
			
			// close screen
			closeScreen();
		}
	}

	protected final void hideNotify() {
		super.hideNotify();
		// The listener is set only in the constructor, so once this screen has been hidden the
		// list no longer reports selections to it.
		list.setSelectionListener((SelectionListener) null);
	}

	protected final void adjustLayout() {
		super.adjustLayout();
		// Same placement without the search page, so an item height of 20 gives -21.
		setPosition((byte) 3, -AppSettings.getInstance().itemHeight - 1);
	}
	
	protected final void applyScrollLayout() {
		super.applyScrollLayout();
		MainCanvas.getInstance().applyScreenBounds(this);
		int scrollBarWidth = Resources.get("scroll_thumb").getWidth();
		// Language 2 mirrors the margins and alignment of languages 0 and 1. Any other value keeps
		// the previous padding and margins.
		switch (AppSettings.getInstance().language) {
			case 0:
			case 1: {
				scrollBar.setPadding(4, 16, 4, 32);
				scrollBar.setMargin(0, 0, scrollBarWidth, 0);
				list.setLeftAligned(true);
				list.setMargin(scrollBarWidth, 0, 0, 0);
				break;
			}
			case 2: {
				scrollBar.setPadding(8, 16, 8, 32);
				scrollBar.setMargin(scrollBarWidth, 0, 0, 0);
				list.setLeftAligned(false);
				list.setMargin(0, 0, scrollBarWidth, 0);
				break;
			}
			default:
				break;
		}
		list.setResource(AppSettings.getInstance().simpleResources.getValue());
	}
	
	public static Document parseMarkup(String markup, Page rootPage, Style rootStyle) {
		Document doc = new Document();
		Reader reader = null;
		reader = new XmlReader(new StringSource(markup));
		parseReader(reader, rootPage, rootStyle, doc);
		try {
			reader.close();
		} catch (IOException e) {}
		return doc;
	}
	
	/**
	 * An IOException is logged, not thrown, so the caller always gets a document holding whatever
	 * was parsed before the failure.
	 */
	private static Document parseReader(Reader reader, Page rootPage, Style rootStyle, Document doc) {
		try {
			XmlParser parser = null;
			XmlEvent event = null; 
			parser = new XmlParser(reader);
			Block block = null;
			// Tag and attribute names come from configuration, so matching follows the configured
			// values rather than literal HTML names.
			String p_tagName = TextUtils.getConfigValue("p");
			String title_tagName = TextUtils.getConfigValue("title");
			String h1_tagName = TextUtils.getConfigValue("h1");
			String h2_tagName = TextUtils.getConfigValue("h2");
			String img_tagName = TextUtils.getConfigValue("img");
			String style_attrName = TextUtils.getConfigValue("style");
			String ref_attrName = TextUtils.getConfigValue("ref");
			Style currentStyle = null;
			// one style per open element
			Stack styleStack = new Stack();
			Attribute attr = null;
			parser.setTrimWhitespace(true);
			parser.start();
			do {
				event = null;
				event = parser.next();
				int type = event.getType();
				switch (type) {
					// Styles are popped only after the first block exists, and never from an empty
					// stack.
					case 16: { // element end
						if (block != null) {
							if (!styleStack.isEmpty()) {
								styleStack.pop();
							}
						}
						break;
					}
					case 64: { // element start
						Page page = null;
						currentStyle = null;
						attr = event.getAttribute(style_attrName);
						// Only title and p open a new block. The page is looked up by the style
						// attribute if present, else by tag name, and falls back to rootPage.
						if (event.getName().equals(title_tagName) || event.getName().equals(p_tagName)) {
							if (attr != null) {
								page = ElementFactory.findPage(attr.getValue());
							} else {
								page = ElementFactory.findPage(event.getName());
							}
							if (page == null) {
								page = rootPage;
							}
							block = doc.addPage(page);
						}
						if (event.getName().equals(h1_tagName)) {
							currentStyle = ElementFactory.findStyle("header");
						}else if(event.getName().equals(h2_tagName)) {
						    currentStyle = ElementFactory.findStyle("ayah");
                        } else if (event.getName().equals(img_tagName)) {
							// For img, attr now holds the ref attribute, so the style lookup below
							// uses the ref value when one is present.
							attr = event.getAttribute(ref_attrName);
							if (attr != null && block != null) {
								block.addImage("/files/" + TextUtils.encode(attr.getValue()), 0);
							}
						}
						if (currentStyle == null) {
							if (attr != null) {
								currentStyle = ElementFactory.findStyle(attr.getValue());
							} else {
								currentStyle = ElementFactory.findStyle(event.getName());
							}
						}
						// Each start tag pushes exactly one style, derived from the innermost open
						// element's style, or from rootStyle at top level. Text then uses the
						// style on top of the stack.
						styleStack.addElement(ElementFactory.createElement(currentStyle, (Style)(!styleStack.isEmpty() ? styleStack.peek() : rootStyle), true));
						break;
					}
					case 128: { // text
						if (block != null) {
							block.addText(event.getText(), (Style)styleStack.peek(), null);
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

	public final void setTitle(String title) {
		this.title = title;
		MainCanvas.getInstance().updateTitle();
	}

	public final void setItems(Items items) {
		// Identity check, so setting the same items again does not reset the list.
		if (list.getItems() != items) {
			list.setItems(items, true);
		}
	}
}
