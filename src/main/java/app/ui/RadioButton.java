package app.ui;

/**
 * A button of a RadioGroup, checked or not; the checked image shows while it is selected.
 */
public final class RadioButton extends Button {

	private javax.microedition.lcdui.Image checkedImage;

	private RadioGroup group;

	public RadioButton( final String title ) {
		super( title );
	}

	public final void setCheckedImage( final String name ) {
		checkedImage = graphics.Images.get( name );
	}

	final void setGroup( final RadioGroup group ) {
		this.group = group;
	}

	/** Selecting a button of a group clears the others: at most one stays selected. */
	public final void setSelected( final boolean selected ) {
		for ( java.util.Enumeration e = ( selected && ( group != null ) ) ? group.items() : null; ( e != null ) && e.hasMoreElements(); ) {
			final Object item = e.nextElement();
			if ( item instanceof RadioButton )
				( ( RadioButton ) item ).selected = false;
		}
		this.selected = selected;
		repaint();
	}

	protected final javax.microedition.lcdui.Image currentImage() {
		return ( selected && ( checkedImage != null ) ) ? checkedImage : super.currentImage();
	}

	protected final void click() {
		super.click();
		if ( group != null )
			postEvent( 7, 0 );
	}
}
