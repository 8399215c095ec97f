/*
 * Holds a String array, flat or with 2D dimensions, reported as STRING_ARRAY or STRING_ARRAY_2D by
 * the superclass. Arrays enter through setStrings or setStrings2D, which pass the length to
 * setShape before storing. Elements are read or replaced by index. Equality and hashing use
 * Arrays, which accept null elements, and clone copies the array but shares the String objects.
 */
package cern.japc.spi.value.simple;

import cern.japc.ValueType;

import java.util.Arrays;

/**
 * A String array value, one-dimensional or 2D.
 */
public class StringArrayValue extends AbstractArrayValue {

	private static final long serialVersionUID = 1L;

	private String[] value;

	public StringArrayValue() {
		this(new String[0]);
	}

	public StringArrayValue(final String[] value) {
		super(ValueType.STRING_ARRAY, ValueType.STRING_ARRAY_2D);
		setStrings(value);
	}

	public StringArrayValue(final String[] value, final int[] dimensions) {
		super(ValueType.STRING_ARRAY, ValueType.STRING_ARRAY_2D);
		setStrings2D(value, dimensions);
	}

	@Override
	public String[] getStrings() {
		return value;
	}

	@Override
	public String[] getStrings(final int startIndex, final int length) {
		// The cast needs copyRange to return a String[]; any other array type throws
		// ClassCastException here.
		return (String[]) copyRange(startIndex, length);
	}

	@Override
	public String getString(final int index) {
		return value[index];
	}

	@Override
	public String getString() {
		// The scalar string view is the first element, after checkNotEmpty; that element may
		// itself be null.
		checkNotEmpty();
		return value[0];
	}

	@Override
	public void setStrings(final String[] value) {
		// value.length throws on a null array before anything is stored, and if setShape throws,
		// the previous array is kept.
		setShape(value.length, null);
		this.value = value;
	}

	@Override
	public void setStrings2D(final String[] value, final int[] dimensions) {
		setShape(value.length, dimensions);
		this.value = value;
	}

	@Override
	public void setString(final int index, final String value) {
		checkMutable();
		this.value[index] = value;
	}

	@Override
	public Object getObject() {
		return value;
	}

	@Override
	public boolean equals(final Object o) {
		return super.equals(o) && (!(o instanceof StringArrayValue) || Arrays.equals(value, ((StringArrayValue) o).value));
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Arrays.hashCode(value);
	}

	@Override
	public Object clone() {
		final StringArrayValue copy = (StringArrayValue) super.clone();
		copy.value = value.clone();
		return copy;
	}
}
