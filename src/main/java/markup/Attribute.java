package markup;

/**
 * The value of an element's attribute.
 */
public final class Attribute {
	
	
	private final String value;
	
	
	public Attribute( final String value ) {
		this.value = value;
	}
	
	
	public final String getValue() {
		return value;
	}
	
	
}
