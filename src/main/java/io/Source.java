package io;

import java.io.InputStream;

/**
 * A resource of the jar, by path.
 */
public final class Source {
	
	
	private final String path;
	
	
	public Source( final String path ) {
		this.path = path;
	}
	
	
	public final InputStream open() {
		return getClass().getResourceAsStream( path );
	}
	
	
}
