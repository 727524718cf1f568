package storage;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * A record's bytes, read through one stream.
 */
public final class Record {
	
	
	private final byte[] data;
	
	
	private DataInputStream input;
	
	
	Record( final byte[] data ) {
		this.data = data;
	}
	
	
	/**
	 * The record's stream; each call goes on where the last read stopped.
	 */
	public final DataInputStream openInput() {
		if ( input == null )
			input = new DataInputStream( new ByteArrayInputStream( data ) );
		return input;
	}
	
	
	public final void close() {
		input = null;
	}
	
	
}
