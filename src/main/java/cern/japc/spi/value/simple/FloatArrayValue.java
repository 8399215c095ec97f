/*
 * Holds a float array, flat or with 2D dimensions, reported as FLOAT_ARRAY or FLOAT_ARRAY_2D
 * through the superclass. Each array enters through setFloats or setFloats2D, which pass its
 * length to setShape before storing it; elements are then read or overwritten by index. Equality
 * compares elements with FloatingPointComparator's float tolerance, and clone copies the array.
 */
package cern.japc.spi.value.simple;

import cern.japc.ValueType;
import cern.japc.spi.util.FloatingPointComparator;

/**
 * A float array value, one-dimensional or 2D.
 */
public class FloatArrayValue extends AbstractArrayValue {

	private static final long serialVersionUID = 1L;

	private float[] value;

	public FloatArrayValue() {
		this(new float[0]);
	}

	public FloatArrayValue(final float[] value) {
		super(ValueType.FLOAT_ARRAY, ValueType.FLOAT_ARRAY_2D);
		setFloats(value);
	}

	public FloatArrayValue(final float[] value, final int[] dimensions) {
		super(ValueType.FLOAT_ARRAY, ValueType.FLOAT_ARRAY_2D);
		setFloats2D(value, dimensions);
	}

	@Override
	public float[] getFloats() {
		// Returns the held array itself, not a copy, so callers can change this value's elements
		// directly through it.
		return value;
	}

	@Override
	public float[] getFloats(final int startIndex, final int length) {
		return (float[]) copyRange(startIndex, length);
	}

	@Override
	public float getFloat(final int index) {
		return value[index];
	}

	@Override
	public float getFloat() {
		checkNotEmpty();
		return value[0];
	}

	@Override
	public void setFloats(final float[] value) {
		// value.length throws on a null array before anything is stored, and if setShape throws,
		// the field still holds the previous array.
		setShape(value.length, null);
		this.value = value;
	}

	@Override
	public void setFloats2D(final float[] value, final int[] dimensions) {
		setShape(value.length, dimensions);
		this.value = value;
	}

	@Override
	public void setFloat(final int index, final float value) {
		checkMutable();
		this.value[index] = value;
	}

	@Override
	public Object getObject() {
		return value;
	}

	@Override
	public boolean equals(final Object o) {
		return super.equals(o) && (!(o instanceof FloatArrayValue) || FloatingPointComparator.equal(value, ((FloatArrayValue) o).value));
	}

	@Override
	public int hashCode() {
		// Elements are compared with a tolerance, so only the length enters the hash.
		return 31 * super.hashCode() + value.length;
	}

	@Override
	public Object clone() {
		final FloatArrayValue copy = (FloatArrayValue) super.clone();
		// The array is cloned so the copy's elements can change without touching this value's.
		copy.value = value.clone();
		return copy;
	}
}
