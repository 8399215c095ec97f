/*
 * Holds one long as a LONG simple value, which getObject boxes and getString formats. Equality is
 * exact, and the hash mixes Long.hashCode into the superclass hash as 31 * super + hash.
 */
package cern.japc.spi.value.simple;

import cern.japc.ValueType;

/**
 * A long scalar value.
 */
public class LongValue extends AbstractSimpleValue {

	private static final long serialVersionUID = 1L;

	private long value;

	public LongValue() {
		super(ValueType.LONG);
	}

	public LongValue(final long value) {
		this();
		this.value = value;
	}

	@Override
	public long getLong() {
		return value;
	}

	@Override
	public void setLong(final long value) {
		checkMutable();
		this.value = value;
	}

	@Override
	public Object getObject() {
		// Autoboxing returns a Long here, not the primitive.
		return value;
	}

	@Override
	public String getString() {
		return String.valueOf(value);
	}

	@Override
	public boolean equals(final Object o) {
		return super.equals(o) && (!(o instanceof LongValue) || value == ((LongValue) o).value);
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Long.hashCode(value);
	}
}
