/*
 * Modal page that shows a Document in a read-only, wrapping Selector, and lets the user search it
 * or pick part of it to send. The soft keys follow the box state. While inactive they offer the
 * text menu and close. "send_SMS" activates the box, and pointer devices start selecting at once.
 * "do_select" starts selecting, and once a selection exists "send" passes the selected text, plus
 * a normalized url string, to the record list screen. "search" hands the box to the shared search
 * page through the Searcher made here. Every layoutChildren pass redoes the layout from the
 * current language and item height.
 */
package unnamed;

import app.ui.Commandable;
import app.ui.Screen;
import app.ui.Selector;
import geom.Size;
import model.Document;
import text.Selection;
import event.CommandListener;
import search.Searcher;
import text.Text;
import persiasoft.microedition.midlet.Strings;

public final class MessagePage extends Screen implements CommandListener, Commandable 
{
    private String title;
    private Selector textBox;
    private Searcher searchDriver;

    public MessagePage(String title)
    {
        this.title = title;

        setPadding(3, 3, 3, 3);
        setBackground("message_bg");

        // message area
        textBox = new Selector();
        textBox.setEditable(false).setEnabled(false);
        textBox.setWrap(true);
        textBox.setLoop(false);
        textBox.setListener(this);
        textBox.setActive(false);
        add(textBox);
        textBox.initialize();

        // search engine
        searchDriver = new Searcher();

        layoutTextBox();
    }

    private void layoutTextBox()
    {
        setAnchors(4, 16, 8, 32);
        // Leaves 30 pixels at each side and one item height plus 10 at the top and bottom. With an
        // item height of 20 that is 30 pixels.
        setBounds(30, AppSettings.getInstance().itemHeight + 10, -30, -AppSettings.getInstance().itemHeight - 10);
        textBox.setLeftAligned(AppSettings.isRightToLeft(AppSettings.getInstance().language));
        textBox.setFont(AppSettings.getInstance().simpleResources.getDefault());
    }
    
    public String getLeftCommand() {
        
        // Outside selection mode the only commands are the text menu and close; in it, the
        // commands move between select and send, with cancel.
        if (!textBox.isActive()) {
            return "";
        }
        // While the box is active, the left key moves from "do_select" to "send" once text is
        // selected.
        return textBox.hasSelection() ? "send" : "do_select";
    }

    public String getRightCommand() {
        return textBox.isActive() ? "cancel" : "close";
    }

    public String getMiddleCommand() 
    {
        if (!textBox.isActive()) {
            return "text_menu";
        }
        return textBox.hasSelection() ? "send" : "do_select";
    }

    public String getHelpCommand() {
        return "search";
    }
    
    public String getTitle() {
        return title;
    }

    public void onCommand(Object source, String command) 
    {
        // Every command clears the search state first, including close and cancel.
        textBox.clearSearchState();
        
        if (command.equals("search") || command.equals("search_text")) {
            
            // initialize the search
            Selection selection = textBox.getSelection();
            // The current selection is re-applied, with its end taken from getEndOffset and mode
            // 2, before the searcher is attached to the box.
            textBox.select(selection.start, textBox.getEndOffset(selection.start, selection.end), 
                    (byte) 2);
            searchDriver.attach(textBox, TextSearchPage.getInstance());
            TextSearchPage.getInstance().scrollText.setEnabled(true);
            TextSearchPage.getInstance().setSearcher(searchDriver);
            // Searches started here are always case-insensitive, whatever the search page held
            // before.
            TextSearchPage.getInstance().caseSensitive = false;
            TextSearchPage.getInstance().showOn(getDisplay());
        }
        else if (command.equals("send_SMS")) {
            
            // enable selection mode
            textBox.setActive(true);
            if (AppSettings.getInstance().hasPointerEvents) {
                textBox.setSelecting(true);
            }
            MainCanvas.getInstance().updateMenus();
        }
        else if (command.equals("do_select")) {
            
            // enable selection mode
            textBox.setSelecting(true);
            MainCanvas.getInstance().updateMenus();
        }
        else if (command.equals("cancel")) {
            
            // cancel selection mode
            textBox.setActive(false);
            textBox.setSelecting(false);
            textBox.clearSelection();
            MainCanvas.getInstance().updateMenus();
        }
        else if (command.equals("send")) {
            
            // get selected text
            String message = textBox.getText(true);
            // An empty selection sends nothing and leaves the page as it is.
            if (message.length() > 0) {
                
                // The url string is appended directly, with no separator between it and the
                // selected text.
                RecordListScreen.getInstance().message = message
                        + Text.normalizeNumber(Strings.getString("url"));
                RecordListScreen.getInstance().showOn(getDisplay());
            }
        }
        else if (command.equals("close")) {
            closeScreen();
        }
    }

    protected void hideNotify()
    {
        super.hideNotify();
        // Clearing the listener stops the box reporting to this page while it is hidden.
        textBox.setListener(null);
    }
    
    protected void layoutChildren()
    {
        super.layoutChildren();
        
        // Resetting anchors and bounds on each pass undoes the centred placement from an earlier
        // pass before it is decided again below.
        layoutTextBox();
        
        // select minimum dimensions
        Size size = textBox.getPreferredSize();
        // The location is the sum of the page and box paddings on the left and on the top.
        size.setLocation(getPadding().getLeft() + textBox.getPadding().getLeft(), getPadding().getTop() + textBox.getPadding().getTop());
        // At most the room the display gives; a text taller than that is centred in that room.
        size.setSize(size.width, textBox.getMaxSize().getHeight());
        
        // The page is re-anchored on value 2 vertically, with bounds from -extentY to +extentY,
        // and keeps the 30-pixel side margins.
        if (size.height < textBox.getContentSize().height) {
            setAnchors(4, 2, 8, 2);
            setBounds(30, -size.extentY(true), -30, size.extentY(true));
        }
    }
    
    public boolean isModal() {
        return true;
    }
    
    public void setModel(Document model) {
        // The same model is not set a second time.
        if (textBox.getModel() != model) {
            textBox.setModel(model, true);
        }
    }
}
