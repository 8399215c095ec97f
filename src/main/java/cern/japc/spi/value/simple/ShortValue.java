/*
 * Holds one short as a SHORT simple value, which getObject boxes and getString formats. Equality
 * is exact, and the hash mixes Short.hashCode into the superclass hash as 31 * super + hash.
 */
package cern.japc.spi.value.simple;

import cern.japc.ValueType;

/**
 * A short scalar value.
 */
public class ShortValue extends AbstractSimpleValue {

	private static final long serialVersionUID = 1L;

	private short value;

	public ShortValue() {
		super(ValueType.SHORT);
	}

	public ShortValue(final short value) {
		this();
		this.value = value;
	}

	@Override
	public short getShort() {
		return value;
	}

	@Override
	public void setShort(final short value) {
		checkMutable();
		this.value = value;
	}

	@Override
	public Object getObject() {
		// Autoboxing returns a Short here, not the primitive.
		return value;
	}

	@Override
	public String getString() {
		return String.valueOf(value);
	}

	@Override
	public boolean equals(final Object o) {
		return super.equals(o) && (!(o instanceof ShortValue) || value == ((ShortValue) o).value);
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Short.hashCode(value);
	}
}
