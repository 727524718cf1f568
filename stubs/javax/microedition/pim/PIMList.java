/*
 * Stand-in for JSR-75 javax.microedition.pim.PIMList: one contact list read by the stand-in PIM.
 */
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

public class PIMList {
	Vector items = new Vector();

	public Enumeration items() {
		return items.elements();
	}

	public void close() {
	}
}
