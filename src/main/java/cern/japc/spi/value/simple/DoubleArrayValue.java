/*
 * Holds a double array, flat or with 2D dimensions, reported as DOUBLE_ARRAY or DOUBLE_ARRAY_2D
 * through the superclass. Each array enters through setDoubles or setDoubles2D, which pass its
 * length to setShape before storing it; elements are then read or overwritten by index. Equality
 * compares elements with FloatingPointComparator's tolerance, and clone copies the array.
 */
package cern.japc.spi.value.simple;

import cern.japc.ValueType;
import cern.japc.spi.util.FloatingPointComparator;

/**
 * A double array value, one-dimensional or 2D.
 */
public class DoubleArrayValue extends AbstractArrayValue {

	private static final long serialVersionUID = 1L;

	private double[] value;

	public DoubleArrayValue() {
		this(new double[0]);
	}

	public DoubleArrayValue(final double[] value) {
		super(ValueType.DOUBLE_ARRAY, ValueType.DOUBLE_ARRAY_2D);
		setDoubles(value);
	}

	public DoubleArrayValue(final double[] value, final int[] dimensions) {
		super(ValueType.DOUBLE_ARRAY, ValueType.DOUBLE_ARRAY_2D);
		setDoubles2D(value, dimensions);
	}

	@Override
	public double[] getDoubles() {
		// Returns the held array itself, not a copy, so callers can change this value's elements
		// directly through it.
		return value;
	}

	@Override
	public double[] getDoubles(final int startIndex, final int length) {
		return (double[]) copyRange(startIndex, length);
	}

	@Override
	public double getDouble(final int index) {
		return value[index];
	}

	@Override
	public double getDouble() {
		checkNotEmpty();
		return value[0];
	}

	@Override
	public void setDoubles(final double[] value) {
		// value.length throws on a null array before anything is stored, and if setShape throws,
		// the field still holds the previous array.
		setShape(value.length, null);
		this.value = value;
	}

	@Override
	public void setDoubles2D(final double[] value, final int[] dimensions) {
		setShape(value.length, dimensions);
		this.value = value;
	}

	@Override
	public void setDouble(final int index, final double value) {
		checkMutable();
		this.value[index] = value;
	}

	@Override
	public Object getObject() {
		return value;
	}

	@Override
	public boolean equals(final Object o) {
		return super.equals(o) && (!(o instanceof DoubleArrayValue) || FloatingPointComparator.equal(value, ((DoubleArrayValue) o).value));
	}

	@Override
	public int hashCode() {
		// Elements are compared with a tolerance, so only the length enters the hash.
		return 31 * super.hashCode() + value.length;
	}

	@Override
	public Object clone() {
		final DoubleArrayValue copy = (DoubleArrayValue) super.clone();
		// The array is cloned so the copy's elements can change without touching this value's.
		copy.value = value.clone();
		return copy;
	}
}
