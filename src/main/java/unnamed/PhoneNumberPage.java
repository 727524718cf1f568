package unnamed;

import app.ui.CommandProvider;
import app.ui.Container;
import app.ui.TextBox;
import app.ui.TextLabel;
import app.ui.Widget;
import common.PhoneValidator;
import text.Resources;
import event.ActionListener;
import messaging.Messenger;
import util.Strings;
import persiasoft.microedition.midlet.Localization;

/**
 * Page for typing a phone number by hand and sending it to the recipient.
 */
public final class PhoneNumberPage extends Container implements ActionListener, CommandProvider
{
    String recipient;
    
    private TextLabel dialog;
    private TextBox editor;
    
    public PhoneNumberPage()
    {
        setMargin(3, 2, 3, 2);
        setLayout((byte) 1, 32);
        setStyleName("menu");
        
        // dialog label
        dialog = new TextLabel();
        dialog.setFont(Resources.get("dialog"));
        dialog.setAlign((byte) 2);
        add(dialog);
        
        // editor
        editor = new TextBox();
        editor.setSingleLine(true);
        editor.setFont(Resources.get("default"));
        editor.setStyleName("edit");
        editor.setMargin(2, 1, 2, 1);
        // The template allows a leading plus followed by up to 14 digits.
        editor.setTemplate("+99999999999999");
        editor.setHint(AppSettings.getLabel(2));
        editor.setNumeric(true);
        editor.setListener(this);
        add(editor);
        editor.initialize();
        
        // The page spans from 2 * itemHeight + 4 above the bottom to itemHeight above it; with
        // itemHeight 20 that is -44 to -20, a band 24 pixels tall.
        setOffsets(0, -AppSettings.getInstance().itemHeight - (AppSettings.getInstance().itemHeight + 4), 
                0, -AppSettings.getInstance().itemHeight);

        dialog.setTitle(Localization.getString("phone_number"));

        // The label and editor swap sides by language, leaving a 2-pixel gap between them (103
        // against 105).
        switch (AppSettings.getInstance().language) {

            case 0:
            case 1:
                dialog.setPadding(8, 16, 8, 32);
                dialog.setOffsets(-103, 0, 0, 0);
                editor.setOffsets(0, 0, -105, 0);
                break;
            case 2:
                dialog.setPadding(4, 16, 4, 32);
                dialog.setOffsets(0, 0, 103, 0);
                editor.setOffsets(105, 0, 0, 0);
                break;
        }
    }
    
    public String getLeftCommand() {
        // The left soft key mirrors the middle one.
        return getMiddleCommand();
    }

    public String getRightCommand() {
        return "cancel";
    }

    public String getMiddleCommand() {
        // Pointer devices send directly; other devices get a menu instead.
        return AppSettings.getInstance().hasPointerEvents ? "send" : "phone_number_menu";
    }
    
    public String getHelpCommand() {
        return "keyboard";
    }

    public String getTitle() {
        return Localization.getString("phone_number");
    }

    public void onCommand(Object source, String command) {
        
        if (command.equals("cancel")) {
            dismiss();
        }
        else if (command.equals("send")) {
            // The page closes before validation, so an invalid number closes it without sending
            // anything.
            dismiss();
            String addr = Strings.normalize(editor.getText());
            if (PhoneValidator.isValid(addr)) {
                Messenger.send(recipient, addr);
            }
        }
        else if (command.equals("keyboard")) {
            KeyboardInputScreen.getInstance().open(getScreen(), 
                    2, editor.getText(), this);
        }
        else if (command.equals("keyboard_input")) {
            editor.setText(KeyboardInputScreen.getInstance().inputField.getText());
        }
    }

    public void onInputEvent(Widget source, int eventCode, int value) {
        
        // Only event 10 from the editor is handled; every other event is dropped and never passed
        // to the container.
        if (source == editor && eventCode == 10) {
            onCommand(this, "keyboard");
        }
    }
}
