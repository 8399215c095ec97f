/*
 * Holds a single boolean; its setter checks mutability first, and getString() and getObject() give
 * the value as text and as a Boolean.
 */
package cern.japc.spi.value.simple;

import cern.japc.ValueType;

/**
 * A boolean scalar value.
 */
public class BooleanValue extends AbstractSimpleValue {

	private static final long serialVersionUID = 1L;

	private boolean value;

	public BooleanValue() {
		super(ValueType.BOOLEAN);
	}

	public BooleanValue(final boolean value) {
		this();
		// Set directly, without checkMutable, since a new value starts mutable anyway.
		this.value = value;
	}

	@Override
	public boolean getBoolean() {
		return value;
	}

	@Override
	public void setBoolean(final boolean value) {
		checkMutable();
		this.value = value;
	}

	@Override
	public Object getObject() {
		return value;
	}

	@Override
	public String getString() {
		return String.valueOf(value);
	}

	@Override
	public boolean equals(final Object o) {
		// The values must match only when o is also a BooleanValue.
		return super.equals(o) && (!(o instanceof BooleanValue) || value == ((BooleanValue) o).value);
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Boolean.hashCode(value);
	}
}
