package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;

import org.junit.After;
import org.junit.Test;

import app.ui.Dialog;
import app.ui.ListView;
import app.ui.Selector;
import app.ui.TextField;
import persiasoft.microedition.midlet.Strings;

public class SmsTest {

	private static String outbox() throws Exception {
		File f = new File("target/outbox.txt");
		// Before the first send there is no file, so the empty string serves as a starting point.
		if (!f.exists())
			return "";
		byte[] b = new byte[(int) f.length()];
		FileInputStream in = new FileInputStream(f);
		// Reads the whole file into the buffer in a single call.
		in.read(b);
		in.close();
		return new String(b, "UTF-8");
	}

	/** Selects two paragraphs of help, sends them, and gives the text chosen. */
	private static String selectAndSend() throws Exception {
		Phone.start();
		Phone.choose(4);
		Phone.sendCommand("do_select");
		// DOWN extends the selection started by do_select by one paragraph, so two paragraphs are
		// chosen.
		Phone.keys(Phone.DOWN);
		String text = ((Selector) Phone.field(SearchScreen.getInstance(), "list")).getText(true);
		Phone.sendCommand("send");
		return text;
	}

	private static void setText(final TextField field, final String text) {
		// The field is changed through Phone.onPhone, on the phone side, as these tests do with
		// every direct change to on-screen components.
		Phone.onPhone(new Runnable() {
			public void run() {
				field.setText(text);
			}
		});
	}

	@After
	public void endTheSelection() {
		Phone.onPhone(new Runnable() {
			public void run() {
				SearchScreen.getInstance().onCommand(null, "cancel");
			}
		});
	}

	@Test
	public void aSelectionOpensTheListOfNumberEntryAndContactLists() throws Exception {
		String text = selectAndSend();
		// A newline after the first character shows that more than one paragraph was selected.
		assertTrue(text.indexOf('\n') > 0);
		RecordListScreen lists = RecordListScreen.getInstance();
		assertSame(lists, Phone.top());
		// The number-entry row comes first, followed by the two lists from the contacts file,
		// Family and Work.
		assertEquals(3, lists.getItemCount());
		assertEquals(Strings.getString("enter_phone_number"), lists.getItemLabel(0));
		assertEquals("Family", lists.getItemLabel(1));
		assertEquals("Work", lists.getItemLabel(2));
		// The message starts with the selection and may have more text after it.
		assertTrue(lists.message.startsWith(text));
		Phone.keys(Phone.SOFT_LEFT);
	}

	@Test
	public void aTypedNumberReceivesTheTextAndAnInvalidOneNothing() throws Exception {
		selectAndSend();
		ListView rows = (ListView) Phone.field(RecordListScreen.getInstance(), "itemList");
		// Moves up to row 0, the number-entry row.
		while (rows.getSelectedIndex() > 0)
			Phone.keys(Phone.UP);
		Phone.keys(Phone.SELECT);
		assertTrue(Phone.top() instanceof PhoneNumberPage);
		String before = outbox();
		Phone.keys('1', '2', Phone.SOFT_RIGHT);
		// Sending the two-digit "12" adds nothing to the outbox.
		assertEquals(before, outbox());
		Phone.keys(Phone.SELECT);
		// -8 is the delete key, as in TextEntryTest. Its two presses remove "12", leaving only the
		// eleven digits typed after them.
		Phone.keys(-8, -8, '0', '9', '1', '2', '5', '5', '5', '0', '0', '0', '1', Phone.SOFT_RIGHT);
		String sent = outbox().substring(before.length());
		assertTrue(sent.startsWith("To: 09125550001\n" + RecordListScreen.getInstance().message));
		Phone.keys(Phone.SOFT_LEFT);
	}

	/** Sends a selection to the first contact list, Family. */
	private static ContactListPage openFamily() throws Exception {
		selectAndSend();
		ListView rows = (ListView) Phone.field(RecordListScreen.getInstance(), "itemList");
		// Moves down to row 1, the Family list.
		while (rows.getSelectedIndex() < 1)
			Phone.keys(Phone.DOWN);
		Phone.keys(Phone.SELECT);
		return (ContactListPage) Phone.top();
	}

	@Test
	public void theFilterKeepsMatchingContactsAndSendingPicksTheirPhone() throws Exception {
		ContactListPage page = openFamily();
		setText((TextField) Phone.field(page, "editor"), "Has");
		// The filter "Has" leaves one contact. It has a single number, so send goes straight to
		// it.
		assertEquals(1, page.list.getItemCount());
		String before = outbox();
		Phone.sendCommand("send");
		assertTrue(outbox().substring(before.length()).startsWith("To: 09127654321\n"));

		setText((TextField) Phone.field(page, "editor"), "");
		assertEquals(2, page.list.getItemCount());
		while (page.list.getSelectedIndex() > 0)
			Phone.keys(Phone.UP);
		Phone.sendCommand("send");
		// The first contact has two numbers, so a picker opens with both of them.
		assertTrue(Phone.top() instanceof OptionPickerScreen);
		assertEquals(2, ((OptionPickerScreen) Phone.top()).getItemCount());
		Phone.paint();
		// The painted picker must have been laid out taller than 16 pixels.
		assertTrue(((app.ui.Component) Phone.field(Phone.top(), "optionList")).getSize().height > 16);
		Phone.keys(Phone.DOWN, Phone.SELECT);
		// indexOf > 0 is used because the earlier send already comes first after "before".
		assertTrue(outbox().substring(before.length()).indexOf("To: +989351112233\n") > 0);
		assertSame(page, Phone.top());
		Phone.keys(Phone.SOFT_LEFT, Phone.SOFT_LEFT);
	}

	@Test
	public void aFilterThatMatchesNobodyOffersNoSend() throws Exception {
		TextField editor = (TextField) Phone.field(openFamily(), "editor");
		setText(editor, "zz");
		// With no contact left, the right soft key does not lead to send: SELECT opens the
		// keyboard screen.
		Phone.keys(Phone.SOFT_RIGHT, Phone.SELECT);
		assertSame(KeyboardInputScreen.getInstance(), Phone.top());
		setText(editor, "");
		Phone.keys(Phone.SOFT_LEFT, Phone.SOFT_LEFT, Phone.SOFT_LEFT);
	}

	@Test
	public void sendingNothingSelectedShowsTheMessage() throws Exception {
		Phone.start();
		Phone.choose(4);
		Phone.sendCommand("send");
		// Sending with nothing selected shows a dialog instead of the recipient list.
		assertTrue(Phone.top() instanceof Dialog);
		Phone.keys(Phone.SOFT_RIGHT);
	}
}
