/*
 * Presents a value holding a single simple datum through the name-keyed interface of a composite
 * value, treating it as a map with exactly one entry. Every name-taking getter and setter drops
 * the name and forwards to the unnamed overload of the same kind, so any name, including null,
 * reaches the same stored datum. getNames always reports one entry, size always returns 1, get
 * returns the value itself, and remove changes nothing. put is the one method with real logic: it
 * copies another simple value into this one by choosing a setter from the source's value type.
 */
package cern.japc.spi.value.simple;

import cern.japc.Array2D;
import cern.japc.DiscreteFunction;
import cern.japc.DiscreteFunctionList;
import cern.japc.EnumItem;
import cern.japc.EnumItemSet;
import cern.japc.SimpleParameterValue;
import cern.japc.Type;
import cern.japc.ValueConversionException;
import cern.japc.ValueType;
import cern.japc.spi.value.core.ParameterValueImpl;

import java.io.Serializable;

/**
 * Abstract because the unnamed accessors that every named overload here forwards to are not
 * defined in this class; this class only supplies the map-style view on top of them.
 */
public abstract class AbstractMapSimpleValue extends ParameterValueImpl implements SimpleParameterValue, Serializable, Cloneable {

	private static final long serialVersionUID = 5858383922298841085L;

	/**
	 * The single entry name reported by getNames; the same array instance is returned on every
	 * call and by every instance.
	 */
	protected static final String[] VALUE_STRING_ARRAY = { "value" };

	/**
	 * Passes Type.SIMPLE to the parent so the value reports itself as simple even though it also
	 * answers the name-keyed calls.
	 */
	public AbstractMapSimpleValue() {
		super(Type.SIMPLE);
	}

	/**
	 * Narrows the return type so callers keep this class's API without casting; the cast throws
	 * ClassCastException if the parent's result is not an AbstractMapSimpleValue.
	 */
	@Override
	public AbstractMapSimpleValue makeMutable() {
		return (AbstractMapSimpleValue) super.makeMutable();
	}

	/**
	 * Returns this object whatever the name, so get(anyName).getInt() reads the same datum as
	 * getInt(anyName) and getInt().
	 */
	@Override
	public SimpleParameterValue get(String name) {
		return this;
	}

	/**
	 * From here through getValueType, each named accessor ignores name and delegates to its
	 * unnamed counterpart; an unknown or null name is never rejected, and index, startIndex and
	 * length keep whatever meaning and range checks the unnamed overload applies.
	 */
	@Override
	public boolean getBoolean(String name, int index) {
		return this.getBoolean(index);
	}

	@Override
	public boolean getBoolean(String name) {
		return this.getBoolean();
	}

	@Override
	public boolean[] getBooleans(String name, int startIndex, int length) {
		return this.getBooleans(startIndex, length);
	}

	@Override
	public boolean[] getBooleans(String name) {
		return this.getBooleans();
	}

	@Override
	public byte getByte(String name, int index) {
		return this.getByte(index);
	}

	@Override
	public byte getByte(String name) {
		return this.getByte();
	}

	@Override
	public byte[] getBytes(String name, int startIndex, int length) {
		return this.getBytes(startIndex, length);
	}

	@Override
	public byte[] getBytes(String name) {
		return this.getBytes();
	}

	@Override
	public double getDouble(String name, int index) {
		return this.getDouble(index);
	}

	@Override
	public double getDouble(String name) {
		return this.getDouble();
	}

	@Override
	public double[] getDoubles(String name, int startIndex, int length) {
		return this.getDoubles(startIndex, length);
	}

	@Override
	public double[] getDoubles(String name) {
		return this.getDoubles();
	}

	@Override
	public float getFloat(String name, int index) {
		return this.getFloat(index);
	}

	@Override
	public float getFloat(String name) {
		return this.getFloat();
	}

	@Override
	public float[] getFloats(String name, int startIndex, int length) {
		return this.getFloats(startIndex, length);
	}

	@Override
	public float[] getFloats(String name) {
		return this.getFloats();
	}

	@Override
	public int getInt(String name, int index) {
		return this.getInt(index);
	}

	@Override
	public int getInt(String name) {
		return this.getInt();
	}

	@Override
	public int[] getInts(String name, int startIndex, int length) {
		return this.getInts(startIndex, length);
	}

