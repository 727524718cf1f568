package unnamed;

import app.ui.CommandProvider;
import app.ui.Container;
import app.ui.Selector;
import graphics.Size;
import model.Model;
import text.Selection;
import event.ActionListener;
import search.TextSearcher;
import util.Strings;
import persiasoft.microedition.midlet.Localization;

/**
 * Modal text viewer: the user can select a range and send it on as a message, or search the text.
 */
public final class MessagePage extends Container implements ActionListener, CommandProvider 
{
    private String title;
    private Selector textBox;
    private TextSearcher searchDriver;

    public MessagePage(String title)
    {
        this.title = title;

        setMargin(3, 3, 3, 3);
        setStyleName("message_bg");

        // message area
        textBox = new Selector();
        textBox.setEditable(false).setEnabled(false);
        textBox.setOutline(true);
        textBox.setCommandsEnabled(false);
        textBox.setListener(this);
        textBox.setActive(false);
        add(textBox);
        textBox.initialize();

        // search engine
        searchDriver = new TextSearcher();

        layoutTextBox();
    }

    private void layoutTextBox()
    {
        setPadding(4, 16, 8, 32);
        // The page is inset 30 pixels on each side and itemHeight + 10 from the top and bottom.
        setOffsets(30, AppSettings.getInstance().itemHeight + 10, -30, -AppSettings.getInstance().itemHeight - 10);
        textBox.setEditing(AppSettings.isValidIndex(AppSettings.getInstance().language));
        textBox.setHintText(AppSettings.getInstance().simpleResources.getDefault());
    }
    
    public String getLeftCommand() {
        
        // With no items the only commands are the text menu and close; with items, the commands
        // move between select and send, with cancel.
        if (!textBox.hasItems()) {
            return "";
        }
        return textBox.hasSelection() ? "send" : "do_select";
    }

    public String getRightCommand() {
        return textBox.hasItems() ? "cancel" : "close";
    }

    public String getMiddleCommand() 
    {
        if (!textBox.hasItems()) {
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
        // Pending input is cleared before any command is handled.
        textBox.clearPending();
        
        if (command.equals("search") || command.equals("search_text")) {
            
            // initialize the search
            Selection selection = textBox.getSelection();
            textBox.select(selection.start, textBox.getOffset(selection.start, selection.end), 
                    (byte) 2);
            // The searcher is bound before setSearcher loads its query into the editor.
            // caseSensitive is set to false after setSearcher, because setSearcher restores the
            // previous value.
            searchDriver.bind(textBox, TextSearchPage.getInstance());
            TextSearchPage.getInstance().scrollText.setEnabled(true);
            TextSearchPage.getInstance().setSearcher(searchDriver);
            TextSearchPage.getInstance().caseSensitive = false;
            TextSearchPage.getInstance().showFrom(getScreen());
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
            textBox.reset();
            MainCanvas.getInstance().updateMenus();
        }
        else if (command.equals("send")) {
            
            // get selected text
            String message = textBox.getText(true);
            // An empty selection sends nothing; otherwise the normalized "url" string is appended
            // to the message.
            if (message.length() > 0) {
                
                RecordListScreen.getInstance().messageText = new StringBuffer().append(message)
                        .append(Strings.normalize(Localization.getString("url"))).toString();
                RecordListScreen.getInstance().showFrom(getScreen());
            }
        }
        else if (command.equals("close")) {
            dismiss();
        }
    }

    protected void hideNotify()
    {
        super.hideNotify();
        // Clearing the listener stops search callbacks while the page is hidden.
        textBox.setSearchListener(null);
    }
    
    protected void layoutChildren()
    {
        super.layoutChildren();
        
        // The base padding and offsets are reapplied on every pass, so the override below holds
        // only while its condition is true.
        layoutTextBox();
        
        // select minimum dimensions
        Size size = textBox.preferredSize();
        size.setLocation(getBorder().getLeft() + textBox.getBorder().getLeft(), getBorder().getTop() + textBox.getBorder().getTop());
        // With the height fixed at 20, the condition is true whenever the content is taller than
        // 20 pixels.
        size.setSize(size.width, 20);
        
        if (size.height < textBox.getContentSize().height) {
            setPadding(4, 2, 8, 2);
            setOffsets(30, -size.extentY(true), -30, size.extentY(true));
        }
    }
    
    public boolean isModal() {
        return true;
    }
    
    public void setModel(Model model) {
        // The model is set only when it is a different object, so setting the same model again
        // does not trigger setModel.
        if (textBox.getModel() != model) {
            textBox.setModel(model, true);
        }
    }
}
