/*
 * Shows a filterable contact list with an editor band at the bottom and a scroll bar at the side,
 * and sends the message field to the focused contact's phone number. Typing in the editor raises
 * event 9, which puts the text into the list filter and refreshes the menus. Activating a list
 * item raises event 10, which runs the same "send" branch as the soft key. The caller must set the
 * contacts and message fields before "send" runs, since onCommand reads both without a check. The
 * language setting picks the side for the scroll bar, and the layout flag, changed by the language
 * commands, sets the editor's direction.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import app.ui.Button;
import app.ui.Commandable;
import app.ui.Screen;
import app.ui.GridPanel;
import app.ui.ListView;
import app.ui.ScrollBar;
import app.ui.TextField;
import app.ui.Component;
import model.NestedModel;
import model.ListModel;
import graphics.Images;
import common.PhoneValidator;
import theme.Theme;
import event.CommandListener;
import messaging.Messenger;
import contacts.Contacts;
import text.Text;
import persiasoft.microedition.midlet.Strings;

/**
 * Contact picker with a filter editor above a scrollable list; "send" sends the message to
 * the phone number of the focused contact.
 */
public final class ContactListPage extends Screen implements CommandListener, Commandable
{
    /**
     * Indexed by the contact index that the "send" branch recovers, not by the row shown in the
     * list.
     */
    Contacts contacts; // contact book
    String message;
    
    ListView list;
    private TextField editor;
    private Button smallButton;
    private ScrollBar scrollBar;
    
    public ContactListPage()
    { 
        setBackground("layout_bg");
        
        scrollBar = new ScrollBar(false);
        scrollBar.setBackground("scroll_bg");
        scrollBar.setPressedBackground("scroll_bg_push");
        scrollBar.setThumbImages("scroll_thumb", "scroll_thumb_push");
        add(scrollBar);
        
        GridPanel lens = new GridPanel();
        lens.setBackground("lens");
        lens.setAnchors(4, 32, 4, 32);
        lens.expand(20);
        // Uses the same vertical offsets as the editor and small button set further down, so the
        // three share one band at the bottom.
        lens.setBounds(2, -AppSettings.getInstance().itemHeight - 4, 40, -2);
        add(lens);

        editor = new TextField();
        editor.setSingleLine(true);
        editor.setLayout((byte) 1, 32);
        editor.setFont(Theme.getFont("edit"));
        editor.setBackground("edit");
        editor.setPadding(2, 0, 2, 0);
        editor.setListener(this);
        add(editor);
        editor.initialize();

        smallButton = new Button(Theme.getFont("small"));
        smallButton.setAnchors(4, 32, 8, 32);
        add(smallButton);
        editor.attachButton(smallButton);


        // list
        list = new ListView();
        list.setScrollBar(false, scrollBar);
        list.setAlign((byte) 4);
        list.setFocusBackground("list_focus");
        list.setListener(this);
        add(list);
        
        // initialize screen bounds
        MainCanvas.applyScreenBounds(this);
        // scroll bar width
        int sbw = Images.get("scroll_thumb").getWidth();

        if (editor != null) {
            editor.setBounds(40, -AppSettings.getInstance().itemHeight - 4, -4, -2);
            // The button sits one pixel inside the editor on each side: 41 against 40, and -5
            // against -4.
            smallButton.setBounds(41, -AppSettings.getInstance().itemHeight - 4, -5, -2);
        }
        
        // Languages 0 and 1 put the scroll bar at the start edge and shift the list by its width.
        // Language 2 mirrors this with negative offsets. Any other value leaves the bar and the
        // list without bounds.
        switch (AppSettings.getInstance().language) {
            
            case 0:
            case 1:
                scrollBar.setAnchors(4, 16, 4, 32);
                if (editor != null) {
                    // The bottom offset "-itemHeight - 5" is one pixel beyond the editor band's
                    // top offset of "-itemHeight - 4". With an item height of 20 that gives -25
                    // against -24.
                    scrollBar.setBounds(0, 0, sbw, -AppSettings.getInstance().itemHeight - 5);
                    list.setBounds(sbw, 0, 0, -AppSettings.getInstance().itemHeight - 5);
                    // updateLayout uses the editor and the small button, so it runs only in this
                    // branch.
                    updateLayout();
                }
                else {
                    scrollBar.setBounds(0, 0, sbw, 0);
                    list.setBounds(sbw, 0, 0, 0);
                }
                break;
            case 2:
                scrollBar.setAnchors(8, 16, 8, 32);
                if (editor != null) {
                    scrollBar.setBounds(-sbw, 0, 0, -AppSettings.getInstance().itemHeight - 5);
                    list.setBounds(0, 0, -sbw, -AppSettings.getInstance().itemHeight - 5);
                    updateLayout();
                }
                else {
                    scrollBar.setBounds(-sbw, 0, 0, 0);
                    list.setBounds(0, 0, -sbw, 0);
                }
                break;
        }
    }
    
