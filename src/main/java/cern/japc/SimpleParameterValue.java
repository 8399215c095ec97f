/*
 * Declares one typed value with getters and setters for each Java type in scalar, indexed,
 * whole-array, sub-range and 2D forms, plus queries for type, shape, limits, unit and status. The
 * overloads that take a name do the same on a named entry, and get, put and remove manage whole
 * entries. In the array values shown, every array setter fixes the shape before it stores the
 * array, and the scalar getters read element 0. The setters of the concrete values reject an
 * immutable value with IllegalStateException.
 */
package cern.japc;

import java.io.Serializable;

/**
 * A single typed value: a scalar, an array or 2D array, an enumeration item or set, or a discrete
 * function or list of them. The methods that take a name present it as a map of named entries.
 */
public interface SimpleParameterValue extends Serializable {

    /**
     * The array values copy their arrays and dimensions in the clone, so changing the clone leaves
     * this value as it was.
     */
    public Object clone();

    /**
     * An array value returns a view sized {rows, columns}; a 1D one is seen as a single row
     * holding every element.
     */
    public Array2D getArray2D();

    /**
     * On an array value this reads element 0 and throws ValueConversionException when the array is
     * empty.
     */
    public boolean getBoolean();

    public boolean getBoolean(int index);

    /**
     * The array values return their held array itself, not a copy, so writing into it changes the
     * value.
     */
    public boolean[] getBooleans();

    /**
     * Returns a new array of length elements starting at startIndex; on the array values, a range
     * that runs past the end throws.
     */
    public boolean[] getBooleans(int startIndex, int length);

    public byte getByte();

    public byte getByte(int index);

    public byte[] getBytes();

    public byte[] getBytes(int startIndex, int length);

    /**
     * For a 1D array this is the whole length; for a 2D one it is the second dimension.
     */
    public int getColumnCount();

    public DiscreteFunction getDiscreteFunction();

    public DiscreteFunctionList getDiscreteFunctionList();

    /**
     * Reading a value in a form it doesn't hold, such as getDouble on the int value in the
     * example, is met with ValueConversionException.
     */
    public double getDouble();

    public double getDouble(int index);

    public double[] getDoubles();

    public double[] getDoubles(int startIndex, int length);

    public EnumItem getEnumItem();

    public EnumItemSet getEnumItemSet();

    public float getFloat();

    public float getFloat(int index);

    public float[] getFloats();

    public float[] getFloats(int startIndex, int length);

    public int getInt();

    public int getInt(int index);

    public int[] getInts();

    public int[] getInts(int startIndex, int length);

    /**
     * The element count of an array value, whatever its shape: 6 for a 2x3 one.
     */
    public int getLength();

    public long getLong();

    public long getLong(int index);

    public long[] getLongs();

    public long[] getLongs(int startIndex, int length);

    public double getMaxValue();

    public double getMinValue();

    public String[] getNames();

    /**
     * On the concrete values this returns the held value itself: the typed array of an array
     * value, or the boxed scalar.
     */
    public Object getObject();

    public Object getObject(int index);

    /**
     * One for a 1D array, the first dimension for a 2D one.
     */
    public int getRowCount();

    public short getShort();

    public short getShort(int index);

    public short[] getShorts();

    public short[] getShorts(int startIndex, int length);

    public String getString();

    public String getString(int index);

    public String[] getStrings();

    public String[] getStrings(int startIndex, int length);

    public String getUnit();

    public SimpleValueStatus getValueStatus();

    /**
     * An array value reports its 2D type, such as BOOLEAN_ARRAY_2D, only after a setter given
     * dimensions; setting it without dimensions returns it to the 1D type.
     */
    public ValueType getValueType();

    public int size();

    public void setBoolean(boolean value);

    /**
     * Writes one element in place. The array keeps its length, and an index outside it throws.
     */
    public void setBoolean(int index, boolean value);

    public void setBooleans(boolean[] value);

    /**
     * The dimensions are {rows, columns} and their product must equal the array length: 6 elements
     * take {2, 3} or {3, 2}, while {4, 2} throws IllegalArgumentException and leaves the value
     * unchanged.
     */
    public void setBooleans2D(boolean[] value, int[] dimensions);

    public void setByte(byte value);

    public void setByte(int index, byte value);

    public void setBytes(byte[] value);

    public void setBytes2D(byte[] value, int[] dimensions);

    public void setDiscreteFunction(DiscreteFunction value);

    public void setDiscreteFunctionList(DiscreteFunctionList value);

    public void setDouble(double value);

    public void setDouble(int index, double value);

    public void setDoubles(double[] value);

    public void setDoubles2D(double[] value, int[] dimensions);

    public void setEnumItem(EnumItem value);

    public void setEnumItemSet(EnumItemSet value);

    public void setFloat(float value);

    public void setFloat(int index, float value);

    public void setFloats(float[] value);

    public void setFloats2D(float[] value, int[] dimensions);

    public void setInt(int index, int value);

    public void setInt(int value);

