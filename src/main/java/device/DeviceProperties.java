/*
 * Loads a resource's key=value pairs once, in the constructor, through SourceReader.readTable;
 * getProperty gives null for an absent key.
 */
package device;

import java.util.Hashtable;

/**
 * The device's properties, from a "key=value" resource.
 */
public final class DeviceProperties {
	
	
	private final Hashtable properties;
	
	
	public DeviceProperties( final String path ) {
		properties = io.SourceReader.readTable( path );
	}
	
	
	public final String getProperty( final String key ) {
		return ( String ) properties.get( key );
	}
	
	
}
