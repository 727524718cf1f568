/*
 * Keeps an ordered list of Blocks, each made by add with its style and then filled by the caller.
 */
package model;

import java.util.Vector;

import layout.Block;
import typeset.TextStyle;

/**
 * Paragraphs (Blocks) of text runs and images, in order.
 */
public class Document {
	
	
	private final Vector blocks = new Vector();
	
	
	/**
	 * The new block goes at the end and is returned so the caller can add its text and images.
	 */
	public final Block add( final TextStyle style ) {
		final Block block = new Block( style );
		blocks.addElement( block );
		return block;
	}
	
	
	public final void clear() {
		blocks.removeAllElements();
	}
	
	
	public final int size() {
		return blocks.size();
	}
	
	
	/**
	 * An index outside 0 to size()-1 makes elementAt throw.
	 */
	public final Block getBlock( final int index ) {
		return ( Block ) blocks.elementAt( index );
	}
	
	
}
