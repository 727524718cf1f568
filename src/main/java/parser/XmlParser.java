package parser;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;

import markup.Attribute;
import xml.XmlEvent;

/**
 * A small pull parser: element starts (with attributes), element ends, text, and the end of the
 * document. Declarations, comments and processing instructions are skipped; an empty element gives
 * a start and an end.
 */
public final class XmlParser {
	
	
	private final Reader reader;
	
	
	// The next character, -1 at the end
	private int c;
	
	
	private boolean trim;
	
	
	// An empty element whose end is still to report
	private String pendingEnd;
	
	
	public XmlParser( final Reader reader ) {
		this.reader = reader;
	}
	
	
	public final void setTrimWhitespace( final boolean trim ) {
		this.trim = trim;
	}
	
	
	public final void start() throws IOException {
		c = reader.read();
	}
	
	
	public final XmlEvent next() throws IOException {
		if ( pendingEnd != null ) {
			final String name = pendingEnd;
			pendingEnd = null;
			return new XmlEvent( 16, name, null, null );
		}
		while ( c >= 0 ) {
			if ( c != '<' ) {
				String text = readUntil( "<" );
				if ( trim )
					text = text.trim();
				if ( text.length() > 0 )
					return new XmlEvent( 128, null, text, null );
				continue;
			}
			c = reader.read();
			if ( ( c == '?' ) || ( c == '!' ) ) {
				readUntil( ">" );
				c = reader.read();
				continue;
			}
			if ( c == '/' ) {
				c = reader.read();
				final String name = readUntil( ">" ).trim();
				c = reader.read();
				return new XmlEvent( 16, name, null, null );
			}
			final String name = readUntil( " \t\r\n/>" );
			final Hashtable attributes = new Hashtable();
			while ( ( c >= 0 ) && ( c != '>' ) ) {
				if ( c == '/' ) {
					pendingEnd = name;
					c = reader.read();
				} else if ( c <= ' ' ) {
					c = reader.read();
				} else {
					final String key = readUntil( "=" ).trim();
					readUntil( "\"'" );
					final String quote = String.valueOf( ( char ) c );
					c = reader.read();
					attributes.put( key, new Attribute( readUntil( quote ) ) );
					c = reader.read();
				}
			}
			c = reader.read();
			return new XmlEvent( 64, name, null, attributes );
		}
		return new XmlEvent( 8, null, null, null );
	}
	
	
	/**
	 * Reads up to one of the stop characters or the end, with entities decoded; the stop is left in c.
	 */
	private String readUntil( final String stops ) throws IOException {
		final StringBuffer text = new StringBuffer();
		while ( ( c >= 0 ) && ( stops.indexOf( c ) < 0 ) ) {
			if ( c == '&' ) {
				final StringBuffer entity = new StringBuffer();
				while ( ( ( c = reader.read() ) >= 0 ) && ( c != ';' ) )
					entity.append( ( char ) c );
				final String e = entity.toString();
				c = e.equals( "lt" ) ? '<' : e.equals( "gt" ) ? '>' : e.equals( "quot" ) ? '"' : e.equals( "apos" ) ? '\'' : '&';
			}
			text.append( ( char ) c );
			c = reader.read();
		}
		return text.toString();
	}
	
	
}
