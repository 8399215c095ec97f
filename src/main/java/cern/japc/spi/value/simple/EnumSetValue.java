package cern.japc.spi.value.simple;

import cern.japc.EnumItemSet;
import cern.japc.EnumType;
import cern.japc.ValueConversionException;
import cern.japc.ValueType;
import cern.japc.spi.value.EnumItemSetImpl;

import java.util.Objects;

/**
 * An enumeration item set value. Once it holds a set, only sets of that set's enumeration type are
 * accepted.
 */
public class EnumSetValue extends AbstractSimpleValue {

	private static final long serialVersionUID = 1L;

	private EnumItemSet value;

	public EnumSetValue() {
		super(ValueType.ENUM_SET);
	}

	public EnumSetValue(final EnumItemSet value) {
		this();
		setEnumItemSet(value);
	}

	public EnumSetValue(final EnumType enumType) {
		this();
		this.value = new EnumItemSetImpl(enumType);
	}

	@Override
	public EnumItemSet getEnumItemSet() {
		return value;
	}

	@Override
	public void setEnumItemSet(final EnumItemSet value) {
		checkMutable();
		// The held set carries the enumeration type, so a value without a set takes any type.
		if (this.value != null && !this.value.getEnumType().equals(value.getEnumType())) {
			throw new ValueConversionException("Can't set a set of " + value.getEnumType() + " into a value of " + this.value.getEnumType());
		}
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
		return super.equals(o) && (!(o instanceof EnumSetValue) || Objects.equals(value, ((EnumSetValue) o).value));
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Objects.hashCode(value);
	}

	@Override
	public Object clone() {
		final EnumSetValue copy = (EnumSetValue) super.clone();
		copy.value = value == null ? null : value.clone();
		return copy;
	}
}
