package xml;

import java.util.Hashtable;

import markup.Attribute;

/**
 * One step of a parse: 8 end of document, 16 element end, 64 element start, 128 text.
 */
public final class XmlEvent {
	
	
	private final int type;
	
	
	private final String name, text;
	
	
	private final Hashtable attributes;
	
	
	public XmlEvent( final int type, final String name, final String text, final Hashtable attributes ) {
		this.type = type;
		this.name = name;
		this.text = text;
		this.attributes = attributes;
	}
	
	
	public final int getType() {
		return type;
	}
	
	
	public final String getName() {
		return name;
	}
	
	
	public final String getText() {
		return text;
	}
	
	
	/**
	 * The element's attribute by name, or null.
	 */
	public final Attribute getAttribute( final String name ) {
		return ( Attribute ) attributes.get( name );
	}
	
	
}
