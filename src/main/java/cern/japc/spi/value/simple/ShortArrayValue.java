/*
 * Holds a short array, flat or with 2D dimensions, reported as SHORT_ARRAY or SHORT_ARRAY_2D by
 * the superclass. Arrays enter through setShorts or setShorts2D, which pass the length to setShape
 * before storing; elements are then read or written in place by index. Equality and hashing use
 * exact Arrays comparisons, and clone copies the array.
 */
package cern.japc.spi.value.simple;

import cern.japc.ValueType;

import java.util.Arrays;

/**
 * A short array value, one-dimensional or 2D.
 */
public class ShortArrayValue extends AbstractArrayValue {

	private static final long serialVersionUID = 1L;

	private short[] value;

	public ShortArrayValue() {
		this(new short[0]);
	}

	public ShortArrayValue(final short[] value) {
		super(ValueType.SHORT_ARRAY, ValueType.SHORT_ARRAY_2D);
		setShorts(value);
	}

	public ShortArrayValue(final short[] value, final int[] dimensions) {
		super(ValueType.SHORT_ARRAY, ValueType.SHORT_ARRAY_2D);
		setShorts2D(value, dimensions);
	}

	@Override
	public short[] getShorts() {
		return value;
	}

	@Override
	public short[] getShorts(final int startIndex, final int length) {
		// The cast needs copyRange to return a short[]; any other array type throws
		// ClassCastException here.
		return (short[]) copyRange(startIndex, length);
	}

	@Override
	public short getShort(final int index) {
		return value[index];
	}

	@Override
	public short getShort() {
		// checkNotEmpty runs before value[0] is read, so an empty array goes to that check first.
		checkNotEmpty();
		return value[0];
	}

	@Override
	public void setShorts(final short[] value) {
		setShape(value.length, null);
		this.value = value;
	}

	@Override
	public void setShorts2D(final short[] value, final int[] dimensions) {
		setShape(value.length, dimensions);
		this.value = value;
	}

	@Override
	public void setShort(final int index, final short value) {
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
		return super.equals(o) && (!(o instanceof ShortArrayValue) || Arrays.equals(value, ((ShortArrayValue) o).value));
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Arrays.hashCode(value);
	}

	@Override
	public Object clone() {
		final ShortArrayValue copy = (ShortArrayValue) super.clone();
		copy.value = value.clone();
		return copy;
	}
}
