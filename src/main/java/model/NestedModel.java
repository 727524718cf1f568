package model;

import java.util.Vector;

/**
 * The rows of another ListModel whose labels contain a filter text.
 */
public final class NestedModel implements ListModel {
	
	
	private final ListModel subModel;
	
	
	private final Vector rows = new Vector();
	
	
	public NestedModel( final ListModel subModel, final String filter ) {
		this.subModel = subModel;
		for ( int i = 0; i < subModel.getItemCount(); i++ )
			if ( subModel.getItemLabel( i ).indexOf( filter ) >= 0 )
				rows.addElement( new Integer( i ) );
	}
	
	
	public final ListModel getSubModel() {
		return subModel;
	}
	
	
	/** This model's row as a row of the sub-model. */
	public final int mapIndex( final int index ) {
		return ( ( Integer ) rows.elementAt( index ) ).intValue();
	}
	
	
	public final int getItemCount() {
		return rows.size();
	}
	
	
	public final String getItemLabel( final int index ) {
		return subModel.getItemLabel( mapIndex( index ) );
	}
	
	
}
