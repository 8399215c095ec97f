/*
 * Holds an int array, flat or with 2D dimensions, reported as INT_ARRAY or INT_ARRAY_2D by the
 * superclass. Arrays enter through setInts or setInts2D, which pass the length to setShape before
 * storing; elements are then read or written in place by index. Equality and hashing use exact
 * Arrays comparisons, and clone copies the array.
 */
package cern.japc.spi.value.simple;

import cern.japc.ValueType;

import java.util.Arrays;

/**
 * An int array value, one-dimensional or 2D.
 */
public class IntArrayValue extends AbstractArrayValue {

	private static final long serialVersionUID = 1L;

	private int[] value;

	public IntArrayValue() {
		this(new int[0]);
	}

	public IntArrayValue(final int[] value) {
		super(ValueType.INT_ARRAY, ValueType.INT_ARRAY_2D);
		setInts(value);
	}

	public IntArrayValue(final int[] value, final int[] dimensions) {
		super(ValueType.INT_ARRAY, ValueType.INT_ARRAY_2D);
		setInts2D(value, dimensions);
	}

	@Override
	public int[] getInts() {
		return value;
	}

	@Override
	public int[] getInts(final int startIndex, final int length) {
		// The cast needs copyRange to return an int[]; any other array type throws
		// ClassCastException here.
		return (int[]) copyRange(startIndex, length);
	}

	@Override
	public int getInt(final int index) {
		return value[index];
	}

	@Override
	public int getInt() {
		// checkNotEmpty runs before value[0] is read, so an empty array goes to that check first.
		checkNotEmpty();
		return value[0];
	}

	@Override
	public void setInts(final int[] value) {
		// value.length throws on a null array before anything is stored, and if setShape throws,
		// the previous array is kept.
		setShape(value.length, null);
		this.value = value;
	}

	@Override
	public void setInts2D(final int[] value, final int[] dimensions) {
		setShape(value.length, dimensions);
		this.value = value;
	}

	@Override
	public void setInt(final int index, final int value) {
		checkMutable();
		this.value[index] = value;
	}

	@Override
	public Object getObject() {
		return value;
	}

	@Override
	public boolean equals(final Object o) {
		return super.equals(o) && (!(o instanceof IntArrayValue) || Arrays.equals(value, ((IntArrayValue) o).value));
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Arrays.hashCode(value);
	}

	@Override
	public Object clone() {
		final IntArrayValue copy = (IntArrayValue) super.clone();
		copy.value = value.clone();
		return copy;
	}
}
