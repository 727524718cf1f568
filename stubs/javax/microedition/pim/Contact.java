/*
 * Stand-in for JSR-75 javax.microedition.pim.Contact: a name and phone numbers, parsed from a
 * "Name: phone, phone" line of the stand-in PIM's contacts file.
 */
package javax.microedition.pim;

public class Contact {
	public static final int FORMATTED_NAME = 105;
	public static final int TEL = 115;

	private String name;
	private String[] tels;

	Contact(String line) {
		int colon = line.lastIndexOf(':');
		name = line.substring(0, colon).trim();
		String phones = line.substring(colon + 1).trim();
		tels = phones.length() == 0 ? new String[0] : phones.split("\\s*,\\s*");
	}

	public int countValues(int field) {
		return field == TEL ? tels.length : 1;
	}

	public String getString(int field, int index) {
		return field == TEL ? tels[index] : name;
	}
}
