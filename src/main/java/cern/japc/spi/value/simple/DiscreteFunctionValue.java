/*
 * Wraps one DiscreteFunction reference as a DISCRETE_FUNCTION simple value. The setter calls
 * checkMutable before replacing the reference. Equality and hashing combine the superclass result
 * with the function's own, and clone copies the function as well.
 */
package cern.japc.spi.value.simple;

import cern.japc.DiscreteFunction;
import cern.japc.ValueType;

import java.util.Objects;

/**
 * A discrete function value.
 */
public class DiscreteFunctionValue extends AbstractSimpleValue {

	private static final long serialVersionUID = 1L;

	private DiscreteFunction value;

	public DiscreteFunctionValue() {
		super(ValueType.DISCRETE_FUNCTION);
	}

	public DiscreteFunctionValue(final DiscreteFunction value) {
		this();
		this.value = value;
	}

	@Override
	public DiscreteFunction getDiscreteFunction() {
		return value;
	}

	@Override
	public void setDiscreteFunction(final DiscreteFunction value) {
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
		// The function comparison applies only when o is a DiscreteFunctionValue; for any other
		// object the result is whatever super.equals decided.
		return super.equals(o) && (!(o instanceof DiscreteFunctionValue) || Objects.equals(value, ((DiscreteFunctionValue) o).value));
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Objects.hashCode(value);
	}

	@Override
	public Object clone() {
		final DiscreteFunctionValue copy = (DiscreteFunctionValue) super.clone();
		// super.clone leaves the copy sharing the same function, so it is replaced with the
		// function's own clone; a null function stays null.
		copy.value = value == null ? null : value.clone();
		return copy;
	}
}
