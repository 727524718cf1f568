/*
 * One-line numeric editor next to a label, for typing a phone number by hand. "send" closes the
 * page, normalizes and validates the text, and sends the message field to it; an invalid number is
 * dropped without notice. The caller must set the message field before sending. On pointer devices
 * both soft keys read "send"; on others they open the phone number menu. Event 10 from the editor,
 * or the help key, opens the full keyboard screen, whose text comes back through "keyboard_input".
 */
package unnamed;

import app.ui.Commandable;
import app.ui.Screen;
import app.ui.TextField;
import app.ui.TextLabel;
import app.ui.Component;
import common.PhoneValidator;
import theme.Theme;
import event.CommandListener;
import messaging.Messenger;
import text.Text;
import persiasoft.microedition.midlet.Strings;

/**
 * Page for typing a phone number by hand and sending the message to it.
 */
public final class PhoneNumberPage extends Screen implements CommandListener, Commandable
{
    String message;
    
    private TextLabel dialog;
    private TextField editor;
    
    public PhoneNumberPage()
    {
        setPadding(3, 2, 3, 2);
        setLayout((byte) 1, 32);
        setBackground("menu");
        
        // dialog label
        dialog = new TextLabel();
        dialog.setFont(Theme.getFont("dialog"));
        dialog.setAlign((byte) 2);
        add(dialog);
        
        // editor
        editor = new TextField();
        editor.setSingleLine(true);
        editor.setFont(Theme.getFont("default"));
        editor.setBackground("edit");
        editor.setPadding(2, 1, 2, 1);
        // The mask is a plus sign followed by fourteen digit places.
        editor.setTemplate("+99999999999999");
        // Input handler 2 is fixed here, unlike the contact page, which derives it from the layout
        // flag.
        editor.setHandler(AppSettings.createHandler(2));
        editor.setNumeric(true);
        editor.setListener(this);
        add(editor);
        editor.initialize();
        
        // The page spans from two item heights plus 4 above the bottom to one item height above
        // it. With an item height of 20, that is -44 to -20.
        setBounds(0, -AppSettings.getInstance().itemHeight - (AppSettings.getInstance().itemHeight + 4), 
                0, -AppSettings.getInstance().itemHeight);

        dialog.setTitle(Strings.getString("phone_number"));

        switch (AppSettings.getInstance().language) {

            // The label is 103 wide and the editor stops 105 from the same edge, which leaves a
            // 2-pixel gap. Language 2 mirrors the sides.
            case 0:
            case 1:
                dialog.setAnchors(8, 16, 8, 32);
                dialog.setBounds(-103, 0, 0, 0);
                editor.setBounds(0, 0, -105, 0);
                break;
            case 2:
                dialog.setAnchors(4, 16, 4, 32);
                dialog.setBounds(0, 0, 103, 0);
                editor.setBounds(105, 0, 0, 0);
                break;
        }
    }
    
    public String getLeftCommand() {
        return getMiddleCommand();
    }

    public String getRightCommand() {
        return "cancel";
    }

    public String getMiddleCommand() {
        return AppSettings.getInstance().hasPointerEvents ? "send" : "phone_number_menu";
    }
    
    public String getHelpCommand() {
        return "keyboard";
    }

    public String getTitle() {
        return Strings.getString("phone_number");
    }

    public void onCommand(Object source, String command) {
        
        if (command.equals("cancel")) {
            closeScreen();
        }
        else if (command.equals("send")) {
            // The page closes before validation, so an invalid number still ends the page.
            closeScreen();
            String addr = Text.normalizeNumber(editor.getText());
            if (PhoneValidator.isValid(addr)) {
                Messenger.send(message, addr);
            }
        }
        else if (command.equals("keyboard")) {
            KeyboardInputScreen.getInstance().open(getDisplay(), 
                    2, editor.getText(), this);
        }
        else if (command.equals("keyboard_input")) {
            editor.setText(KeyboardInputScreen.getInstance().inputField.getText());
        }
    }

    public void onInputEvent(Component source, int eventCode, int value) {
        
        if (source == editor && eventCode == 10) {
            onCommand(this, "keyboard");
        }
    }
}
