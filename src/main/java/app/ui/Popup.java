package app.ui;

public class Popup extends Screen {
	
	
	private MenuList menu;
	
	
	private int anchorX, anchorY, anchorFlags;
	
	
	public Popup( final typeset.Font font, final String id, final String skin, final String focusedBackground, final String focusedSkin ) {
		menu = new MenuList( null );
		menu.setFont( font );
		menu.setBackground( null );
		menu.setFocusBackground( skin );
		menu.getRenderer( false ).setText( null );
		menu.getRenderer( false ).setBackgrounds( null, null );
		add( menu );
		menu.arrange();
	}
	
	
	public final void open( final Display display, final int x, final int y, final int anchorFlags, final event.CommandListener listener ) {
		anchorX = x;
		anchorY = y;
		this.anchorFlags = anchorFlags;
		this.menu.listener = listener;
		showOn( display );
	}
	
	
	private void reposition() {
		geom.Rect newBounds;
		geom.Size contentSize;
		int x, y;
		
		// Set the new position of the popup
		contentSize = getPreferredSize();
		newBounds = new geom.Rect( 0, 0, contentSize.width, contentSize.height );
		// Clamps the popup size to the display's clip bounds.
		newBounds.fitInto( getDisplay().getClipBounds() );
		
		x = anchorX;
		y = anchorY;
		// Flags match the anchor values: 8 puts the right edge at x, 1 centres on x, otherwise the
		// left edge sits at x. Anchor 120, width 80: flag 8 gives x 40, flag 1 gives 80.
		if ( util.Bits.hasAny( anchorFlags, 8 ) ) {
			x = anchorX - newBounds.width;
		} else if ( util.Bits.hasAny( anchorFlags, 1 ) ) {
			x = anchorX - ( newBounds.width / 2 );
		}
		
		if ( util.Bits.hasAny( anchorFlags, 32 ) ) {
			y = anchorY - newBounds.height;
		} else if ( util.Bits.hasAny( anchorFlags, 2 ) ) {
			y = anchorY - ( newBounds.height / 2 );
		}
		
		// Anchoring every side to the parent's left and top makes the offsets absolute
		// coordinates.
		setAnchors( 4, 16, 4, 16 );
		setBounds( x, y, x + newBounds.width, y + newBounds.height );
	}	
	
	
	public final MenuList getList() {
		return menu;
	}
	
	
	protected geom.Size getPreferredSize() {
		int maxWidth, itemWidth;
		geom.Size contentBounds;
		geom.Insets containerPadding;
		typeset.TextLayout itemLayout;
		model.MenuItem item;
		
		maxWidth = 0;
		containerPadding = menu.getPadding();
		
		// Determine the widest item
		for ( int i = 0; i < menu.getItemCount(); i++ ) {
			item = menu.model.getItem( i );
			itemLayout = typeset.TextLayout.create( item.getTitle(), 200, menu.getFont(), ( byte ) 1, menu.textStyle, false );
			
			// The width of item label and its icon are considered
			itemWidth = itemLayout.measure().width + 10;
			if ( item.getIcon() != null ) {
				itemWidth += item.getIcon().getWidth();
			}
			
			maxWidth = Math.max( maxWidth, itemWidth );
		}
		
		// The metrics of the container are determined according to
		// the widest item
		contentBounds = menu.getContentSize();
		contentBounds.width = maxWidth;
		
		// After list's own padding is taken into account, we will set the
		// metrics of the popup to those of the list
		contentBounds.grow(
				containerPadding.getHorizontal(),
				containerPadding.getVertical() );
		
		// Now consider the padding of the popup itself
		contentBounds.grow(
				getPadding().getHorizontal(),
				getPadding().getVertical() );
		
		return contentBounds;
	}
	
	
	public final boolean isModal() {
		return true;
	}
	
	
	public final void show() {
		super.show();
		// reposition reads the display's clip bounds through getDisplay(), so it runs after
		// super.show().
		this.reposition();
	}
	
	
	public void setListener( final event.CommandListener listener ) {
		menu.listener = listener;
	}
	
	
	public final void setModel( final model.MenuModel model ) {
		if ( menu.model != model ) {
			// Repainting before the model changes covers the old area; the new model can change
			// the size, hence repositioning.
			if ( isShown() )
				repaint();
			menu.setModel( model );
			if ( isShown() )
				this.reposition();
		}
		repaint();
	}
	
	
}
