package unnamed;

import app.ui.Button;
import app.ui.CommandProvider;
import app.ui.Container;
import app.ui.GridPanel;
import app.ui.ItemList;
import app.ui.ScrollBar;
import app.ui.TextBox;
import app.ui.Widget;
import model.Chained;
import model.Item;
import graphics.Images;
import common.PhoneValidator;
import text.Resources;
import event.ActionListener;
import messaging.Messenger;
import contacts.Contacts;
import util.Strings;
import persiasoft.microedition.midlet.Localization;

/**
 * Contact picker with a filter editor above a scrollable list; "send" messages the recipient with
 * the phone number of the focused contact.
 */
public final class ContactListPage extends Container implements ActionListener, CommandProvider
{
    Contacts contacts; // contact book
    String recipient;
    
    ItemList list;
    private TextBox editor;
    private Button smallButton;
    private ScrollBar scrollBar;
    
    public ContactListPage()
    { 
        setStyleName("layout_bg");
        
        scrollBar = new ScrollBar(false);
        scrollBar.setStyleName("scroll_bg");
        scrollBar.setPushedStyle("scroll_bg_push");
        scrollBar.setThumbStyles("scroll_thumb", "scroll_thumb_push");
        add(scrollBar);
        
        GridPanel lens = new GridPanel();
        lens.setStyleName("lens");
        lens.setPadding(4, 32, 4, 32);
        lens.expand(20);
        // Uses the same vertical offsets as the editor and button below, so the lens, editor and
        // button share one band at the bottom.
        lens.setOffsets(2, -AppSettings.getInstance().itemHeight - 4, 40, -2);
        add(lens);

        editor = new TextBox();
        editor.setSingleLine(true);
        editor.setLayout((byte) 1, 32);
        editor.setFont(Resources.get("edit"));
        editor.setStyleName("edit");
        editor.setMargin(2, 0, 2, 0);
        editor.setListener(this);
        add(editor);
        editor.initialize();

        smallButton = new Button(Resources.get("small"));
        smallButton.setPadding(4, 32, 8, 32);
        add(smallButton);
        editor.attachButton(smallButton);


        // list
        list = new ItemList();
        list.attachScroll(false, scrollBar);
        list.setAlign((byte) 4);
        list.setFocusStyle("list_focus");
        list.setListener(this);
        add(list);
        
        // initialize screen bounds
        MainCanvas.getInstance().applyScreenBounds(this);
        // scroll bar width
        int sbw = Images.get("scroll_thumb").getWidth();

        if (editor != null) {
            editor.setOffsets(40, -AppSettings.getInstance().itemHeight - 4, -4, -2);
            smallButton.setOffsets(41, -AppSettings.getInstance().itemHeight - 4, -5, -2);
        }
        
        // Languages 0 and 1 put the scroll bar at the left edge and language 2 mirrors it to the
        // right; any other value leaves both offsets unset. The bottom offset of -itemHeight - 5
        // stops one pixel above the editor band: with itemHeight 20 the list ends at -25 and the
        // editor starts at -24.
        switch (AppSettings.getInstance().language) {
            
            case 0:
            case 1:
                scrollBar.setPadding(4, 16, 4, 32);
                if (editor != null) {
                    scrollBar.setOffsets(0, 0, sbw, -AppSettings.getInstance().itemHeight - 5);
                    list.setOffsets(sbw, 0, 0, -AppSettings.getInstance().itemHeight - 5);
                    updateLayout();
                }
                else {
                    scrollBar.setOffsets(0, 0, sbw, 0);
                    list.setOffsets(sbw, 0, 0, 0);
                }
                break;
            case 2:
                scrollBar.setPadding(8, 16, 8, 32);
                if (editor != null) {
                    scrollBar.setOffsets(-sbw, 0, 0, -AppSettings.getInstance().itemHeight - 5);
                    list.setOffsets(0, 0, -sbw, -AppSettings.getInstance().itemHeight - 5);
                    updateLayout();
                }
                else {
                    scrollBar.setOffsets(-sbw, 0, 0, 0);
                    list.setOffsets(0, 0, -sbw, 0);
                }
                break;
        }
    }
    
