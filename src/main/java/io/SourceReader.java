/*
 * Wraps a jar resource in a UTF-8 Reader and adds readTable, which turns key=value lines into a
 * Hashtable. Read and close pass straight to the inner InputStreamReader.
 */
package io;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

/**
 * A UTF-8 Reader over a Source.
 */
public final class SourceReader extends Reader {
	
	
	private Reader reader;
	
	
	/**
	 * An IOException while setting up the decoder is swallowed here.
	 */
	public SourceReader( final Source source ) {
		try {
			reader = new InputStreamReader( source.open(), "UTF-8" );
		} catch ( IOException e ) {}
	}
	
	
	public final int read( final char[] buffer, final int offset, final int length ) throws IOException {
		return reader.read( buffer, offset, length );
	}
	
	
	public final void close() throws IOException {
		reader.close();
	}
	
	
	/**
	 * The "key=value" lines of a resource (the key ends at the first '='); other lines are skipped.
	 */
	public static Hashtable readTable( final String path ) {
		// Reads char by char; a line ends at '\n' or at end of stream, so a last line with no
		// newline still counts.
		final Hashtable table = new Hashtable();
		final StringBuffer line = new StringBuffer();
		try {
			final Reader reader = new SourceReader( new Source( path ) );
			int c;
			do {
				c = reader.read();
				if ( ( c == '\n' ) || ( c < 0 ) ) {
					final String s = line.toString();
					// Splits at the first '=', so "a=b=c" gives key "a" and value "b=c"; keys are
					// not trimmed, and a repeated key keeps its last value.
					final int i = s.indexOf( '=' );
					if ( i >= 0 )
						table.put( s.substring( 0, i ), s.substring( i + 1 ) );
					line.setLength( 0 );
				} else if ( c != '\r' ) {
					line.append( ( char ) c );
				}
			} while ( c >= 0 );
			reader.close();
		} catch ( IOException e ) {}
		return table;
	}
	
	
}
