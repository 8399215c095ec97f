/*
 * Base for single-kind parameter values. It holds the metadata shared by every kind: value type,
 * unit, min/max bounds, status, format pattern and bit pattern. Every typed getter and setter here
 * throws ValueConversionException, so only the accessors a subclass overrides do anything. The
 * static newSimpleValue factories pick the concrete class from a ValueType. setObject and
 * setObjects2D route a boxed value, array or Array2D to the matching typed setter by its runtime
 * class. equals and hashCode use the type and, unless the japc.inca.mode property is set, the
 * bounds and status.
 */
package cern.japc.spi.value.simple;

import cern.japc.Array2D;
import cern.japc.BitPattern;
import cern.japc.DiscreteFunction;
import cern.japc.DiscreteFunctionList;
import cern.japc.EnumItem;
import cern.japc.EnumItemSet;
import cern.japc.EnumType;
import cern.japc.SimpleDescriptor;
import cern.japc.SimpleParameterValue;
import cern.japc.SimpleValueStatus;
import cern.japc.ValueConversionException;
import cern.japc.ValueType;
import cern.japc.spi.value.SimpleParameterValueImpl;

import java.io.Serializable;

/**
 * Abstract base implementation of the SimpleParameterValue for all primitives, enum, enum item,
 * discrete function and discrete function list values.
 * 
 */
