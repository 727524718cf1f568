package search;

import java.util.Vector;

import text.Selection;

/**
 * Searches a view on a thread: the paragraphs of an app.ui.Selector, where it marks the results,
 * or the rows of an app.ui.ListView, where it focuses the matching rows. Each paragraph or row
 * searched is a step of progress.
 */
public final class Searcher implements Runnable {
	
	
	private app.ui.Component view;
	
	
	private SearchEventListener listener;
	
	
	private String query = "";
	
	
	private boolean forward, caseSensitive;
	
	
	// Selections in a Selector's text, or rows of a ListView as Integers
	private Vector results = new Vector();
	
	
	private int current;
	
	
	private Thread thread;
	
	
	public final void attach( final app.ui.Component view, final SearchEventListener listener ) {
		cancel();
		this.view = view;
		this.listener = listener;
	}
	
	
	/** Searches anew; the first result found, or with forward false the last, is shown. */
	public final void start( final String query, final boolean forward, final boolean caseSensitive ) {
		cancel();
		this.query = query;
		this.forward = forward;
		this.caseSensitive = caseSensitive;
		results = new Vector();
		if ( view instanceof app.ui.Selector )
			( ( app.ui.Selector ) view ).clearSearchState();
		if ( query.length() > 0 ) {
			thread = new Thread( this );
			thread.start();
		}
	}
	
	
	public final void run() {
		final Thread self = Thread.currentThread();
		final Vector found = results;
		final app.ui.ListView list = ( view instanceof app.ui.ListView ) ? ( app.ui.ListView ) view : null;
		final app.ui.Selector text = ( list == null ) ? ( app.ui.Selector ) view : null;
		final int count = ( list != null ) ? list.getItemCount() : text.getModel().size();
		// A Selector's search runs over its selected range, else to the end of its text
		final Selection range = ( text != null ) ? text.getSelection() : null;
		final int end = ( ( range != null ) && ( range.end > range.start ) ) ? range.end : Integer.MAX_VALUE;
		final String q = caseSensitive ? query : query.toLowerCase();
		for ( int i = 0, offset = 0; ( i < count ) && ( thread == self ); i++ ) {
			String s = ( list != null ) ? list.getModel().getItemLabel( i ) : text.getModel().getBlock( i ).getText();
			if ( !caseSensitive )
				s = s.toLowerCase();
			for ( int k = s.indexOf( q ); k >= 0; k = s.indexOf( q, k + 1 ) ) {
				if ( list != null ) {
					found( self, found, new Integer( i ) );
					break;
				}
				if ( ( offset + k >= range.start ) && ( offset + k + q.length() <= end ) )
					found( self, found, new Selection( offset + k, offset + k + q.length() ) );
			}
			offset += s.length() + 1;
			report( self, 2 );
		}
		if ( found.isEmpty() )
			report( self, 8 );
		if ( thread == self )
			thread = null;
	}
	
	
	private void found( final Thread self, final Vector found, final Object result ) {
		if ( thread == self ) {
			found.addElement( result );
			if ( ( found.size() == 1 ) || !forward ) {
				current = found.size() - 1;
				show();
			}
			report( self, ( found.size() == 1 ) ? 1 : 4 );
		}
	}
	
	
	/** The listener hears of the search on the phone's own event thread, after the event in hand. */
	private void report( final Thread self, final int event ) {
		final Vector mine = results;
		if ( ( thread == self ) && ( listener != null ) )
			javax.microedition.lcdui.Display.getDisplay( persiasoft.microedition.midlet.PersiaMidlet.getInstance() ).callSerially( new Runnable() {
				public void run() {
					// A search started again since is not told of the old one
					if ( results == mine )
						listener.onSearchEvent( Searcher.this, event );
				}
			} );
	}
	
	
	private void show() {
		if ( view instanceof app.ui.ListView )
			( ( app.ui.ListView ) view ).moveTo( ( ( Integer ) results.elementAt( current ) ).intValue(), ( byte ) 0 );
		else
			( ( app.ui.Selector ) view ).setMarks( results, current );
	}
	
	
	/** Shows the next or previous result; past the last one the search ends (event 8). */
	public final void step( final boolean forward ) {
		final int i = current + ( forward ? 1 : -1 );
		if ( ( i >= 0 ) && ( i < results.size() ) ) {
			current = i;
			show();
		} else if ( listener != null ) {
			listener.onSearchEvent( this, 8 );
		}
	}
	
	
	public final void cancel() {
		thread = null;
	}
	
	
	public final boolean isRunning() {
		return thread != null;
	}
	
	
	public final String getQuery() {
		return query;
	}
	
	
	public final int getResultCount() {
		return results.size();
	}
	
	
}