    /**
     * Rebuilds the editor's input handler from the layout flag, then sets direction to match.
     * Flags 0 and 1 give right-to-left with alignment 2 and button highlight 1. Flag 2 gives
     * left-to-right with alignment 1 and highlight 2. Other flags change only the handler.
     */
    private void updateLayout() {
        
        editor.setHandler(AppSettings.createHandler(AppSettings.toFlag(AppSettings.getInstance().layoutFlag)));
        switch (AppSettings.getInstance().layoutFlag) {
            case 0:
            case 1:
                editor.setRightToLeft(true);
                editor.setAlign((byte) 2);
                smallButton.setHighlight(true, (byte) 1);
                break;
            case 2:
                editor.setRightToLeft(false);
                editor.setAlign((byte) 1);
                smallButton.setHighlight(true, (byte) 2);
                break;
        }
    }

    public String getLeftCommand() {
        // An empty list offers no send command.
        return list.getItemCount() > 0 ? "send" : "";
    }

    public String getRightCommand() {
        return "return";
    }

    public String getMiddleCommand() {
        // The middle menu has a separate variant for an empty list, such as when the filter
        // matches nothing.
        return list.getItemCount() > 0 ? "contact_menu" : "contact_empty_menu";
    }
    
    public String getHelpCommand() {
        return "keyboard";
    }

    public String getTitle() {
        return Strings.getString("phone_number");
    }

    public void onCommand(Object source, String command) {
        
        if (command.equals("return")) {
            closeScreen();
        }
        else if (command.equals("arabic_farsi")) {
            // The language commands store the flag in the settings and reapply the editor
            // direction at once, without a relayout.
            AppSettings.getInstance().setLayoutFlag(0);
            updateLayout();
        }
        else if (command.equals("english")) {
            AppSettings.getInstance().setLayoutFlag(2);
            updateLayout();
        }
        else if (command.equals("send")) {
            // Each NestedModel level maps the focused position to an index in the next level, so
            // after the walk i indexes contacts rather than the shown list.
            ListModel model = list.getModel();
            // For example, with one filtering level showing contacts 3 and 8, a focus on row 1
            // ends the walk with i = 8.
            int i = list.getSelectedIndex();
            while (model instanceof NestedModel) {
                i = ((NestedModel)model).mapIndex(i);
                model = ((NestedModel)model).getSubModel();
            }
            String[] phones = contacts.getItem(i).phones;
            // A contact with no numbers does nothing. A single number is normalized and validated
            // first, and an invalid one is dropped without notice. Several numbers go to the
            // picker screen unnormalized, together with the message.
            if (phones.length > 0) {
                if (phones.length == 1) {
                    String addr = Text.normalizeNumber(phones[0]);
                    if (PhoneValidator.isValid(addr)) {
                        Messenger.send(message, addr);
                    }
                }
                else {
                    OptionPickerScreen.show(getDisplay(), message, phones);
                }
            }
        }
        else if (command.equals("keyboard")) {
            // The "keyboard_input" branch below reads the keyboard screen's input field back, so
            // the open call passes this page as its listener.
            KeyboardInputScreen.getInstance().open(getDisplay(), 
                    AppSettings.toFlag(AppSettings.getInstance().layoutFlag), editor.getText(), this);
        }
        else if (command.equals("keyboard_input")) {
            editor.setText(KeyboardInputScreen.getInstance().inputField.getText());
        }
    }

    public void onInputEvent(Component source, int eventCode, int value) {
        
        // The menus are refreshed after filtering because the left and middle commands depend on
        // whether the list is empty.
        if (source == editor && eventCode == 9) {
            list.setFilter(editor.getText());
            MainCanvas.getInstance().updateMenus();
        }
        else if (source == list && eventCode == 10) {
            onCommand(null, "send");
        }
        else {
            // Events from other sources and other codes fall through to Screen.
            super.onInputEvent(source, eventCode, value);
        }
    }

    /**
     * UP and DOWN always go to the list, even while the editor holds focus.
     */
    public boolean handleKey(int keycode) {
        switch (keycode) {
            default:
                return super.handleKey(keycode);
            case Canvas.UP:
            case Canvas.DOWN:
                return list.handleKey(keycode);
        }
    }
}
