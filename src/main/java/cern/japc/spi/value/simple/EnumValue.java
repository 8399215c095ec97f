/*
 * Holds one EnumItem as an ENUM simple value and remembers its enumeration type. Either the
 * EnumType constructor or the first item set fixes the type, and setEnumItem then refuses items of
 * any other type with ValueConversionException. Equality and hashing use only the item, not the
 * remembered type.
 */
package cern.japc.spi.value.simple;

import cern.japc.EnumItem;
import cern.japc.EnumType;
import cern.japc.ValueConversionException;
import cern.japc.ValueType;

import java.util.Objects;

/**
 * An enumeration item value. Once its enumeration type is known, only items of that type are
 * accepted.
 */
public class EnumValue extends AbstractSimpleValue {

	private static final long serialVersionUID = 1L;

	private EnumType enumType;

	private EnumItem value;

	public EnumValue() {
		super(ValueType.ENUM);
	}

	public EnumValue(final EnumItem value) {
		this();
		setEnumItem(value);
	}

	public EnumValue(final EnumType enumType) {
		this();
		this.enumType = enumType;
	}

	@Override
	public EnumItem getEnumItem() {
		return value;
	}

	@Override
	public void setEnumItem(final EnumItem value) {
		checkMutable();
		// The check runs before any field changes, so a refused item leaves type and item as they
		// were; a null item fails on getEnumType before it is stored.
		if (enumType != null && !enumType.equals(value.getEnumType())) {
			throw new ValueConversionException("Can't set " + value + " into a value of " + enumType);
		}
		enumType = value.getEnumType();
		this.value = value;
	}

	@Override
	public Object getObject() {
		return value;
	}

	@Override
	public String getString() {
		// Null until an item is set, for example after the EnumType constructor.
		return value == null ? null : value.getString();
	}

	@Override
	public boolean equals(final Object o) {
		return super.equals(o) && (!(o instanceof EnumValue) || Objects.equals(value, ((EnumValue) o).value));
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Objects.hashCode(value);
	}
}
