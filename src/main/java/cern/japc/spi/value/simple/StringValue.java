/*
 * Holds one String as a STRING simple value; getString and getObject both return the same
 * reference. Null is allowed: equals and hashCode go through Objects, so two null values are
 * equal.
 */
package cern.japc.spi.value.simple;

import cern.japc.ValueType;

import java.util.Objects;

/**
 * A String scalar value.
 */
public class StringValue extends AbstractSimpleValue {

	private static final long serialVersionUID = 1L;

	private String value;

	public StringValue() {
		super(ValueType.STRING);
	}

	public StringValue(final String value) {
		this();
		// The constructor stores the string directly, while setString calls checkMutable first.
		this.value = value;
	}

	@Override
	public String getString() {
		return value;
	}

	@Override
	public void setString(final String value) {
		checkMutable();
		this.value = value;
	}

	@Override
	public Object getObject() {
		return value;
	}

	@Override
	public boolean equals(final Object o) {
		return super.equals(o) && (!(o instanceof StringValue) || Objects.equals(value, ((StringValue) o).value));
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Objects.hashCode(value);
	}
}
