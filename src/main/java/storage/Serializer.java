package storage;

/**
 * Makes the buffers that records are written into.
 */
public final class Serializer {
	
	
	public static Buffer create() {
		return new Buffer();
	}
	
	
}
