/*
 * Holds a long array, flat or with 2D dimensions, reported as LONG_ARRAY or LONG_ARRAY_2D by the
 * superclass. Arrays enter through setLongs or setLongs2D, which pass the length to setShape
 * before storing; elements are then read or written in place by index. Equality and hashing use
 * exact Arrays comparisons, and clone copies the array.
 */
package cern.japc.spi.value.simple;

import cern.japc.ValueType;

import java.util.Arrays;

/**
 * A long array value, one-dimensional or 2D.
 */
public class LongArrayValue extends AbstractArrayValue {

	private static final long serialVersionUID = 1L;

	private long[] value;

	public LongArrayValue() {
		this(new long[0]);
	}

	public LongArrayValue(final long[] value) {
		super(ValueType.LONG_ARRAY, ValueType.LONG_ARRAY_2D);
		setLongs(value);
	}

	public LongArrayValue(final long[] value, final int[] dimensions) {
		super(ValueType.LONG_ARRAY, ValueType.LONG_ARRAY_2D);
		setLongs2D(value, dimensions);
	}

	@Override
	public long[] getLongs() {
		return value;
	}

	@Override
	public long[] getLongs(final int startIndex, final int length) {
		// The cast needs copyRange to return a long[]; any other array type throws
		// ClassCastException here.
		return (long[]) copyRange(startIndex, length);
	}

	@Override
	public long getLong(final int index) {
		return value[index];
	}

	@Override
	public long getLong() {
		// checkNotEmpty runs before value[0] is read, so an empty array goes to that check first.
		checkNotEmpty();
		return value[0];
	}

	@Override
	public void setLongs(final long[] value) {
		setShape(value.length, null);
		this.value = value;
	}

	@Override
	public void setLongs2D(final long[] value, final int[] dimensions) {
		setShape(value.length, dimensions);
		this.value = value;
	}

	@Override
	public void setLong(final int index, final long value) {
		checkMutable();
		// Writes in place at index; the length doesn't change, so the shape stays as setShape
		// recorded it.
		this.value[index] = value;
	}

	@Override
	public Object getObject() {
		return value;
	}

	@Override
	public boolean equals(final Object o) {
		return super.equals(o) && (!(o instanceof LongArrayValue) || Arrays.equals(value, ((LongArrayValue) o).value));
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Arrays.hashCode(value);
	}

	@Override
	public Object clone() {
		final LongArrayValue copy = (LongArrayValue) super.clone();
		copy.value = value.clone();
		return copy;
	}
}
