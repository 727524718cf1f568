package app.ui;

import model.ListModel;
import model.MenuModel;

/**
 * The list of a Popup: SELECT sends the focused item's command to the listener.
 */
public class MenuList extends ListView {
	
	
	MenuModel model;
	
	
	event.CommandListener listener;
	
	
	public MenuList( final MenuModel model ) {
		super( model, typeset.Font.DEFAULT );
	}
	
	
	public void setModel( final ListModel model ) {
		this.model = ( MenuModel ) model;
		super.setModel( model );
		// Hidden until it has a menu to show
		setVisible( model != null );
	}
	
	
	public MenuModel getModel() {
		return model;
	}
	
	
	void fire() {
		listener.onCommand( this, model.getItem( getSelectedIndex() ).getCommand() );
	}
	
	
}