    public void setInts(int[] value);

    public void setInts2D(int[] value, int[] dimensions);

    public void setLong(int index, long value);

    public void setLong(long value);

    public void setLongs(long[] value);

    public void setLongs2D(long[] value, int[] dimensions);

    public void setObject(Object value);

    public void setObjects2D(Object value, int[] dimensions);

    public void setShort(int index, short value);

    public void setShort(short value);

    public void setShorts(short[] value);

    public void setShorts2D(short[] value, int[] dimensions);

    public void setString(String value);

    public void setString(int index, String value);

    public void setStrings(String[] value);

    public void setStrings2D(String[] value, int[] dimensions);

    /**
     * SimpleValueStatus carries no data, so any status set here equals any other.
     */
    public void setValueStatus(SimpleValueStatus valueStatus);

    /**
     * The named getters and setters below act on the entry under the given name, as get, put and
     * remove do with whole entries.
     */
    public SimpleParameterValue get(String name);

    public Array2D getArray2D(String name);

    public boolean getBoolean(String name);

    public boolean getBoolean(String name, int index);

    public boolean[] getBooleans(String name);

    public boolean[] getBooleans(String name, int startIndex, int length);

    public byte getByte(String name);

    public byte getByte(String name, int index);

    public byte[] getBytes(String name);

    public byte[] getBytes(String name, int startIndex, int length);

    public int getColumnCount(String name);

    public DiscreteFunction getDiscreteFunction(String name);

    public DiscreteFunctionList getDiscreteFunctionList(String name);

    public double getDouble(String name);

    public double getDouble(String name, int index);

    public double[] getDoubles(String name);

    public double[] getDoubles(String name, int startIndex, int length);

    public EnumItem getEnumItem(String name);

    public EnumItemSet getEnumItemSet(String name);

    public float getFloat(String name);

    public float getFloat(String name, int index);

    public float[] getFloats(String name);

    public float[] getFloats(String name, int startIndex, int length);

    public int getInt(String name);

    public int getInt(String name, int index);

    public int[] getInts(String name);

    public int[] getInts(String name, int startIndex, int length);

    public int getLength(String name);

    public long getLong(String name);

    public long getLong(String name, int index);

    public long[] getLongs(String name);

    public long[] getLongs(String name, int startIndex, int length);

    public double getMaxValue(String name);

    public double getMinValue(String name);

    public Object getObject(String name);

    public Object getObject(String name, int index);

    public int getRowCount(String name);

    public short getShort(String name);

    public short getShort(String name, int index);

    public short[] getShorts(String name);

    public short[] getShorts(String name, int startIndex, int length);

    public String getString(String name);

    public String getString(String name, int index);

    public String[] getStrings(String name);

    public String[] getStrings(String name, int startIndex, int length);

    public String getUnit(String name);

    public ValueType getValueType(String name);

    /**
     * Stores value as the entry under name; the example stores a 2D value this way in an otherwise
     * empty container.
     */
    public void put(String name, SimpleParameterValue value);

    /**
     * Takes the named entry out and returns it.
     */
    public SimpleParameterValue remove(String name);

    public void setBoolean(String name, boolean value);

    public void setBoolean(String name, int index, boolean value);

    public void setBooleans(String name, boolean[] value);

    public void setBooleans2D(String name, boolean[] value, int[] dimensions);

    public void setByte(String name, byte value);

    public void setByte(String name, int index, byte value);

    public void setBytes(String name, byte[] value);

    public void setBytes2D(String name, byte[] value, int[] dimensions);

    public void setDiscreteFunction(String name, DiscreteFunction value);

    public void setDiscreteFunctionList(String name, DiscreteFunctionList value);

    public void setDouble(String name, double value);

    public void setDouble(String name, int index, double value);

    public void setDoubles(String name, double[] value);

    public void setDoubles2D(String name, double[] value, int[] dimensions);

    public void setEnumItem(String name, EnumItem value);

    public void setEnumItemSet(String name, EnumItemSet value);

    public void setFloat(String name, float value);

    public void setFloat(String name, int index, float value);

    public void setFloats(String name, float[] value);

    public void setFloats2D(String name, float[] value, int[] dimensions);

    public void setInt(String name, int index, int value);

    public void setInt(String name, int value);

    public void setInts(String name, int[] value);

    public void setInts2D(String name, int[] value, int[] dimensions);

    public void setLong(String name, int index, long value);

    public void setLong(String name, long value);

    public void setLongs(String name, long[] value);

    public void setLongs2D(String name, long[] value, int[] dimensions);

    public void setObject(String name, Object value);

    public void setObjects2D(String name, Object value, int[] dimensions);

    public void setShort(String name, int index, short value);

    public void setShort(String name, short value);

    public void setShorts(String name, short[] value);

    public void setShorts2D(String name, short[] value, int[] dimensions);

    public void setString(String name, String value);

    public void setString(String name, int index, String value);

    public void setStrings(String name, String[] value);

    public void setStrings2D(String name, String[] value, int[] dimensions);
}