	@Override
	public int[] getInts(String name) {
		return this.getInts();
	}

	/**
	 * The length is that of the one stored datum, so the result does not depend on which name is
	 * passed.
	 */
	@Override
	public int getLength(String name) {
		return this.getLength();
	}

	@Override
	public long getLong(String name, int index) {
		return this.getLong(index);
	}

	@Override
	public long getLong(String name) {
		return this.getLong();
	}

	@Override
	public long[] getLongs(String name, int startIndex, int length) {
		return this.getLongs(startIndex, length);
	}

	@Override
	public long[] getLongs(String name) {
		return this.getLongs();
	}

	/**
	 * Both bounds come from the single stored datum, so every name yields the same limits.
	 */
	@Override
	public double getMaxValue(String name) {
		return this.getMaxValue();
	}

	@Override
	public double getMinValue(String name) {
		return this.getMinValue();
	}

	/**
	 * The one-element result matches size() returning 1, so callers iterating over names make
	 * exactly one call into the forwarding getters.
	 */
	@Override
	public String[] getNames() {
		return VALUE_STRING_ARRAY;
	}

	@Override
	public Object getObject(String name) {
		return this.getObject();
	}

	@Override
	public Object getObject(String name, int index) {
		return this.getObject(index);
	}

	@Override
	public short getShort(String name, int index) {
		return this.getShort(index);
	}

	@Override
	public short getShort(String name) {
		return this.getShort();
	}

	@Override
	public short[] getShorts(String name, int startIndex, int length) {
		return this.getShorts(startIndex, length);
	}

	@Override
	public short[] getShorts(String name) {
		return this.getShorts();
	}

	@Override
	public String getString(String name, int index) {
		return this.getString(index);
	}

	@Override
	public String getString(String name) {
		return this.getString();
	}

	@Override
	public String[] getStrings(String name, int startIndex, int length) {
		return this.getStrings(startIndex, length);
	}

	@Override
	public String[] getStrings(String name) {
		return this.getStrings();
	}

	@Override
	public EnumItem getEnumItem(String name) {
		return this.getEnumItem();
	}

	@Override
	public EnumItemSet getEnumItemSet(String name) {
		return this.getEnumItemSet();
	}

	@Override
	public DiscreteFunction getDiscreteFunction(String name) {
		return this.getDiscreteFunction();
	}

	@Override
	public DiscreteFunctionList getDiscreteFunctionList(String name) {
		return this.getDiscreteFunctionList();
	}

	/**
	 * Row and column counts describe the stored datum's 2D shape; put reads these same two getters
	 * from its source to rebuild 2D values.
	 */
	@Override
	public int getRowCount(String name) {
		return this.getRowCount();
	}

	@Override
	public int getColumnCount(String name) {
		return this.getColumnCount();
	}

	@Override
	public Array2D getArray2D(String name) {
		return this.getArray2D();
	}

	@Override
	public String getUnit(String name) {
		return this.getUnit();
	}

	@Override
	public ValueType getValueType(String name) {
		return this.getValueType();
	}

