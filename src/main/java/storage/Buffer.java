/*
 * Collects the bytes written through one DataOutputStream in memory; toByteArray returns
 * everything written so far as a new array on each call.
 */
package storage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Bytes written through one stream, for a record.
 */
public final class Buffer {
	
	
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	
	
	private final DataOutputStream output = new DataOutputStream( bytes );
	
	
	public final DataOutputStream getOutput() {
		return output;
	}
	
	
	public final byte[] toByteArray() {
		return bytes.toByteArray();
	}
	
	
	/**
	 * Closing the data stream also closes the byte stream, which has no effect on the bytes it
	 * holds.
	 */
	public final void close() throws IOException {
		output.close();
	}
	
	
}