public abstract class AbstractSimpleValue extends AbstractMapSimpleValue
		implements SimpleParameterValue, UpdatableParameterValue, Serializable, Cloneable {

	/**
	 * incaMode - true if the system property "japc.inca.mode" is set to "true". If true then the minValue, maxValue and
	 * valueStatus are ignored during equals and hashcode calculations.
	 * 
	 */
	private static final boolean incaMode = Boolean.getBoolean("japc.inca.mode");

	private static final long serialVersionUID = 5299069555424007627L;

	/**
	 * Default value status.
	 */
	private static final SimpleValueStatus DEFAULT_VALUE_STATUS = new SimpleValueStatus();

	/**
	 * Scalar dimensions - constant = {1, 1}
	 */
	protected static final int[] SCALAR_DIMENSIONS = {1, 1};

	protected static final String EMPTY_ARRAY_CONVERSION_ERROR_STRING = "The array is of size 0 and no value can be returned";

	/**
	 * Caps how many elements toString asks getStringRepresentation to show, so a large array value
	 * does not produce a huge string; the scalar default in this class ignores the cap.
	 */
	protected static final int MAX_TOSTRING_DISPLAYED_ARRAY_LENGTH = 100;

	/**
	 * Value type.
	 */
	private ValueType valueType;

	/**
	 * Value unit.
	 */
	private String unit;

	/**
	 * Value minimum value.
	 */
	private double minValue = Double.NaN;

	/**
	 * Value maximum value.
	 */
	private double maxValue = Double.NaN;

	/**
	 * Value status.
	 */
	private SimpleValueStatus valueStatus = DEFAULT_VALUE_STATUS;

	/**
	 * Value format pattern string.
	 */
	private String formatPattern;

	/**
	 * Value bit pattern.
	 */
	private BitPattern bitPattern;
	
	/**
	 * Constructs a new instance of <code>AbstractSimpleValue</code>.
	 * 
	 * @param valueType the data type of the values to be maintained by this <code>SimpleParameterValue</code> instance
	 */
	public AbstractSimpleValue(ValueType valueType) {
		// The type can change later only through setValueType; equals and hashCode call
		// valueType.equals and valueType.hashCode directly, so a null type makes them throw
		// NullPointerException.
		this.valueType = valueType;
	}

	/**
	 * Maps a ValueType to a fresh, empty concrete value by identity comparison; a 1D array type
	 * and its 2D form share one class, e.g. both INT_ARRAY and INT_ARRAY_2D give an IntArrayValue.
	 * Any other type, null included, falls through to a ValueConversionException.
	 */
	public static AbstractSimpleValue newSimpleValue(ValueType type) {
		if (type == ValueType.BOOLEAN) {
			return new BooleanValue();
		} else if (type == ValueType.BOOLEAN_ARRAY || type == ValueType.BOOLEAN_ARRAY_2D) {
			return new BooleanArrayValue();
		} else if (type == ValueType.BYTE) {
			return new ByteValue();
		} else if (type == ValueType.BYTE_ARRAY || type == ValueType.BYTE_ARRAY_2D) {
			return new ByteArrayValue();
		} else if (type == ValueType.INT) {
			return new IntValue();
		} else if (type == ValueType.INT_ARRAY || type == ValueType.INT_ARRAY_2D) {
			return new IntArrayValue();
		} else if (type == ValueType.LONG) {
			return new LongValue();
		} else if (type == ValueType.LONG_ARRAY || type == ValueType.LONG_ARRAY_2D) {
			return new LongArrayValue();
		} else if (type == ValueType.DOUBLE) {
			return new DoubleValue();
		} else if (type == ValueType.DOUBLE_ARRAY || type == ValueType.DOUBLE_ARRAY_2D) {
			return new DoubleArrayValue();
		} else if (type == ValueType.FLOAT) {
			return new FloatValue();
		} else if (type == ValueType.FLOAT_ARRAY || type == ValueType.FLOAT_ARRAY_2D) {
			return new FloatArrayValue();
		} else if (type == ValueType.SHORT) {
			return new ShortValue();
		} else if (type == ValueType.SHORT_ARRAY || type == ValueType.SHORT_ARRAY_2D) {
			return new ShortArrayValue();
		} else if (type == ValueType.STRING) {
			return new StringValue();
		} else if (type == ValueType.STRING_ARRAY || type == ValueType.STRING_ARRAY_2D) {
			return new StringArrayValue();
		} else if (type == ValueType.ENUM) {
			return new EnumValue();
		} else if (type == ValueType.ENUM_SET) {
			return new EnumSetValue();
		} else if (type == ValueType.DISCRETE_FUNCTION) {
			return new DiscreteFunctionValue();
		} else if (type == ValueType.DISCRETE_FUNCTION_LIST) {
			return new DiscreteFunctionListValue();
		}
		throw new ValueConversionException("ValueType is unknown type=" + type);
	}

	/**
	 * Only ENUM and ENUM_SET use enumType, passing it to the enum constructors; for every other
	 * type enumType is ignored and the call is the same as newSimpleValue(type).
	 */
	public static AbstractSimpleValue newSimpleValue(ValueType type, EnumType enumType) {
		if (type == ValueType.ENUM) {
			return new EnumValue(enumType);
		} else if (type == ValueType.ENUM_SET) {
			return new EnumSetValue(enumType);
		}
		return newSimpleValue(type);
	}

	@Override
	public String toString() {
		// Produces e.g. "(DOUBLE:1) -> " followed by the text form; the count comes from
		// getLength, which is 1 for scalars in this class.
		return "(" + getValueType() + ":" + getLength() + ") -> " + getStringRepresentation(MAX_TOSTRING_DISPLAYED_ARRAY_LENGTH);
	}

	/**
	 * The scalar default ignores the cap and uses getString, which throws in this class; unless a
	 * subclass overrides one of the two, toString throws ValueConversionException.
	 */
	protected String getStringRepresentation(int maxElementsNumber) {
		return getString();
	}

	/**
	 * Copies unit, bounds, format pattern and bit pattern from the descriptor, leaving value type
	 * and status as they are. A null descriptor is a no-op, so all earlier metadata stays.
	 */
	public void initializeWithDescriptor(SimpleDescriptor descriptor) {
		if (descriptor == null) {
			return;
		}
		setUnit(descriptor.getUnit());
		setMinValue(descriptor.getMinValue());
		setMaxValue(descriptor.getMaxValue());
		setFormatPattern(descriptor.getFormatPattern());
		setBitPattern(descriptor.getBitPattern());
	}

	public final String getFormatPattern() {
		return formatPattern;
	}

	public final void setFormatPattern(String formatPattern) {
		this.formatPattern = formatPattern;
	}

	public final BitPattern getBitPattern() {
		return bitPattern;
	}

	public final void setBitPattern(BitPattern bitPattern) {
		this.bitPattern = bitPattern;
	}
	
    public final void setMaxValue(double maxValue) {
    	this.maxValue = maxValue;
    }

    public final void setMinValue(double minValue) {
    	this.minValue = minValue;
    }

    public final void setValueStatus(SimpleValueStatus valueStatus) {
    	// This is the only metadata setter in this class that calls checkMutable before writing.
    	checkMutable();
    	this.valueStatus = valueStatus;
    }

    public final void setUnit(String unit) {
    	this.unit = unit;
    }

	public final ValueType getValueType() {
		return valueType;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public double getMinValue() {
		return minValue;
	}

	public SimpleValueStatus getValueStatus() {
		return valueStatus;
	}

	public String getUnit() {
		// A missing unit reads as the empty string, so callers never get null here.
		return unit != null ? unit : "";
	}

    public void setObject(Object value) {
    	// Dispatches on the runtime class to one typed setter. Every typed setter here throws
    	// ValueConversionException, so a kind the subclass does not override is rejected rather
    	// than converted, e.g. an Integer given to a value that overrides only setDouble.
    	if (value == null) {
    		throw new IllegalArgumentException("value must be non-null");
    	}
    	//
    	// PRIMITIVE
    	//
    	if (value instanceof Integer) {
    		// Only the exact boxed types match. An AtomicInteger or BigDecimal is a Number but
    		// matches none of them, so it reaches the array check and fails as unsupported.
    		setInt(((Number) value).intValue());
    		return;
    	} else if (value instanceof Double) {
    		setDouble(((Number) value).doubleValue());
    		return;
    	} else if (value instanceof Float) {
    		setFloat(((Number) value).floatValue());
    		return;
    	} else if (value instanceof Long) {
    		setLong(((Number) value).longValue());
    		return;
    	} else if (value instanceof Boolean) {
    		setBoolean((Boolean)value);
    		return;
    	} else if (value instanceof Byte) {
    		setByte(((Number)value).byteValue());
    		return;
    	} else if (value instanceof Short) {
    		setShort(((Number)value).shortValue());
    		return;
    	} else if (value instanceof String) {
    		setString((String)value);
    		return;
    	} 
    	//
    	// ENUMS
    	//
    	else if (value instanceof EnumItem) {
    		setEnumItem((EnumItem) value);
    		return;
    	} else if (value instanceof EnumItemSet) {
    		setEnumItemSet((EnumItemSet) value);
    		return;
    	}

    	//
    	// MAPS
    	//
    	else if (value instanceof DiscreteFunction) {
    		setDiscreteFunction((DiscreteFunction) value);
    		return;
    	} else if (value instanceof DiscreteFunctionList) {
    		setDiscreteFunctionList((DiscreteFunctionList) value);
    		return;
    	}
    	//
    	// ARRAY2D
    	//
    	else if (value instanceof Array2D) {
    		final Array2D array2d = (Array2D)value;
    		// The Array2D is flattened: its row and column counts become the dimensions, and its
    		// typed flat getter supplies the data, e.g. a 2x3 int grid becomes setInts2D(six ints,
    		// {2, 3}).
    		final int[] dim = new int[]{array2d.getRowCount(), array2d.getColumnCount()};
    		final ValueType intCompType = array2d.getInternalComponentType();
    		if (intCompType == ValueType.INT) {
    			setInts2D(array2d.getInts(), dim);
    		} else if (intCompType == ValueType.DOUBLE) {
    			setDoubles2D(array2d.getDoubles(), dim);
    		} else if (intCompType == ValueType.FLOAT) {
    			setFloats2D(array2d.getFloats(), dim);
    		} else if (intCompType == ValueType.LONG) {
    			setLongs2D(array2d.getLongs(), dim);
    		} else if (intCompType == ValueType.BOOLEAN) {
    			setBooleans2D(array2d.getBooleans(), dim);
    		} else if (intCompType == ValueType.BYTE) {
    			setBytes2D(array2d.getBytes(), dim);
    		} else if (intCompType == ValueType.SHORT) {
    			setShorts2D(array2d.getShorts(), dim);
    		} else if (intCompType == ValueType.STRING) {
    			setStrings2D(array2d.getStrings(), dim);
    		}
    		// An Array2D whose component type matches none of the branches above sets nothing and
    		// returns without error.
    		return;
    	} else {
    		//
    		// ARRAYS
    		//
			final Class<?> valueClass = value.getClass();
			// From here on only arrays are accepted; any other unmatched object type is refused
			// with IllegalArgumentException.
			if (!valueClass.isArray()) {
				throw new IllegalArgumentException("unsupported type: " + value.getClass());
			}
			final Class<?> compType = valueClass.getComponentType();
			// Compares against the primitive class objects, so int[] matches but Integer[] does
			// not and ends in the unsupported-type error; String[] is the only reference-array
			// kind accepted.
			if (compType == Integer.TYPE) {
				setInts((int[])value);
			} else if (compType == Double.TYPE) {
				setDoubles((double[])value);
			} else if (compType == Float.TYPE) {
				setFloats((float[]) value);
			} else if (compType == Long.TYPE) {
				setLongs((long[]) value);
			} else if (compType == Boolean.TYPE) {
				setBooleans((boolean[]) value);
			} else if (compType == Byte.TYPE) {
				setBytes((byte[]) value);
			} else if (compType == Short.TYPE) {
				setShorts((short[]) value);
			} else if (compType == String.class) {
				setStrings((String[]) value);
			} else {
				throw new IllegalArgumentException(" unsupported type: " + value.getClass());
			}
    	}
    }

    /**
     * Same array dispatch as setObject, but to the 2D setters, taking data already flat in one
     * array plus its dimensions. Scalars, boxed values and Array2D objects fail the isArray check
     * and are refused. The dimensions are handed on unchecked here.
     */
    public void setObjects2D(final Object value, final int[] dimensions) {
    	if (value == null) {
    		throw new IllegalArgumentException("value must be non-null");
    	}
    	final Class<?> valueClass = value.getClass();
    	if (!valueClass.isArray()) {
    		throw new IllegalArgumentException("unsupported type: " + value.getClass());
    	}
    	final Class<?> compType = valueClass.getComponentType();
    	if (compType == Integer.TYPE) {
    		setInts2D((int[]) value, dimensions);
    	} else if (compType == Double.TYPE) {
    		setDoubles2D((double[]) value, dimensions);
    	} else if (compType == Float.TYPE) {
    		setFloats2D((float[]) value, dimensions);
    	} else if (compType == Long.TYPE) {
    		setLongs2D((long[]) value, dimensions);
    	} else if (compType == Boolean.TYPE) {
    		setBooleans2D((boolean[]) value, dimensions);
    	} else if (compType == Byte.TYPE) {
    		setBytes2D((byte[]) value, dimensions);
    	} else if (compType == Short.TYPE) {
    		setShorts2D((short[]) value, dimensions);
    	} else if (compType == String.class) {
    		setStrings2D((String[]) value, dimensions);
    	} else {
    		throw new IllegalArgumentException(" unsupported type: " + value.getClass());
    	}
    }

    
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// A SimpleParameterValueImpl argument is handed back to its own equals with this as the
		// argument, so that class's rule decides both directions of the comparison.
		if (o instanceof SimpleParameterValueImpl) {
			SimpleParameterValueImpl spvi = (SimpleParameterValueImpl)o;
			return spvi.equals(this);
		} else if (o instanceof AbstractSimpleValue) {
			AbstractSimpleValue asv = (AbstractSimpleValue)o;
			// Only the metadata held in this class is compared: the type and, outside inca mode,
			// the bounds and status. Unit, format pattern, bit pattern and the stored data are not
			// looked at here.
			if (!valueType.equals(asv.valueType)) {
				return false;
			}
			if (!incaMode) {
				// NaN marks an unset bound. Since NaN != NaN in Java, two NaN bounds are tested
				// with isNaN and treated as equal, while NaN against 5.0 is unequal.
				if (Double.isNaN(minValue)) {
					if (!Double.isNaN(asv.minValue)) {
						return false;
					}
				} else {
					if (minValue != asv.minValue) {
						return false;
					}
				}
				if (Double.isNaN(maxValue)) {
					if (!Double.isNaN(asv.maxValue)) {
						return false;
					}
				} else {
					if (maxValue != asv.maxValue) {
						return false;
					}
				}
				if (!valueStatus.equals(asv.valueStatus)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int hashCode = 19;
		hashCode = hashCode * 29 + valueType.hashCode();
		// Uses the same inca-mode switch as equals, so fields skipped there are skipped here too
		// and the two stay consistent.
		if (!incaMode) {
			// Math.round gives 0 for NaN, so an unset bound hashes like 0.0. Bounds equal under
			// equals always round alike; distinct ones such as 2.4 and 2.0 both round to 2 and
			// only collide.
			hashCode = hashCode * 29 + (int)Math.round(minValue);
			hashCode = hashCode * 29 + (int)Math.round(maxValue);
			hashCode = hashCode * 29 + valueStatus.hashCode();
		}
		return hashCode;
	}

	// Scalar shape, which the array values override.

	public int getLength() {
		// A scalar holds one element, and toString reports this count.
		return 1;
	}

	public int getRowCount() {
		// Reads the {1, 1} constant, so a scalar looks like a 1x1 grid.
		return SCALAR_DIMENSIONS[0];
	}

	public int getColumnCount() {
		return SCALAR_DIMENSIONS[1];
	}

	// Typed accessors: a value answers only those of its own kind, with no conversion between
	// kinds, and rejects every other one.

	public Array2D getArray2D() {
		throw notApplicable("getArray2D");
	}

	public boolean getBoolean() {
		throw notApplicable("getBoolean");
	}

	public boolean getBoolean(final int index) {
		throw notApplicable("getBoolean");
	}

	public boolean[] getBooleans() {
		throw notApplicable("getBooleans");
	}

	public boolean[] getBooleans(final int startIndex, final int length) {
		throw notApplicable("getBooleans");
	}

	public byte getByte() {
		throw notApplicable("getByte");
	}

	public byte getByte(final int index) {
		throw notApplicable("getByte");
	}

	public byte[] getBytes() {
		throw notApplicable("getBytes");
	}

	public byte[] getBytes(final int startIndex, final int length) {
		throw notApplicable("getBytes");
	}

	public DiscreteFunction getDiscreteFunction() {
		throw notApplicable("getDiscreteFunction");
	}

	public DiscreteFunctionList getDiscreteFunctionList() {
		throw notApplicable("getDiscreteFunctionList");
	}

	public double getDouble() {
		throw notApplicable("getDouble");
	}

	public double getDouble(final int index) {
		throw notApplicable("getDouble");
	}

	public double[] getDoubles() {
		throw notApplicable("getDoubles");
	}

	public double[] getDoubles(final int startIndex, final int length) {
		throw notApplicable("getDoubles");
	}

	public EnumItem getEnumItem() {
		throw notApplicable("getEnumItem");
	}

	public EnumItemSet getEnumItemSet() {
		throw notApplicable("getEnumItemSet");
	}

	public float getFloat() {
		throw notApplicable("getFloat");
	}

	public float getFloat(final int index) {
		throw notApplicable("getFloat");
	}

	public float[] getFloats() {
		throw notApplicable("getFloats");
	}

	public float[] getFloats(final int startIndex, final int length) {
		throw notApplicable("getFloats");
	}

	public int getInt() {
		throw notApplicable("getInt");
	}

	public int getInt(final int index) {
		throw notApplicable("getInt");
	}

	public int[] getInts() {
		throw notApplicable("getInts");
	}

	public int[] getInts(final int startIndex, final int length) {
		throw notApplicable("getInts");
	}

	public long getLong() {
		throw notApplicable("getLong");
	}

	public long getLong(final int index) {
		throw notApplicable("getLong");
	}

	public long[] getLongs() {
		throw notApplicable("getLongs");
	}

	public long[] getLongs(final int startIndex, final int length) {
		throw notApplicable("getLongs");
	}

	public Object getObject(final int index) {
		throw notApplicable("getObject");
	}

	public short getShort() {
		throw notApplicable("getShort");
	}

	public short getShort(final int index) {
		throw notApplicable("getShort");
	}

	public short[] getShorts() {
		throw notApplicable("getShorts");
	}

	public short[] getShorts(final int startIndex, final int length) {
		throw notApplicable("getShorts");
	}

	public String getString() {
		throw notApplicable("getString");
	}

	public String getString(final int index) {
		throw notApplicable("getString");
	}

	public String[] getStrings() {
		throw notApplicable("getStrings");
	}

	public String[] getStrings(final int startIndex, final int length) {
		throw notApplicable("getStrings");
	}

	public void setBoolean(final boolean value) {
		throw notApplicable("setBoolean");
	}

	public void setBoolean(final int index, final boolean value) {
		throw notApplicable("setBoolean");
	}

	public void setBooleans(final boolean[] value) {
		throw notApplicable("setBooleans");
	}

	public void setBooleans2D(final boolean[] value, final int[] dimensions) {
		throw notApplicable("setBooleans2D");
	}

	public void setByte(final byte value) {
		throw notApplicable("setByte");
	}

	public void setByte(final int index, final byte value) {
		throw notApplicable("setByte");
	}

	public void setBytes(final byte[] value) {
		throw notApplicable("setBytes");
	}

	public void setBytes2D(final byte[] value, final int[] dimensions) {
		throw notApplicable("setBytes2D");
	}

	public void setDiscreteFunction(final DiscreteFunction value) {
		throw notApplicable("setDiscreteFunction");
	}

	public void setDiscreteFunctionList(final DiscreteFunctionList value) {
		throw notApplicable("setDiscreteFunctionList");
	}

	public void setDouble(final double value) {
		throw notApplicable("setDouble");
	}

	public void setDouble(final int index, final double value) {
		throw notApplicable("setDouble");
	}

	public void setDoubles(final double[] value) {
		throw notApplicable("setDoubles");
	}

	public void setDoubles2D(final double[] value, final int[] dimensions) {
		throw notApplicable("setDoubles2D");
	}

	public void setEnumItem(final EnumItem value) {
		throw notApplicable("setEnumItem");
	}

	public void setEnumItemSet(final EnumItemSet value) {
		throw notApplicable("setEnumItemSet");
	}

	public void setFloat(final float value) {
		throw notApplicable("setFloat");
	}

	public void setFloat(final int index, final float value) {
		throw notApplicable("setFloat");
	}

	public void setFloats(final float[] value) {
		throw notApplicable("setFloats");
	}

	public void setFloats2D(final float[] value, final int[] dimensions) {
		throw notApplicable("setFloats2D");
	}

	public void setInt(final int index, final int value) {
		throw notApplicable("setInt");
	}

	public void setInt(final int value) {
		throw notApplicable("setInt");
	}

	public void setInts(final int[] value) {
		throw notApplicable("setInts");
	}

	public void setInts2D(final int[] value, final int[] dimensions) {
		throw notApplicable("setInts2D");
	}

	public void setLong(final int index, final long value) {
		throw notApplicable("setLong");
	}

	public void setLong(final long value) {
		throw notApplicable("setLong");
	}

	public void setLongs(final long[] value) {
		throw notApplicable("setLongs");
	}

	public void setLongs2D(final long[] value, final int[] dimensions) {
		throw notApplicable("setLongs2D");
	}

	public void setShort(final int index, final short value) {
		throw notApplicable("setShort");
	}

	public void setShort(final short value) {
		throw notApplicable("setShort");
	}

	public void setShorts(final short[] value) {
		throw notApplicable("setShorts");
	}

	public void setShorts2D(final short[] value, final int[] dimensions) {
		throw notApplicable("setShorts2D");
	}

	public void setString(final String value) {
		throw notApplicable("setString");
	}

	public void setString(final int index, final String value) {
		throw notApplicable("setString");
	}

	public void setStrings(final String[] value) {
		throw notApplicable("setStrings");
	}

	public void setStrings2D(final String[] value, final int[] dimensions) {
		throw notApplicable("setStrings2D");
	}

	/**
	 * Returns the exception instead of throwing it, so callers write throw notApplicable(...) and
	 * non-void accessors compile without a dummy return; the message names the accessor and the
	 * current value type.
	 */
	private ValueConversionException notApplicable(final String accessor) {
		return new ValueConversionException(accessor + " is not applicable to a value of type " + valueType);
	}

	/**
	 * The only way after construction to change valueType. Since equals and hashCode use the type,
	 * changing it on an instance held in a hash-based collection changes its hash.
	 */
	protected final void setValueType(ValueType valueType) {
		this.valueType = valueType;
	}
}
