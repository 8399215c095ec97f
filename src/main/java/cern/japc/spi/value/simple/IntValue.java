/*
 * Holds one int as an INT simple value, which getObject boxes and getString formats. Equality is
 * exact, and the hash mixes the int into the superclass hash as 31 * super + value.
 */
package cern.japc.spi.value.simple;

import cern.japc.ValueType;

/**
 * An int scalar value.
 */
public class IntValue extends AbstractSimpleValue {

	private static final long serialVersionUID = 1L;

	private int value;

	public IntValue() {
		super(ValueType.INT);
	}

	public IntValue(final int value) {
		this();
		this.value = value;
	}

	@Override
	public int getInt() {
		return value;
	}

	@Override
	public void setInt(final int value) {
		checkMutable();
		this.value = value;
	}

	@Override
	public Object getObject() {
		// Autoboxing returns an Integer here, not the primitive.
		return value;
	}

	@Override
	public String getString() {
		return String.valueOf(value);
	}

	@Override
	public boolean equals(final Object o) {
		return super.equals(o) && (!(o instanceof IntValue) || value == ((IntValue) o).value);
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Integer.hashCode(value);
	}
}
