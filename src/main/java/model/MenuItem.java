/*
 * Holds the title, command, icon and string attributes of one node of a menu or of the contents
 * tree. Its parent is set only from this package, when a MenuModel adds the node.
 */
package model;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * One node of a menu or of the contents tree: title, icon, command, named attributes, parent.
 */
public class MenuItem {
	
	
	private final String title, command;
	
	
	private final Image icon;
	
	
	private final Hashtable attributes = new Hashtable();
	
	
	/**
	 * Package-private so that MenuModel.add can set it; it stays null for a root or for a node
	 * never added.
	 */
	MenuModel parent;
	
	
	public MenuItem( final String title, final String command, final Image icon ) {
		this.title = title;
		this.command = command;
		this.icon = icon;
	}
	
	
	public final String getTitle() {
		return title;
	}
	
	
	public final Image getIcon() {
		return icon;
	}
	
	
	public final String getCommand() {
		return command;
	}
	
	
	public final MenuModel getParent() {
		return parent;
	}
	
	
	public final String getAttribute( final String name ) {
		return ( String ) attributes.get( name );
	}
	
	
	/**
	 * Hashtable refuses null names and values, so either one being null throws.
	 */
	public final void setAttribute( final String name, final String value ) {
		attributes.put( name, value );
	}
	
	
}
