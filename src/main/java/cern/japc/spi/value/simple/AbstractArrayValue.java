package cern.japc.spi.value.simple;

import cern.japc.Array2D;
import cern.japc.ValueConversionException;
import cern.japc.ValueType;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * The shape shared by the eight array values: one-dimensional, or {rows, columns} in row-major
 * order. Each subclass holds its own typed array and returns it from getObject().
 */
abstract class AbstractArrayValue extends AbstractSimpleValue {

	private static final long serialVersionUID = 1L;

	private final ValueType arrayType;

	private final ValueType array2DType;

	/**
	 * {rows, columns} of a 2D value, null for a 1D one.
	 */
	private int[] dimensions;

	AbstractArrayValue(final ValueType arrayType, final ValueType array2DType) {
		super(arrayType);
		this.arrayType = arrayType;
		this.array2DType = array2DType;
	}

	/**
	 * Called by each array setter before it stores the array: null dimensions make the value 1D.
	 * Dimensions that don't hold exactly the given length are rejected before anything changes.
	 */
	protected final void setShape(final int length, final int[] newDimensions) {
		checkMutable();
		if (newDimensions != null && (newDimensions.length != 2 || newDimensions[0] * newDimensions[1] != length)) {
			throw new IllegalArgumentException("Dimensions " + Arrays.toString(newDimensions) + " don't agree with the length " + length);
		}
		dimensions = newDimensions == null ? null : newDimensions.clone();
		setValueType(newDimensions == null ? arrayType : array2DType);
	}

	/**
	 * A scalar getter reads element 0, which an empty array doesn't have.
	 */
	protected final void checkNotEmpty() {
		if (getLength() == 0) {
			throw new ValueConversionException(EMPTY_ARRAY_CONVERSION_ERROR_STRING);
		}
	}

	/**
	 * A copy of length elements from startIndex; a range past the end is rejected.
	 */
	protected final Object copyRange(final int startIndex, final int length) {
		final Object range = Array.newInstance(getObject().getClass().getComponentType(), length);
		System.arraycopy(getObject(), startIndex, range, 0, length);
		return range;
	}

	@Override
	public int getLength() {
		return Array.getLength(getObject());
	}

	@Override
	public Object getObject(final int index) {
		return Array.get(getObject(), index);
	}

	@Override
	public int getRowCount() {
		return dimensions == null ? 1 : dimensions[0];
	}

	@Override
	public int getColumnCount() {
		return dimensions == null ? getLength() : dimensions[1];
	}

	@Override
	public Array2D getArray2D() {
		return new Array2DImpl(this, new int[] {getRowCount(), getColumnCount()});
	}

	@Override
	protected String getStringRepresentation(final int maxElementsNumber) {
		final int shown = Math.min(maxElementsNumber, getLength());
		final StringBuilder text = new StringBuilder("[");
		for (int i = 0; i < shown; i++) {
			text.append(i > 0 ? ", " : "").append(getObject(i));
		}
		// Marks the elements left out.
		return text.append(shown < getLength() ? ", ...]" : "]").toString();
	}

	@Override
	public boolean equals(final Object o) {
		return super.equals(o) && (!(o instanceof AbstractArrayValue) || Arrays.equals(dimensions, ((AbstractArrayValue) o).dimensions));
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Arrays.hashCode(dimensions);
	}

	@Override
	public Object clone() {
		final AbstractArrayValue copy = (AbstractArrayValue) super.clone();
		copy.dimensions = dimensions == null ? null : dimensions.clone();
		return copy;
	}
}
