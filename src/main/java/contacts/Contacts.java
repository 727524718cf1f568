package contacts;

import java.util.Enumeration;
import java.util.Vector;
import javax.microedition.pim.Contact;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMList;
import model.ListModel;
import text.Text;

/**
 * One contact list of the phone's address book (JSR-75 PIM), read when opened. Names and phone
 * numbers are kept in display form (Text.encode).
 */
public final class Contacts implements ListModel {
	/** One contact: its name and phone numbers. */
	public static final class Entry {
		public String name;
		public String[] phones;
	}

	private Vector entries = new Vector();

	public static String[] listNames() {
		return PIM.getInstance().listPIMLists(PIM.CONTACT_LIST);
	}

	/**
	 * Reads the named contact list, or gives null if it can't be read.
	 */
	public static Contacts openRecord(String name) {
		try {
			PIMList list = PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY, name);
			Contacts contacts = new Contacts();
			for (Enumeration items = list.items(); items.hasMoreElements();) {
				Contact contact = (Contact) items.nextElement();
				Entry entry = new Entry();
				entry.name = Text.encode(contact.getString(Contact.FORMATTED_NAME, 0));
				entry.phones = new String[contact.countValues(Contact.TEL)];
				for (int i = 0; i < entry.phones.length; i++)
					entry.phones[i] = Text.encode(contact.getString(Contact.TEL, i));
				contacts.entries.addElement(entry);
			}
			list.close();
			return contacts;
		} catch (Exception e) {
			return null;
		}
	}

	public int getItemCount() {
		return entries.size();
	}

	public Entry getItem(int index) {
		return (Entry) entries.elementAt(index);
	}

	public String getItemLabel(int index) {
		return getItem(index).name;
	}
}