    /**
     * Hint, line mode, alignment and button highlight all follow layoutFlag; values other than 0,
     * 1 and 2 keep whatever the editor had before.
     */
    private void updateLayout() {
        
        editor.setHint(AppSettings.getLabel(AppSettings.toFlag(AppSettings.getInstance().layoutFlag)));
        switch (AppSettings.getInstance().layoutFlag) {
            case 0:
            case 1:
                editor.setMultiline(true);
                editor.setAlign((byte) 2);
                smallButton.setHighlight(true, (byte) 1);
                break;
            case 2:
                editor.setMultiline(false);
                editor.setAlign((byte) 1);
                smallButton.setHighlight(true, (byte) 2);
                break;
        }
    }

    public String getLeftCommand() {
        // An empty contact book offers no send command.
        return contacts.getItemCount() > 0 ? "send" : "";
    }

    public String getRightCommand() {
        return "return";
    }

    public String getMiddleCommand() {
        return contacts.getItemCount() > 0 ? "contact_menu" : "contact_empty_menu";
    }
    
    public String getHelpCommand() {
        return "keyboard";
    }

    public String getTitle() {
        return Localization.getString("phone_number");
    }

    public void onCommand(Object source, String command) {
        
        if (command.equals("return")) {
            dismiss();
        }
        else if (command.equals("arabic_farsi")) {
            // Only the editor settings from updateLayout are refreshed here; the scroll bar and
            // list offsets chosen in the constructor stay as they were.
            AppSettings.getInstance().setLanguage(0);
            updateLayout();
        }
        else if (command.equals("english")) {
            AppSettings.getInstance().setLanguage(2);
            updateLayout();
        }
        else if (command.equals("send")) {
            // Each Chained level maps the focused position to an index in the next level, so after
            // the walk i indexes contacts rather than the shown list.
            Item item = list.getHead();
            int i = list.getIndex();
            while (item instanceof Chained) {
                i = ((Chained)item).translate(i);
                item = ((Chained)item).next();
            }
            String[] phones = contacts.getItem(i).phones;
            // No phones does nothing, one phone is sent at once, and several open a picker; a
            // single number that fails validation is dropped without a message.
            if (phones.length > 0) {
                if (phones.length == 1) {
                    String addr = Strings.normalize(phones[0].toString());
                    if (PhoneValidator.isValid(addr)) {
                        Messenger.send(recipient, addr);
                    }
                }
                else {
                    OptionPickerScreen.show(getScreen(), recipient, phones);
                }
            }
        }
        else if (command.equals("keyboard")) {
            KeyboardInputScreen.getInstance().open(getScreen(), 
                    AppSettings.toFlag(AppSettings.getInstance().layoutFlag), editor.getText(), this);
        }
        else if (command.equals("keyboard_input")) {
            editor.setText(KeyboardInputScreen.getInstance().inputField.getText());
        }
    }

    public void onInputEvent(Widget source, int eventCode, int value) {
        
        // Every edit refilters the list, and the menus are refreshed so the soft keys match.
        if (source == editor && eventCode == 9) {
            list.setFilter(editor.getText());
            MainCanvas.getInstance().updateMenus();
        }
        else if (source == list && eventCode == 10) {
            onCommand(null, "send");
        }
        else {
            super.onInputEvent(source, eventCode, value);
        }
    }

    /**
     * Keys 1 and 6 always go to the list, even while the editor holds focus.
     */
    public boolean onKey(int keycode) {
        switch (keycode) {
            default:
                return super.onKey(keycode);
            case 1:
            case 6:
                return list.onKey(keycode);
        }
    }
}
