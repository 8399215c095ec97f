/*
 * Holds one float as a FLOAT simple value; getObject boxes it and getString formats it. Equality
 * goes through FloatingPointComparator, so 100.0f and 100.0005f compare equal, and hashCode
 * therefore uses only the superclass hash.
 */
package cern.japc.spi.value.simple;

import cern.japc.ValueType;
import cern.japc.spi.util.FloatingPointComparator;

/**
 * A float scalar value.
 */
public class FloatValue extends AbstractSimpleValue {

	private static final long serialVersionUID = 1L;

	private float value;

	public FloatValue() {
		super(ValueType.FLOAT);
	}

	public FloatValue(final float value) {
		this();
		this.value = value;
	}

	@Override
	public float getFloat() {
		return value;
	}

	@Override
	public void setFloat(final float value) {
		// checkMutable runs before the write, so if it throws the old value stays in place.
		checkMutable();
		this.value = value;
	}

	@Override
	public Object getObject() {
		return value;
	}

	@Override
	public String getString() {
		return String.valueOf(value);
	}

	@Override
	public boolean equals(final Object o) {
		return super.equals(o) && (!(o instanceof FloatValue) || FloatingPointComparator.equal(value, ((FloatValue) o).value));
	}

	@Override
	public int hashCode() {
		// Values within the comparator's tolerance are equal, so the value can't enter the hash.
		return super.hashCode();
	}
}
