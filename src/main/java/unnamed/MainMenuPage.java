/*
 * Singleton main menu that lists five entries in a Selector backed by a Document model.
 * setContacts must run before updateMenuItems, because updateMenuItems reads the menuItems array
 * that setContacts builds. updateMenuItems clears and refills the model with the current language
 * direction, so it can be called again after a language change. "select", from the soft key or
 * from event 10 on the list, dispatches on the focused row. Row 0 opens the content screen, row 1
 * opens the settings, and rows 2 to 4 open resources whose id is offset by the language number.
 */
package unnamed;

import app.ui.Dialog;
import app.ui.Commandable;
import app.ui.Screen;
import app.ui.Selector;
import app.ui.Component;
import model.Document;
import graphics.ListItem;
import typeset.Font;
import theme.Theme;
import layout.Block;
import typeset.TextStyle;
import data.ContactStore;
import event.CommandListener;
import text.Text;
import persiasoft.microedition.midlet.Strings;

public final class MainMenuPage extends Screen implements CommandListener, Commandable
{
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static MainMenuPage instance;

    private Selector menuList;
    private Document menuModel;
    private ListItem[] menuItems; // options list
    
    public static MainMenuPage getInstance() 
    {
        if (instance == null) {
            instance = new MainMenuPage();
        }
        return instance;
    }

    private MainMenuPage() 
    {
        setBackground("mainPage_bg");
        
        menuList = new Selector();
        menuList.initialize();
        // The list starts inactive, and it is only marked ready once updateMenuItems has filled
        // the model.
        menuList.setActive(false);
        menuList.setLoop(true);
        menuList.setListener(this);
        menuList.setWrap(true);
        menuList.setEditable(false).setEnabled(false);
        add(menuList);
        menuList.setFocusBackground("list_focus");
        
        // menu list and model
        menuModel = new Document();
        menuList.setModel(menuModel, false);
        
        // At construction this only applies the screen bounds, the same step onShown repeats on
        // later shows.
        onShown();
    }

    /** After the font size changed: the page takes the new bar height and lays out again. */
    public void layoutPage()
    {
        MainCanvas.applyScreenBounds(this);
        // New bounds alone do not lay out again; the flag asks for a fresh layout pass.
        setNeedsLayout(true);
    }

    protected void onShown() 
    {
        MainCanvas.applyScreenBounds(this);
    }

    public String getLeftCommand() {
        return "select";
    }

    public String getRightCommand() {
        return "exit";
    }

    public String getMiddleCommand() {
        return "select";
    }
    
    public String getHelpCommand() {
        return null;
    }

    public String getTitle() {
        return Strings.getString("program");
    }

    public void onCommand(Object source, String command)
    {
        if (command.equals("select")) {
            // Rows follow the order in which updateMenuItems adds them: 0 contents, 1 settings, 2
            // about program, 3 about owner, 4 help. Any other index does nothing.
            switch (menuList.getSelectedIndex()) {
                case 0:
                    // The progress dialog goes up before the content screen is built and pushed.
                    Dialog.showProgress(Strings.getString("wait"));
                    ContentScreen.getInstance().showOn(MainCanvas.getInstance());
                    MainCanvas.getInstance().pushScreen(ContentScreen.getInstance());
                    break;
                case 1:
                    SettingsScreen.getInstance().showOn(MainCanvas.getInstance());
                    break;
                case 2:
                    // Resource ids step with the language: language 0 opens 21, 1 opens 22 and 2
                    // opens 23. About owner uses 18 to 20, and help uses 24 to 26.
                    MainCanvas.getInstance().openResource(21 + AppSettings.getInstance().language, "about_program");
                    break;
                case 3:
                    MainCanvas.getInstance().openResource(18 + AppSettings.getInstance().language, "about_owner");
                    break;
                case 4:
                    MainCanvas.getInstance().openResource(24 + AppSettings.getInstance().language, "help");
                    break;
            }
        }
    }

    public void onInputEvent(Component source, int eventCode, int value) {
        if (source == menuList && eventCode == 10) {
            onCommand(source, "select");
        }
    }

    public void setContacts(ContactStore contacts) {
        
        // create menu items
        // The store must hold at least six contacts (indices 0 to 5). Progress goes from 82 to 92
        // in steps of 2.
        menuItems = new ListItem[6];
        for (int i = 0; i < menuItems.length; ++i) {
            // Slot i wraps contact i, so the slots line up with the store's first six entries.
            menuItems[i] = new ListItem(contacts.getContact(i));
            NoorMIDlet.setProgress(80 + 2*(i + 1));
        }
        
        updateMenuItems();
    }

    public void updateMenuItems() 
    {
        // item style for menus
        TextStyle style = Theme.getTextStyle("biDirectional");
        // The bidi flag comes from the language, and alignment follows it: 2 for right-to-left, 1
        // otherwise. The shared theme style object is changed in place.
        style.bidi = AppSettings.isRightToLeft(AppSettings.getInstance().language);
        // Clearing first lets repeated calls rebuild the list rather than append a second copy.
        menuModel.clear();
        style.align = style.bidi ? (byte) 2 : (byte) 1;

        // default font
        Font font = Theme.getFont("default");

        // contents
        Block text = menuModel.add(style);
        // The looked-up spacing prefix goes in front of every label, separating the text from the
        // attached item.
        String spaces = Text.lookup(" ");
        text.setItem(menuItems[0]);
        text.addText(spaces + Strings.getString(Text.lookup("content")), font, null);
        
        // settings
        text = menuModel.add(style);
        text.setItem(menuItems[2]);
        text.addText(spaces + Strings.getString(Text.lookup("setting")), font, null);
        
        // about program
        text = menuModel.add(style);
        text.setItem(menuItems[3]);
        text.addText(spaces + Strings.getString(Text.lookup("about_program")), font, null);
        
        // about owner
        text = menuModel.add(style);
        text.setItem(menuItems[4]);
        text.addText(spaces + Strings.getString(Text.lookup("about_owner")), font, null);
        
        // help
        text = menuModel.add(style);
        text.setItem(menuItems[5]);
        text.addText(spaces + Strings.getString(Text.lookup("help")), font, null);
        
        // Ready is set only after all rows exist, so the list never shows a half-built model.
        menuList.setReady(true);
    }
}
