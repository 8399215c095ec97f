/*
 * Holds one double as a DOUBLE simple value; getObject boxes it and getString formats it. Equality
 * goes through FloatingPointComparator, so 1.0 and 1.0 + 1e-11 compare equal, and hashCode
 * therefore uses only the superclass hash.
 */
package cern.japc.spi.value.simple;

import cern.japc.ValueType;
import cern.japc.spi.util.FloatingPointComparator;

/**
 * A double scalar value.
 */
public class DoubleValue extends AbstractSimpleValue {

	private static final long serialVersionUID = 1L;

	private double value;

	public DoubleValue() {
		super(ValueType.DOUBLE);
	}

	public DoubleValue(final double value) {
		this();
		this.value = value;
	}

	@Override
	public double getDouble() {
		return value;
	}

	@Override
	public void setDouble(final double value) {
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
		return super.equals(o) && (!(o instanceof DoubleValue) || FloatingPointComparator.equal(value, ((DoubleValue) o).value));
	}

	@Override
	public int hashCode() {
		// Values within the comparator's tolerance are equal, so the value can't enter the hash.
		return super.hashCode();
	}
}
