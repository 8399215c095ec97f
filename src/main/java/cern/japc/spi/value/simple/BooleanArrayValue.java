/*
 * Holds a boolean array with the shape kept by AbstractArrayValue: the constructors and both array
 * setters go through setShape, then store the array.
 */
package cern.japc.spi.value.simple;

import cern.japc.ValueType;

import java.util.Arrays;

/**
 * A boolean array value, one-dimensional or 2D.
 */
public class BooleanArrayValue extends AbstractArrayValue {

	private static final long serialVersionUID = 1L;

	private boolean[] value;

	public BooleanArrayValue() {
		// Starts as an empty 1D array, so getBoolean() throws until a non-empty array is set.
		this(new boolean[0]);
	}

	public BooleanArrayValue(final boolean[] value) {
		super(ValueType.BOOLEAN_ARRAY, ValueType.BOOLEAN_ARRAY_2D);
		setBooleans(value);
	}

	public BooleanArrayValue(final boolean[] value, final int[] dimensions) {
		super(ValueType.BOOLEAN_ARRAY, ValueType.BOOLEAN_ARRAY_2D);
		setBooleans2D(value, dimensions);
	}

	@Override
	public boolean[] getBooleans() {
		// The held array itself, not a copy.
		return value;
	}

	@Override
	public boolean[] getBooleans(final int startIndex, final int length) {
		return (boolean[]) copyRange(startIndex, length);
	}

	@Override
	public boolean getBoolean(final int index) {
		return value[index];
	}

	@Override
	public boolean getBoolean() {
		checkNotEmpty();
		return value[0];
	}

	@Override
	public void setBooleans(final boolean[] value) {
		// setShape runs first, so an immutable value or a bad shape throws before the old array is
		// replaced.
		setShape(value.length, null);
		this.value = value;
	}

	@Override
	public void setBooleans2D(final boolean[] value, final int[] dimensions) {
		setShape(value.length, dimensions);
		this.value = value;
	}

	@Override
	public void setBoolean(final int index, final boolean value) {
		checkMutable();
		// checkMutable comes before the write. The length never changes, and an index outside
		// 0..length-1 throws ArrayIndexOutOfBoundsException.
		this.value[index] = value;
	}

	@Override
	public Object getObject() {
		return value;
	}

	@Override
	public boolean equals(final Object o) {
		// When o is also a BooleanArrayValue, its elements must match as well, after the
		// superclass checks, which include the dimensions.
		return super.equals(o) && (!(o instanceof BooleanArrayValue) || Arrays.equals(value, ((BooleanArrayValue) o).value));
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Arrays.hashCode(value);
	}

	@Override
	public Object clone() {
		final BooleanArrayValue copy = (BooleanArrayValue) super.clone();
		copy.value = value.clone();
		return copy;
	}
}
