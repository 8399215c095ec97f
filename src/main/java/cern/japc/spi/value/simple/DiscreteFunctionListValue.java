/*
 * Holds one DiscreteFunctionList, which may be null. Equals, hashCode and toString tolerate null,
 * and clone gives the copy its own clone of the list.
 */
package cern.japc.spi.value.simple;

import cern.japc.DiscreteFunctionList;
import cern.japc.ValueType;

import java.util.Objects;

/**
 * A value holding a list of discrete functions.
 */
public class DiscreteFunctionListValue extends AbstractSimpleValue {

	private static final long serialVersionUID = 1L;

	private DiscreteFunctionList value;

	public DiscreteFunctionListValue() {
		super(ValueType.DISCRETE_FUNCTION_LIST);
	}

	public DiscreteFunctionListValue(final DiscreteFunctionList value) {
		this();
		// Stored as given, so the caller still shares the list.
		this.value = value;
	}

	@Override
	public DiscreteFunctionList getDiscreteFunctionList() {
		return value;
	}

	@Override
	public void setDiscreteFunctionList(final DiscreteFunctionList value) {
		checkMutable();
		this.value = value;
	}

	@Override
	public Object getObject() {
		return value;
	}

	@Override
	public String getString() {
		// A null list reads as the text "null".
		return String.valueOf(value);
	}

	@Override
	public boolean equals(final Object o) {
		// Objects.equals treats two null lists as equal.
		return super.equals(o) && (!(o instanceof DiscreteFunctionListValue) || Objects.equals(value, ((DiscreteFunctionListValue) o).value));
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Objects.hashCode(value);
	}

	@Override
	public Object clone() {
		final DiscreteFunctionListValue copy = (DiscreteFunctionListValue) super.clone();
		// The list's own clone copies it; a null list stays null instead of failing.
		copy.value = value == null ? null : value.clone();
		return copy;
	}
}
