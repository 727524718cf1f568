/*
 * Stand-in for JSR-75 javax.microedition.pim.PIM (the phone's address book), only what
 * contacts.Contacts calls. Contact lists come from a UTF-8 text file named by the system property
 * "contacts.file" (default stubs/contacts.txt): a "[List name]" line starts a list, and each
 * "Name: phone, phone" line under it is a contact. A missing file is an empty address book.
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

public class PIM {
	public static final int CONTACT_LIST = 1;
	public static final int READ_ONLY = 1;

	private Vector names = new Vector();
	private Hashtable lists = new Hashtable();

	public static PIM getInstance() {
		PIM pim = new PIM();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				new FileInputStream(System.getProperty("contacts.file", "stubs/contacts.txt")), "UTF-8"))) {
			PIMList list = null;
			for (String line; (line = in.readLine()) != null;) {
				line = line.trim();
				if (line.startsWith("[") && line.endsWith("]")) {
					list = new PIMList();
					String name = line.substring(1, line.length() - 1).trim();
					pim.names.addElement(name);
					pim.lists.put(name, list);
				} else if (list != null && line.indexOf(':') > 0) {
					list.items.addElement(new Contact(line));
				}
			}
		} catch (IOException e) {
			// no file: no lists
		}
		return pim;
	}

	public String[] listPIMLists(int pimListType) {
		String[] result = new String[names.size()];
		names.copyInto(result);
		return result;
	}

	public PIMList openPIMList(int pimListType, int mode, String name) {
		return (PIMList) lists.get(name);
	}
}
