/*
 * Animates a Measurable inside a clip rectangle on a Canvas from a worker thread. start() derives
 * the range scrollStart to scrollEnd from the content's measured size and the clip size, then
 * launches run(). Each tick, run() moves scrollOffset by 2 and repaints the clip area. paint()
 * draws the ContentNode background, then the listener shifted by scrollOffset in the chosen
 * direction. The state flags pair a pause with a forward or backward move. cancel() nulls worker,
 * which stops the loop at its next check.
 */
package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class Scroller implements Runnable {
	
	
	public static final byte MODE_ONCE = 1;
	
	
	public static final byte MODE_CIRCULAR = 2;
	
	
	public static final byte MODE_TICKER = 3;
	
	
	public static final byte DIRECTION_LEFT = 1;
	
	
	public static final byte DIRECTION_UP = 2;
	
	
	public static final byte DIRECTION_RIGHT = 4;
	
	public static final byte DIRECTION_DOWN = 8;
	
	
	/**
	 * State values are bit flags; PAUSE is held together with a direction flag, so the pause knows
	 * which move follows it.
	 */
	private static final byte STATE_SCROLLFORWARD = 1;
	
	
	private static final byte STATE_SCROLLBACKWARD = 2;
	
	
	private static final byte STATE_PAUSE = 4;
	
	
	/**
	 * run() keeps looping only while it runs on this thread, so replacing or nulling the field
	 * stops an older thread without interrupting it.
	 */
	private Thread worker;
	
	
	private Measurable listener;
	
	
	private ContentNode content;
	
	
	private geom.Rect clipArea, viewArea;
	
	
	private byte state, direction;
	
	
	private byte mode;
	
	
	private int scrollStart, scrollOffset, scrollEnd;
	
	
	/**
	 * Ticks left in the current pause; 15 ticks take about 300 ms at the 20 ms sleep.
	 */
	private int pauseCounter;
	
	
	private Canvas canvas;

	
	
	public Scroller() {
		this( MODE_ONCE );
	}
	
	
	public Scroller( final byte mode ) {
		this.mode = mode;
		direction = DIRECTION_RIGHT;
		content = new ContentNode();
		viewArea = new geom.Rect();
		clipArea = new geom.Rect();
		scrollEnd = scrollStart = scrollOffset = 0;
		pauseCounter = 15;
	}
	
	
	public final boolean start( final Canvas parent, final Measurable content, final geom.Rect clipArea, final byte direction ) {
		// Clears the previous worker and offsets first; a sleeping older thread exits when it
		// wakes because it no longer matches worker.
		cancel();
		
		// When no parent has been specified or the content to scroll has not been set, scrolling is not effected
		if ( ( parent != null ) && ( content != null ) ) {
			this.canvas = parent;
			this.listener = content;
			this.clipArea.set( clipArea );
			this.viewArea.set( clipArea );
			this.direction = direction;
			
			// Check the direction
			if ( direction == DIRECTION_LEFT || direction == DIRECTION_RIGHT ) {
				
				// Scroll horizontally
				
				if ( mode == MODE_TICKER ) {
					// For a 300-wide label in a 100-wide clip, ticker mode runs the offset from
					// 100 up to 300 and then wraps back to 100, while the other modes run it from
					// 0 to 200.
					scrollEnd = content.measure().width;

					// Consider ticker space to scroll complete only when the label has left
					// the clip area
					scrollOffset = scrollStart = clipArea.getSize().width;
				} else {
					scrollEnd = content.measure().width - clipArea.getSize().width;
					scrollOffset = scrollStart = 0;
				}

			} else if ( direction == DIRECTION_UP || direction == DIRECTION_DOWN ) {

				// Scroll vertically
				
				if ( mode == MODE_TICKER ) {
					scrollEnd = content.measure().height;

					// Consider ticker space to scroll complete only when the label has left
					// the clip area
					scrollOffset = scrollStart = clipArea.getSize().height;
				} else {
					scrollEnd = content.measure().height - clipArea.getSize().height;
					scrollOffset = scrollStart = 0;
				}

			}
			
			// Ensure the scrolling is possible
			if ( scrollEnd < 0 ) {
				// Content smaller than the clip gives a negative end, for example 80 - 100 = -20,
				// and nothing starts. A direction outside the four keeps the zeros set by cancel()
				// and still starts.
				return false;
			}
			
			// Start with a pause, then scroll forward
			state = STATE_PAUSE | STATE_SCROLLFORWARD;
			pauseCounter = 15;
			
			// Run the thread
			if ( !isRunning() ) {
				// cancel() above has just cleared worker, so each successful start creates a new
				// thread.
				worker = new Thread( this );
				worker.start();
			}
			
			return true;
		}
		
		return false;
	}
	
	
	public final void cancel() {
		worker = null;
		scrollStart = scrollEnd = 0;
		scrollStart = scrollOffset = 0;
	}
	
	
	public final boolean isRunning() {
		return ( worker != null ); 
	}
	
	
	public final void paint( final Graphics g ) {
		if ( !isRunning() ) {
			return;
		}

		final geom.Rect graphicsState = unnamed.GraphicsUtil.getClip( g );
		// Restricts drawing to the clip area so the shifted content cannot paint outside it.
		unnamed.GraphicsUtil.setClip( g, clipArea );		
		
		// Paint the content node
		content.paint( g, clipArea );
		final geom.Point adjustedOffset = clipArea.getLocation();
		switch ( direction ) {
			case DIRECTION_DOWN: adjustedOffset.translate( 0, scrollOffset ); break;
			case DIRECTION_LEFT: adjustedOffset.translate( -scrollOffset, 0 ); break;
			case DIRECTION_RIGHT: adjustedOffset.translate( scrollOffset, 0 ); break;
			case DIRECTION_UP: adjustedOffset.translate( 0, -scrollOffset ); break;
		}
		listener.paint( g, adjustedOffset );
		
		unnamed.GraphicsUtil.restoreClip( g, graphicsState );
	}	
	
	
	public final void setContent( final content.Content content ) {
		this.content.setContent( content );
	}
	
	
	public final void setText( final String content ) {
		this.content.setText( content );
	}
	
	
	public final void run() {
		// Returns at once when called on any thread other than the registered worker.
		if ( Thread.currentThread() != worker )
			return;

		while ( Thread.currentThread() == worker ) {

			// Check whether in pause state
			if ( util.Bits.hasFlag( state, STATE_PAUSE ) ) {
				if ( pauseCounter > 0 ) {
					pauseCounter--;
				} else {
					pauseCounter = 15;

					// Once mode: the pause before a pass only clears PAUSE. The pause after a pass
					// sets FORWARD again and resets the offset while keeping PAUSE, so the content
					// rests at its start for a second pause before moving.
					if ( mode == MODE_ONCE ) {
						if ( util.Bits.hasFlag( state, STATE_SCROLLFORWARD ) ) {
							state = util.Bits.clearFlag( state, STATE_PAUSE );
						} else {
							state |= STATE_SCROLLFORWARD;
							scrollOffset = scrollStart;
						}
					} else if ( ( mode == MODE_CIRCULAR ) || ( mode == MODE_TICKER ) ) {
						state = util.Bits.clearFlag( state, STATE_PAUSE );
					}

					canvas.repaint( clipArea.x, clipArea.y, clipArea.width, clipArea.height );
				}
			} else {

				// Scroll forward
				if ( util.Bits.hasFlag( state, STATE_SCROLLFORWARD ) ) {

					// Circular makes the label scrolls forward and backward repeatedly
					if ( ( mode == MODE_ONCE ) || ( mode == MODE_CIRCULAR ) ) {
						// The offset steps by 2 while it is not past the end, so it can overshoot:
						// with an end of 200 it reaches 202 before stopping.
						if ( scrollOffset <= scrollEnd ) {
							scrollOffset += 2;
							canvas.repaint( clipArea.x, clipArea.y, clipArea.width, clipArea.height );
						} else if ( mode == MODE_ONCE ) {
							// Scrolling is done, lets pause a bit
							state |= STATE_PAUSE;
							state = util.Bits.clearFlag( state, STATE_SCROLLFORWARD );
						} else {
							// Scrolling changes by going backward
							state |= STATE_SCROLLBACKWARD | STATE_PAUSE;
							state = util.Bits.clearFlag( state, STATE_SCROLLFORWARD );
						}
					} else if ( mode == MODE_TICKER ) {

						// When the limit is hit, start the beggining again (ticker space)
						// Otherwise, scroll forward

						if ( scrollOffset >= scrollEnd ) {
							scrollOffset = scrollStart;
						} else {
							scrollOffset += 2;
						}

						canvas.repaint( clipArea.x, clipArea.y, clipArea.width, clipArea.height );

					}

				} else if ( ( util.Bits.hasFlag( state, STATE_SCROLLBACKWARD ) ) && ( mode == MODE_CIRCULAR ) ) {
					// Likewise, the backward pass goes down to -2 before it pauses and turns
					// forward.
					if ( scrollOffset >= 0 ) {
						scrollOffset -= 2;

						canvas.repaint( clipArea.x, clipArea.y, clipArea.width, clipArea.height );
					} else {
						state |= STATE_PAUSE | STATE_SCROLLFORWARD;
						state = util.Bits.clearFlag( state, STATE_SCROLLBACKWARD );
					}
				}

			}

			try {
				if ( mode == MODE_TICKER ) {
					// Ticker mode ticks twice as often, so it moves twice as fast.
					Thread.sleep( 10L );
				} else {
					Thread.sleep( 20L );
				}
			} catch ( InterruptedException e ) {
				return;
			}
		}
	}
	
	
}
