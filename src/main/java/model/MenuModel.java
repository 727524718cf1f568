package model;

import java.util.Vector;

/**
 * A node with children, listed as rows. A hierarchical model walks a tree: select descends into
 * a child that has children, climb goes back; the rows are the current node's children.
 */
public class MenuModel extends MenuItem implements ListModel {
	
	
	private final Vector children = new Vector();
	
	
	private MenuModel current = this;
	
	
	private boolean hierarchical;
	
	
	public MenuModel( final String title, final String command ) {
		super( title, command, null );
	}
	
	
	/** A model that walks the tree under root. */
	public MenuModel( final MenuModel root ) {
		this( root.getTitle(), root.getCommand() );
		current = root;
	}
	
	
	public final void add( final MenuItem item ) {
		children.addElement( item );
		item.parent = this;
	}
	
	
	public final void setHierarchical( final boolean hierarchical ) {
		this.hierarchical = hierarchical;
	}
	
	
	/** The node whose children are the rows. */
	public final MenuModel getCurrentNode() {
		return current;
	}
	
	
	public final MenuItem getItem( final int index ) {
		return ( MenuItem ) current.children.elementAt( index );
	}
	
	
	public final int getItemCount() {
		return current.children.size();
	}
	
	
	public final String getItemLabel( final int index ) {
		return getItem( index ).getTitle();
	}
	
	
	/** Descends into the row's node when hierarchical and it has children; true when it did. */
	public final boolean select( final int index ) {
		final MenuItem item = getItem( index );
		if ( hierarchical && ( item instanceof MenuModel ) && ( ( MenuModel ) item ).children.size() > 0 ) {
			current = ( MenuModel ) item;
			return true;
		}
		return false;
	}
	
	
	/** Climbs back one level: the row of the node left, or -1 at the top. */
	public final int climb() {
		final MenuModel node = current;
		if ( ( node == this ) || ( node.parent == null ) )
			return -1;
		current = node.parent;
		return current.children.indexOf( node );
	}
	
	
}