	/**
	 * Copies the source's whole content into this value; name is ignored like everywhere else, so
	 * put("x", v) and put("y", v) have the same effect.
	 */
	@Override
	public void put(String name, SimpleParameterValue value) {
		// A null source is treated as a no-op rather than an error, leaving the current content
		// untouched.
		if (value == null) {
			return;
		}

		// The type is read once and then compared by reference against each constant, choosing
		// exactly one branch; the first branch whose constant matches wins.
		ValueType valueType = value.getValueType();

		if (valueType == ValueType.BOOLEAN) {
			this.setBoolean(value.getBoolean());
		} else if (valueType == ValueType.BOOLEAN_ARRAY) {
			this.setBooleans(value.getBooleans());
		} else if (valueType == ValueType.BOOLEAN_ARRAY_2D) {
			// Each 2D branch rebuilds the shape as {rows, columns} in that order; for a 2 by 3
			// source the setter receives the source's getBooleans() result together with
			// dimensions {2, 3}.
			this.setBooleans2D(value.getBooleans(), new int[] { value.getRowCount(), value.getColumnCount() });
		} else if (valueType == ValueType.BYTE) {
			this.setByte(value.getByte());
		} else if (valueType == ValueType.BYTE_ARRAY) {
			this.setBytes(value.getBytes());
		} else if (valueType == ValueType.BYTE_ARRAY_2D) {
			this.setBytes2D(value.getBytes(), new int[] { value.getRowCount(), value.getColumnCount() });
		} else if (valueType == ValueType.DOUBLE) {
			this.setDouble(value.getDouble());
		} else if (valueType == ValueType.DOUBLE_ARRAY) {
			this.setDoubles(value.getDoubles());
		} else if (valueType == ValueType.DOUBLE_ARRAY_2D) {
			this.setDoubles2D(value.getDoubles(), new int[] { value.getRowCount(), value.getColumnCount() });
		} else if (valueType == ValueType.FLOAT) {
			this.setFloat(value.getFloat());
		} else if (valueType == ValueType.FLOAT_ARRAY) {
			this.setFloats(value.getFloats());
		} else if (valueType == ValueType.FLOAT_ARRAY_2D) {
			this.setFloats2D(value.getFloats(), new int[] { value.getRowCount(), value.getColumnCount() });
		} else if (valueType == ValueType.INT) {
			this.setInt(value.getInt());
		} else if (valueType == ValueType.INT_ARRAY) {
			this.setInts(value.getInts());
		} else if (valueType == ValueType.INT_ARRAY_2D) {
			// As for the other 2D branches: a 4 by 5 INT_ARRAY_2D source passes its getInts()
			// result with dimensions {4, 5} to setInts2D.
			this.setInts2D(value.getInts(), new int[] { value.getRowCount(), value.getColumnCount() });
		} else if (valueType == ValueType.LONG) {
			this.setLong(value.getLong());
		} else if (valueType == ValueType.LONG_ARRAY) {
			this.setLongs(value.getLongs());
		} else if (valueType == ValueType.LONG_ARRAY_2D) {
			this.setLongs2D(value.getLongs(), new int[] { value.getRowCount(), value.getColumnCount() });
		} else if (valueType == ValueType.SHORT) {
			this.setShort(value.getShort());
		} else if (valueType == ValueType.SHORT_ARRAY) {
			this.setShorts(value.getShorts());
		} else if (valueType == ValueType.SHORT_ARRAY_2D) {
			this.setShorts2D(value.getShorts(), new int[] { value.getRowCount(), value.getColumnCount() });
		} else if (valueType == ValueType.STRING) {
			this.setString(value.getString());
		} else if (valueType == ValueType.STRING_ARRAY) {
			this.setStrings(value.getStrings());
		} else if (valueType == ValueType.STRING_ARRAY_2D) {
			this.setStrings2D(value.getStrings(), new int[] { value.getRowCount(), value.getColumnCount() });
		} else if (valueType == ValueType.ENUM) {
			this.setEnumItem(value.getEnumItem());
		} else if (valueType == ValueType.ENUM_SET) {
			this.setEnumItemSet(value.getEnumItemSet());
		} else if (valueType == ValueType.DISCRETE_FUNCTION) {
			this.setDiscreteFunction(value.getDiscreteFunction());
		} else if (valueType == ValueType.DISCRETE_FUNCTION_LIST) {
			this.setDiscreteFunctionList(value.getDiscreteFunctionList());
		} else {
			// Any type matched by none of the branches, including a null type from the source,
			// reaches this branch, so the copy fails with ValueConversionException instead of
			// being silently skipped.
			throw new ValueConversionException("ValueType is unknown type=" + valueType);
		}
	}

	/**
	 * Always returns null and removes nothing, because the single entry cannot be taken away;
	 * callers cannot use remove to clear the value.
	 */
	@Override
	public SimpleParameterValue remove(String name) {
		return null;
	}

	/**
	 * From here through setDiscreteFunctionList, each named setter ignores name and writes the one
	 * stored datum through the unnamed setter, so successive calls with different names overwrite
	 * one another instead of adding entries.
	 */
	@Override
	public void setBoolean(String name, boolean value) {
		this.setBoolean(value);
	}

	/**
	 * The index form updates one element of the stored array datum; which indices are valid is
	 * decided by the unnamed setter it delegates to.
	 */
	@Override
	public void setBoolean(String name, int index, boolean value) {
		this.setBoolean(index, value);
	}

	@Override
	public void setBooleans(String name, boolean[] value) {
		this.setBooleans(value);
	}

