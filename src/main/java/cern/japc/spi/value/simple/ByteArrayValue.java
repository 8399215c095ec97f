/*
 * Holds a byte array, 1D or 2D, in the same way as the other array values: every store passes
 * through setShape, and clone copies the array.
 */
package cern.japc.spi.value.simple;

import cern.japc.ValueType;

import java.util.Arrays;

/**
 * A byte array value, one-dimensional or 2D.
 */
public class ByteArrayValue extends AbstractArrayValue {

	private static final long serialVersionUID = 1L;

	private byte[] value;

	public ByteArrayValue() {
		// An empty 1D array, which makes getByte() throw ValueConversionException.
		this(new byte[0]);
	}

	public ByteArrayValue(final byte[] value) {
		super(ValueType.BYTE_ARRAY, ValueType.BYTE_ARRAY_2D);
		setBytes(value);
	}

	public ByteArrayValue(final byte[] value, final int[] dimensions) {
		super(ValueType.BYTE_ARRAY, ValueType.BYTE_ARRAY_2D);
		setBytes2D(value, dimensions);
	}

	@Override
	public byte[] getBytes() {
		return value;
	}

	@Override
	public byte[] getBytes(final int startIndex, final int length) {
		// A new array: getBytes(1, 2) on {10, 20, 30} gives {20, 30}, and getBytes(2, 2) throws
		// because it runs past the end.
		return (byte[]) copyRange(startIndex, length);
	}

	@Override
	public byte getByte(final int index) {
		return value[index];
	}

	@Override
	public byte getByte() {
		checkNotEmpty();
		return value[0];
	}

	@Override
	public void setBytes(final byte[] value) {
		setShape(value.length, null);
		this.value = value;
	}

	@Override
	public void setBytes2D(final byte[] value, final int[] dimensions) {
		// For 6 bytes, dimensions {3, 2} make the type BYTE_ARRAY_2D with 3 rows, while {2, 2}
		// throws IllegalArgumentException and keeps the old array.
		setShape(value.length, dimensions);
		this.value = value;
	}

	@Override
	public void setByte(final int index, final byte value) {
		checkMutable();
		this.value[index] = value;
	}

	@Override
	public Object getObject() {
		return value;
	}

	@Override
	public boolean equals(final Object o) {
		return super.equals(o) && (!(o instanceof ByteArrayValue) || Arrays.equals(value, ((ByteArrayValue) o).value));
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Arrays.hashCode(value);
	}

	@Override
	public Object clone() {
		final ByteArrayValue copy = (ByteArrayValue) super.clone();
		copy.value = value.clone();
		return copy;
	}
}
