/*
 * Holds a single byte; the setter checks mutability, and equality and hash add the byte to the
 * superclass result.
 */
package cern.japc.spi.value.simple;

import cern.japc.ValueType;

/**
 * A byte scalar value.
 */
public class ByteValue extends AbstractSimpleValue {

	private static final long serialVersionUID = 1L;

	private byte value;

	public ByteValue() {
		super(ValueType.BYTE);
	}

	public ByteValue(final byte value) {
		this();
		// Set directly, without checkMutable, since a new value is still mutable.
		this.value = value;
	}

	@Override
	public byte getByte() {
		return value;
	}

	@Override
	public void setByte(final byte value) {
		checkMutable();
		this.value = value;
	}

	@Override
	public Object getObject() {
		return value;
	}

	@Override
	public String getString() {
		// Decimal text of the signed byte, so the bits 0xFF read as -1.
		return String.valueOf(value);
	}

	@Override
	public boolean equals(final Object o) {
		return super.equals(o) && (!(o instanceof ByteValue) || value == ((ByteValue) o).value);
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Byte.hashCode(value);
	}
}