	/**
	 * The flat array and the dimensions pair pass through unchanged; this class does not check
	 * that their product matches the array length.
	 */
	@Override
	public void setBooleans2D(String name, boolean[] value, int[] dimensions) {
		this.setBooleans2D(value, dimensions);
	}

	@Override
	public void setByte(String name, byte value) {
		this.setByte(value);
	}

	@Override
	public void setByte(String name, int index, byte value) {
		this.setByte(index, value);
	}

	@Override
	public void setBytes(String name, byte[] value) {
		this.setBytes(value);
	}

	@Override
	public void setBytes2D(String name, byte[] value, int[] dimensions) {
		this.setBytes2D(value, dimensions);
	}

	@Override
	public void setDouble(String name, double value) {
		this.setDouble(value);
	}

	@Override
	public void setDouble(String name, int index, double value) {
		this.setDouble(index, value);
	}

	@Override
	public void setDoubles(String name, double[] value) {
		this.setDoubles(value);
	}

	@Override
	public void setDoubles2D(String name, double[] value, int[] dimensions) {
		this.setDoubles2D(value, dimensions);
	}

	@Override
	public void setFloat(String name, float value) {
		this.setFloat(value);
	}

	@Override
	public void setFloat(String name, int index, float value) {
		this.setFloat(index, value);
	}

	@Override
	public void setFloats(String name, float[] value) {
		this.setFloats(value);
	}

	@Override
	public void setFloats2D(String name, float[] value, int[] dimensions) {
		this.setFloats2D(value, dimensions);
	}

	@Override
	public void setInt(String name, int index, int value) {
		this.setInt(index, value);
	}

	@Override
	public void setInt(String name, int value) {
		this.setInt(value);
	}

	@Override
	public void setInts(String name, int[] value) {
		this.setInts(value);
	}

	@Override
	public void setInts2D(String name, int[] value, int[] dimensions) {
		this.setInts2D(value, dimensions);
	}

	@Override
	public void setLong(String name, int index, long value) {
		this.setLong(index, value);
	}

	@Override
	public void setLong(String name, long value) {
		this.setLong(value);
	}

	@Override
	public void setLongs(String name, long[] value) {
		this.setLongs(value);
	}

	@Override
	public void setLongs2D(String name, long[] value, int[] dimensions) {
		this.setLongs2D(value, dimensions);
	}

	/**
	 * Forwards an untyped object; any conversion to a concrete value type or rejection of
	 * unsupported objects is left to the unnamed setObject.
	 */
	@Override
	public void setObject(String name, Object value) {
		this.setObject(value);
	}

	/**
	 * Unlike the other 2D setters, the data arrives as a plain Object, so its array type is only
	 * known to the unnamed setObjects2D it forwards to.
	 */
	@Override
	public void setObjects2D(String name, Object value, int[] dimensions) {
		this.setObjects2D(value, dimensions);
	}

	@Override
	public void setShort(String name, int index, short value) {
		this.setShort(index, value);
	}

	@Override
	public void setShort(String name, short value) {
		this.setShort(value);
	}

	@Override
	public void setShorts(String name, short[] value) {
		this.setShorts(value);
	}

	@Override
	public void setShorts2D(String name, short[] value, int[] dimensions) {
		this.setShorts2D(value, dimensions);
	}

	@Override
	public void setString(String name, int index, String value) {
		this.setString(index, value);
	}

	@Override
	public void setString(String name, String value) {
		this.setString(value);
	}

	@Override
	public void setStrings(String name, String[] value) {
		this.setStrings(value);
	}

	@Override
	public void setStrings2D(String name, String[] value, int[] dimensions) {
		this.setStrings2D(value, dimensions);
	}

	@Override
	public void setEnumItem(String name, EnumItem value) {
		this.setEnumItem(value);
	}

	@Override
	public void setEnumItemSet(String name, EnumItemSet value) {
		this.setEnumItemSet(value);
	}

	@Override
	public void setDiscreteFunction(String name, DiscreteFunction value) {
		this.setDiscreteFunction(value);
	}

	@Override
	public void setDiscreteFunctionList(String name, DiscreteFunctionList value) {
		this.setDiscreteFunctionList(value);
	}

	/**
	 * Fixed at 1 to agree with the one-element getNames result, whatever the stored datum holds
	 * and even after remove is called.
	 */
	@Override
	public int size() {
		return 1;
	}

}
