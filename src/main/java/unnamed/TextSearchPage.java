/*
 * Singleton modal bar that searches text through a Searcher, which another page attaches with
 * setSearcher. Typing in the editor raises event 9, which restarts the search with the editor text
 * and the caseSensitive flag. The searcher reports back through onSearchEvent, which updates the
 * ScrollingText progress, refreshes the menus or shows the end message. The arrow buttons, the
 * LEFT and RIGHT keys and the "next" and "prev" commands step through results. Leaving the page
 * cancels the searcher and resets the progress. Each layout pass recomputes placement from the
 * current language and the arrow images.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import app.ui.Dialog;
import app.ui.Button;
import app.ui.Commandable;
import app.ui.Screen;
import app.ui.ScrollingText;
import app.ui.TextField;
import app.ui.Component;
import graphics.Images;
import theme.Theme;
import event.CommandListener;
import search.SearchEventListener;
import search.Searcher;
import persiasoft.microedition.midlet.Strings;

public final class TextSearchPage extends Screen implements CommandListener, SearchEventListener, Commandable 
{
    private static TextSearchPage instance;

    private Searcher searcher; // search driver
    private TextField editor; // text editor
    private Button smallButton; // text editor button
    private Button leftButton;
    private Button rightButton;
    final ScrollingText scrollText;
    /**
     * Starts true in the constructor. Callers may change it before showing the page, and
     * setSearcher leaves it as it found it.
     */
    boolean caseSensitive;
    
    public static TextSearchPage getInstance()
    {
        if (instance == null) {
            instance = new TextSearchPage();
        }
        return instance;
    }

    private TextSearchPage()
    { 
        setBackground("menu_bg");
        setLayout((byte) 1, 32);
        caseSensitive = true;
        
        // scrolling text
        scrollText = new ScrollingText("edit_search", "prgrs_fg", 0);
        add(scrollText);

        editor = new TextField();
        editor.setSingleLine(true);
        editor.setFont(Theme.getFont("edit"));
        editor.setPadding(2, 1, 2, 1);
        editor.setHandler(AppSettings.createHandler(AppSettings.toFlag(AppSettings.getInstance().language)));
        editor.setListener(this);
        add(editor);

        smallButton = new Button(Theme.getFont("small"));
        add(smallButton);
        editor.attachButton(smallButton);
        smallButton.setLayout((byte) 3, 16);

        leftButton = new Button("");
        leftButton.setSelectable(false);
        leftButton.setImage(Images.get("left"));
        leftButton.setPressedImage(Images.get("left_push"));
        leftButton.setFocusable(true);
        // The left image button steps forward ("next") and the right one backward ("prev"), the
        // same mapping handleKey uses for the LEFT and RIGHT keys.
        leftButton.setCommand("next");
        leftButton.setListener(this);
        add(leftButton);

        rightButton = new Button("");
        rightButton.setSelectable(false);
        rightButton.setImage(Images.get("right"));
        rightButton.setPressedImage(Images.get("right_push"));
        rightButton.setFocusable(true);
        rightButton.setCommand("prev");
        rightButton.setListener(this);
        add(rightButton);
    }

    protected int computeHeight() 
    {
        int leftSize = Images.get("left").getHeight();
        int rightSize = Images.get("right").getHeight();
        // Taller arrow image plus top padding. For example, images of 18 and 20 with padding 2
        // give 22.
        return Math.max(leftSize, rightSize) + getPadding().getTop();
    }

    public String getLeftCommand() {
        return "find_next";
    }

    public String getRightCommand() {
        return "cancel";
    }

    public String getMiddleCommand() {
        // Text in the editor gives the search menu. An empty editor gives the keyboard only on
        // devices without pointer events, and otherwise nothing.
        return editor.getText().length() > 0 ? "text_search_menu" : !AppSettings.getInstance().hasPointerEvents ? "keyboard" : "";
    }

    public String getHelpCommand() {
        // The keyboard key is hidden while a search is running.
        return (searcher != null && searcher.isRunning()) ? "" : "keyboard";
    }

    public String getTitle() {
        return "";
    }

    protected void onExit() 
    {
        super.onExit();
        
        // stop searching
        if (searcher != null) {
            // The progress resets only when a searcher exists; otherwise there is nothing to
            // cancel.
            searcher.cancel();
            scrollText.setPosition(0);
        }
    }
    
    protected void layoutChildren() {
        super.layoutChildren();
        
        // The bar sits just above the bottom item height. With an item height of 20 and
        // computeHeight 22, it spans -42 to -20.
        setBounds(0, -AppSettings.getInstance().itemHeight - computeHeight(), 0, 
                -AppSettings.getInstance().itemHeight);

        int leftWidth = Images.get("left").getWidth();
        leftButton.setLayout((byte) 2, 4);
        leftButton.setBounds(0, 0, leftWidth, 0);

        rightButton.setLayout((byte) 0, 8);
        int rightWidth = Images.get("right").getWidth();
        rightButton.setBounds(-rightWidth, 0, 0, 0);

        // The text and editor fill the gap between the two buttons with a 1-pixel margin, and the
        // small button with a 2-pixel margin.
        scrollText.setBounds(leftWidth + 1, 0, -rightWidth - 1, 0);
        editor.setBounds(leftWidth + 1, 0, -rightWidth - 1, 0);
        editor.setRightToLeft(AppSettings.isRightToLeft(AppSettings.getInstance().language));
        editor.setHandler(AppSettings.createHandler(AppSettings.toFlag(AppSettings.getInstance().language)));
        editor.setAlign((byte) 2);
        smallButton.setBounds(leftWidth + 2, 0, -rightWidth - 2, 0);
        smallButton.setHighlight(AppSettings.isRightToLeft(AppSettings.getInstance().language), (byte) 1);
        switch (AppSettings.getInstance().language) {
            case 0:
            case 1:
                scrollText.setAlign((byte) 1);
                break;
            case 2:
                scrollText.setAlign((byte) 4);
                break;
        }

        // The editor is re-initialized on every pass, so its cursor and the 10-line limit are
        // reapplied each time the page lays out.
        editor.initialize();
        editor.resetCursor();
        editor.setMaxLines((byte) 10);
    }

    public void onCommand(Object source, String command) {
        
        if (command.equals("cancel")) {
            closeScreen();
        }
        else if (command.equals("next") && searcher != null) {
            // Stepping needs a searcher; without one "next" and "prev" fall through and do
            // nothing.
            searcher.step(true);
        }
        else if (command.equals("prev") && searcher != null) {
            searcher.step(false);
        }
        else if (command.equals("keyboard")) {
            KeyboardInputScreen.getInstance().open(getDisplay(), 
                    AppSettings.toFlag(AppSettings.getInstance().language), editor.getText(), this);
        }
        else if (command.equals("keyboard_input")) {
            editor.setText(KeyboardInputScreen.getInstance().inputField.getText());
        }
    }

    public void onInputEvent(Component source, int eventCode, int value) {
        
        switch (eventCode) {
            
            case 9:
                if (source == editor) {
                    if (searcher != null) {
                        // The search restarts from the full editor text on each edit.
                        searcher.start(editor.getText(), true, caseSensitive);
                    }
                    // The menus are refreshed only while the page is on screen; the middle command
                    // depends on the editor text.
                    if (isShown()) {
                        MainCanvas.getInstance().updateMenus();
                    }
                    return;
                }
                break;
                
            case 10:
                if (source == editor) {
                    // Event 10 opens the keyboard only when no search is running, but it is
                    // consumed either way.
                    if (searcher == null || !searcher.isRunning()) {
                        onCommand(this, "keyboard");
                    }
                    return;
                }
        }
        super.onInputEvent(source, eventCode, value);
    }
    
    public void onSearchEvent(Searcher source, int eventCode) 
    {
        // Events from any searcher other than the current one, such as one replaced by
        // setSearcher, are ignored.
        if (searcher != source) {
            return;
        }
        switch (eventCode) {
            
            // Codes 1 and 4 set the progress length to the result count, code 2 advances it by
            // one, and code 8 empties it and shows the end message. Menus are refreshed only while
            // a display is set.
            case 1:
            case 4:
                scrollText.setLength(source.getResultCount());
                if (getDisplay() != null) {
                    MainCanvas.getInstance().updateMenus();
                }
                break;
                
            case 2:
                scrollText.advance();
                break;
                
            case 8:
                scrollText.setLength(0);
                Dialog.showMessage(Strings.getString("search_end"), 1);
                break;
        }
    }

    public boolean handleKey(int keycode) {
        switch (keycode) {
            
            // LEFT and RIGHT are consumed even when no searcher is set and nothing happens.
            case Canvas.LEFT: onCommand(null, "next"); return true;
            case Canvas.RIGHT: onCommand(null, "prev"); return true;
            default: return super.handleKey(keycode);
        }
    }

    public void setSearcher(Searcher searcher) {
        
        if (this.searcher != null) {
            // The old searcher is cancelled before it is replaced; any late events from it are
            // also filtered out in onSearchEvent.
            this.searcher.cancel();
        }
        this.searcher = searcher;
        
        // set editor content with the flag temporarily cleared
        boolean wasCaseSensitive = caseSensitive;
        // The searcher must be non-null, since getQuery is called on it without a check.
        caseSensitive = false;
        editor.setText(searcher.getQuery());
        caseSensitive = wasCaseSensitive;
    }

    public boolean isModal() {
        return true;
    }
}
