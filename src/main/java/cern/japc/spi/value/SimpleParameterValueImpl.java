/*
 * Keeps one inner value holder and forwards each typed getter and setter to it, so callers see a
 * single object while the holder decides storage and type conversion. The holder starts null
 * unless one is passed to the constructor. The first scalar, enum, function, array or 2D setter
 * then creates a concrete holder that matches the argument type, for example setDouble creating a
 * DoubleValue, and every later setter of any type goes to that same holder. Setters that cannot
 * infer a type (setObject, setObjects2D, the index setters and setValueStatus) throw
 * ValueConversionException while no holder exists, as do the data getters and toString; unit, min,
 * max and status return neutral defaults instead. Each setter first calls the inherited
 * checkMutable, and clone, equals and hashCode all work through the holder.
 */
package cern.japc.spi.value;

import cern.japc.Array2D;
import cern.japc.DiscreteFunction;
import cern.japc.DiscreteFunctionList;
import cern.japc.EnumItem;
import cern.japc.EnumItemSet;
import cern.japc.SimpleParameterValue;
import cern.japc.SimpleValueStatus;
import cern.japc.ValueConversionException;
import cern.japc.ValueType;
import cern.japc.spi.value.simple.AbstractMapSimpleValue;
import cern.japc.spi.value.simple.AbstractSimpleValue;
import cern.japc.spi.value.simple.BooleanArrayValue;
import cern.japc.spi.value.simple.BooleanValue;
import cern.japc.spi.value.simple.ByteArrayValue;
import cern.japc.spi.value.simple.ByteValue;
import cern.japc.spi.value.simple.DiscreteFunctionListValue;
import cern.japc.spi.value.simple.DiscreteFunctionValue;
import cern.japc.spi.value.simple.DoubleArrayValue;
import cern.japc.spi.value.simple.DoubleValue;
import cern.japc.spi.value.simple.EnumSetValue;
import cern.japc.spi.value.simple.EnumValue;
import cern.japc.spi.value.simple.FloatArrayValue;
import cern.japc.spi.value.simple.FloatValue;
import cern.japc.spi.value.simple.IntArrayValue;
import cern.japc.spi.value.simple.IntValue;
import cern.japc.spi.value.simple.LongArrayValue;
import cern.japc.spi.value.simple.LongValue;
import cern.japc.spi.value.simple.ShortArrayValue;
import cern.japc.spi.value.simple.ShortValue;
import cern.japc.spi.value.simple.StringArrayValue;
import cern.japc.spi.value.simple.StringValue;

import java.io.Serializable;

import lombok.SneakyThrows;

/**
 * Provider implementation for SimpleParameterValue. Delegates to a wrapped value, which is
 * created on the first scalar or array set call.
 * 
 */
public class SimpleParameterValueImpl extends AbstractMapSimpleValue implements Cloneable,
        Serializable

{

    /**
     * Version for serialization.
     */
    private static final long serialVersionUID = 7334754042120418767L;

    /**
     * Identity hash of a throwaway Object, computed once when the class loads. Every unset
     * instance therefore gets the same hash within one JVM run, which matches equals treating two
     * unset instances as equal. The number can differ from run to run, so it must not be stored or
     * compared across processes.
     */
    private static final int NULL_VALUE_HASHCODE = new Object().hashCode();

    /**
     * Shared message for every operation that needs a holder but finds none, so each such failure
     * reads the same.
     */
    private static final String NO_VALUE_SET_MSG =
        "No value has been previously set in this ParameterValue";

    /**
     * One shared status instance returned by getValueStatus for any unset value, so no new status
     * is built on each call.
     */
    private static final SimpleValueStatus NO_STATUS = new SimpleValueStatus();

    /**
     * The value that is really stored.
     */
    private SimpleParameterValue simpleParameterValue;

    /**
     * Default constructor. Uninitialized value.
     */
    public SimpleParameterValueImpl() {
        // Leaves the holder null, so the first type-specific setter chooses the concrete value
        // type.
        super();
    }

    /**
     * Stores the given holder by reference without copying it, so changes made through either
     * reference are visible through both. Passing null gives the same unset state as the default
     * constructor.
     */
    public SimpleParameterValueImpl(SimpleParameterValue simpleParameterValue) {
        super();
        this.simpleParameterValue = simpleParameterValue;
    }

    @Override
    public String getUnit() {
        // Unlike the data getters, an unset value reports an empty unit instead of throwing.
        if (simpleParameterValue == null) {
            return "";
        }
        // A null unit from the holder is also turned into an empty string, so callers never
        // receive null here. The holder's getUnit is called twice, once for the test and once for
        // the result.
        return simpleParameterValue.getUnit() != null ? simpleParameterValue.getUnit()
                : "";
    }

    @Override
    public double getMinValue() {
        // NaN stands for "no bound" while unset; any comparison with NaN is false, so a plain
        // range test against it neither passes nor fails as a real limit would.
        if (simpleParameterValue == null) {
            return Double.NaN;
        }
        return simpleParameterValue.getMinValue();
    }

    @Override
    public double getMaxValue() {
        // Same NaN default as getMinValue, for the upper bound of an unset value.
        if (simpleParameterValue == null) {
            return Double.NaN;
        }
        return simpleParameterValue.getMaxValue();
    }

    @Override
    public SimpleValueStatus getValueStatus() {
        // An unset value reports the shared NO_STATUS instead of throwing, so status can be read
        // before any data exists.
        if (simpleParameterValue == null) {
            return NO_STATUS;
        }
        return simpleParameterValue.getValueStatus();
    }

    @Override
    @SneakyThrows
    public Object clone() {
        // super.clone copies the fields shallowly, so at this point the copy still shares the same
        // holder object as this instance. @SneakyThrows lets a CloneNotSupportedException escape
        // unchecked without a throws clause.
        SimpleParameterValueImpl copy = (SimpleParameterValueImpl) super.clone();
        if (simpleParameterValue != null) {
            // Replaces the shared holder with the holder's own clone, so setters on the copy do
            // not change the original. An unset value stays unset in the copy.
            copy.simpleParameterValue = (SimpleParameterValue) simpleParameterValue.clone();
        }
        return copy;
    }

    // Setters

    @Override
    public void setValueStatus(SimpleValueStatus svs) {
        // Status lives in the holder, so it cannot be stored before some value has created one.
        checkMutable();
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        simpleParameterValue.setValueStatus(svs);
    }

    @Override
    public void setBoolean(boolean value) {
        checkMutable();
        // The first setter call fixes the holder class: here a BooleanValue. Once a holder exists,
        // a later setter of another type does not replace it. For example, after setDouble(1.5) a
        // call to setBoolean(true) goes to DoubleValue.setBoolean, and that holder decides whether
        // and how to convert.
        if (simpleParameterValue == null) {
            simpleParameterValue = new BooleanValue(value);
        }
        else {
            simpleParameterValue.setBoolean(value);
        }
    }

    @Override
    public void setByte(byte value) {
        checkMutable();
        // Creates a ByteValue only on first use; otherwise the byte is handed to whatever holder
        // already exists.
        if (simpleParameterValue == null) {
            simpleParameterValue = new ByteValue(value);
        }
        else {
            simpleParameterValue.setByte(value);
        }
    }

    @Override
    public void setDouble(double value) {
        checkMutable();
        // First use creates a DoubleValue; afterwards the existing holder receives the double and
        // applies its own conversion.
        if (simpleParameterValue == null) {
            simpleParameterValue = new DoubleValue(value);
        }
        else {
            simpleParameterValue.setDouble(value);
        }
    }

    @Override
    public void setFloat(float value) {
        checkMutable();
        // First use creates a FloatValue; afterwards the existing holder handles the float.
        if (simpleParameterValue == null) {
            simpleParameterValue = new FloatValue(value);
        }
        else {
            simpleParameterValue.setFloat(value);
        }
    }

    @Override
    public void setInt(int value) {
        checkMutable();
        // First use creates an IntValue; later calls keep the existing holder type and delegate to
        // it.
        if (simpleParameterValue == null) {
            simpleParameterValue = new IntValue(value);
        }
        else {
            simpleParameterValue.setInt(value);
        }
    }

    @Override
    public void setLong(long value) {
        checkMutable();
        // First use creates a LongValue; later calls delegate to the existing holder.
        if (simpleParameterValue == null) {
            simpleParameterValue = new LongValue(value);
        }
        else {
            simpleParameterValue.setLong(value);
        }
    }

    @Override
    public void setShort(short value) {
        checkMutable();
        // First use creates a ShortValue; later calls delegate to the existing holder.
        if (simpleParameterValue == null) {
            simpleParameterValue = new ShortValue(value);
        }
        else {
            simpleParameterValue.setShort(value);
        }
    }

    @Override
    public void setString(String value) {
        checkMutable();
        // The string, null included, is passed unchanged to the StringValue constructor or to the
        // existing holder; any null check is the holder's.
        if (simpleParameterValue == null) {
            simpleParameterValue = new StringValue(value);
        }
        else {
            simpleParameterValue.setString(value);
        }
    }

    @Override
    public void setEnumItem(EnumItem value) {
        checkMutable();
        // First use wraps the enum item in an EnumValue; later calls let the existing holder
        // accept or convert it.
        if (simpleParameterValue == null) {
            simpleParameterValue = new EnumValue(value);
        }
        else {
            simpleParameterValue.setEnumItem(value);
        }
    }

    @Override
    public void setEnumItemSet(EnumItemSet value) {
        checkMutable();
        // First use creates an EnumSetValue for the item set; later calls delegate to the existing
        // holder.
        if (simpleParameterValue == null) {
            simpleParameterValue = new EnumSetValue(value);
        }
        else {
            simpleParameterValue.setEnumItemSet(value);
        }
    }

    @Override
    public void setDiscreteFunction(DiscreteFunction value) {
        checkMutable();
        // First use creates a DiscreteFunctionValue; later calls delegate to the existing holder.
        if (simpleParameterValue == null) {
            simpleParameterValue = new DiscreteFunctionValue(value);
        }
        else {
            simpleParameterValue.setDiscreteFunction(value);
        }
    }

    @Override
    public void setDiscreteFunctionList(DiscreteFunctionList value) {
        checkMutable();
        // First use creates a DiscreteFunctionListValue; later calls delegate to the existing
        // holder.
        if (simpleParameterValue == null) {
            simpleParameterValue = new DiscreteFunctionListValue(value);
        }
        else {
            simpleParameterValue.setDiscreteFunctionList(value);
        }
    }

    @Override
    public void setBooleans(boolean[] value) {
        checkMutable();
        // Array setters follow the same first-use rule. The array reference is passed straight to
        // the holder, so whether it is copied or kept depends on that holder class.
        if (simpleParameterValue == null) {
            simpleParameterValue = new BooleanArrayValue(value);
        }
        else {
            simpleParameterValue.setBooleans(value);
        }
    }

    @Override
    public void setBytes(byte[] value) {
        checkMutable();
        // First use creates a ByteArrayValue around the given array; later calls delegate to the
        // existing holder.
        if (simpleParameterValue == null) {
            simpleParameterValue = new ByteArrayValue(value);
        }
        else {
            simpleParameterValue.setBytes(value);
        }
    }

    @Override
    public void setDoubles(double[] value) {
        checkMutable();
        // First use creates a DoubleArrayValue; later calls delegate to the existing holder.
        if (simpleParameterValue == null) {
            simpleParameterValue = new DoubleArrayValue(value);
        }
        else {
            simpleParameterValue.setDoubles(value);
        }
    }

    @Override
    public void setFloats(float[] value) {
        checkMutable();
        // First use creates a FloatArrayValue; later calls delegate to the existing holder.
        if (simpleParameterValue == null) {
            simpleParameterValue = new FloatArrayValue(value);
        }
        else {
            simpleParameterValue.setFloats(value);
        }
    }

    @Override
    public void setInts(int[] value) {
        checkMutable();
        // First use creates an IntArrayValue; later calls delegate to the existing holder.
        if (simpleParameterValue == null) {
            simpleParameterValue = new IntArrayValue(value);
        }
        else {
            simpleParameterValue.setInts(value);
        }
    }

    @Override
    public void setLongs(long[] value) {
        checkMutable();
        // First use creates a LongArrayValue; later calls delegate to the existing holder.
        if (simpleParameterValue == null) {
            simpleParameterValue = new LongArrayValue(value);
        }
        else {
            simpleParameterValue.setLongs(value);
        }
    }

    @Override
    public void setShorts(short[] value) {
        checkMutable();
        // First use creates a ShortArrayValue; later calls delegate to the existing holder.
        if (simpleParameterValue == null) {
            simpleParameterValue = new ShortArrayValue(value);
        }
        else {
            simpleParameterValue.setShorts(value);
        }
    }

    @Override
    public void setStrings(String[] value) {
        checkMutable();
        // First use creates a StringArrayValue; later calls delegate to the existing holder.
        if (simpleParameterValue == null) {
            simpleParameterValue = new StringArrayValue(value);
        }
        else {
            simpleParameterValue.setStrings(value);
        }
    }

    @Override
    public void setBooleans2D(boolean[] value, int[] dimensions) {
        checkMutable();
        // 2D data arrives as a flat array plus a dimensions array. Both are passed together,
        // unchanged, to the array holder's two-argument constructor, so any check that the sizes
        // agree happens there.
        if (simpleParameterValue == null) {
            simpleParameterValue = new BooleanArrayValue(value, dimensions);
        }
        else {
            simpleParameterValue.setBooleans2D(value, dimensions);
        }
    }

    @Override
    public void setBytes2D(byte[] value, int[] dimensions) {
        checkMutable();
        // Same flat-plus-dimensions handoff as setBooleans2D, with a ByteArrayValue created on
        // first use.
        if (simpleParameterValue == null) {
            simpleParameterValue = new ByteArrayValue(value, dimensions);
        }
        else {
            simpleParameterValue.setBytes2D(value, dimensions);
        }
    }

    @Override
    public void setDoubles2D(double[] value, int[] dimensions) {
        checkMutable();
        // Same 2D handoff, creating a DoubleArrayValue on first use.
        if (simpleParameterValue == null) {
            simpleParameterValue = new DoubleArrayValue(value, dimensions);
        }
        else {
            simpleParameterValue.setDoubles2D(value, dimensions);
        }
    }

    @Override
    public void setFloats2D(float[] value, int[] dimensions) {
        checkMutable();
        // Same 2D handoff, creating a FloatArrayValue on first use.
        if (simpleParameterValue == null) {
            simpleParameterValue = new FloatArrayValue(value, dimensions);
        }
        else {
            simpleParameterValue.setFloats2D(value, dimensions);
        }
    }

    @Override
    public void setInts2D(int[] value, int[] dimensions) {
        checkMutable();
        // Same 2D handoff, creating an IntArrayValue on first use.
        if (simpleParameterValue == null) {
            simpleParameterValue = new IntArrayValue(value, dimensions);
        }
        else {
            simpleParameterValue.setInts2D(value, dimensions);
        }
    }

    @Override
    public void setLongs2D(long[] value, int[] dimensions) {
        checkMutable();
        // Same 2D handoff, creating a LongArrayValue on first use.
        if (simpleParameterValue == null) {
            simpleParameterValue = new LongArrayValue(value, dimensions);
        }
        else {
            simpleParameterValue.setLongs2D(value, dimensions);
        }
    }

    @Override
    public void setShorts2D(short[] value, int[] dimensions) {
        checkMutable();
        // Same 2D handoff, creating a ShortArrayValue on first use.
        if (simpleParameterValue == null) {
            simpleParameterValue = new ShortArrayValue(value, dimensions);
        }
        else {
            simpleParameterValue.setShorts2D(value, dimensions);
        }
    }

    @Override
    public void setStrings2D(String[] value, int[] dimensions) {
        checkMutable();
        // Same 2D handoff, creating a StringArrayValue on first use.
        if (simpleParameterValue == null) {
            simpleParameterValue = new StringArrayValue(value, dimensions);
        }
        else {
            simpleParameterValue.setStrings2D(value, dimensions);
        }
    }

    @Override
    public void setObject(final Object o) {
        checkMutable();
        // A plain Object gives no type to choose a holder class from, so this setter needs a value
        // set earlier by a typed setter.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        simpleParameterValue.setObject(o);
    }

    @Override
    public void setObjects2D(final Object o, final int[] dimensions) {
        checkMutable();
        // Like setObject, there is no typed holder to create from an Object, so an earlier typed
        // setter must have run.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        simpleParameterValue.setObjects2D(o, dimensions);
    }

    @Override
    public void setBoolean(final int index, final boolean value) {
        checkMutable();
        // Index setters write into an existing array, so a holder must already exist; index bounds
        // are checked by the holder.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        simpleParameterValue.setBoolean(index, value);
    }

    @Override
    public void setByte(final int index, final byte value) {
        checkMutable();
        // Needs an existing holder to index into, as with the other index setters.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        simpleParameterValue.setByte(index, value);
    }

    @Override
    public void setDouble(final int index, final double value) {
        checkMutable();
        // Needs an existing holder; writing at an index cannot create a new array.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        simpleParameterValue.setDouble(index, value);
    }

    @Override
    public void setFloat(final int index, final float value) {
        checkMutable();
        // Needs an existing holder; the index and any conversion are handled there.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        simpleParameterValue.setFloat(index, value);
    }

    @Override
    public void setInt(final int index, final int value) {
        checkMutable();
        // Needs an existing holder; the index and any conversion are handled there.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        simpleParameterValue.setInt(index, value);
    }

    @Override
    public void setLong(final int index, final long value) {
        checkMutable();
        // Needs an existing holder; the index and any conversion are handled there.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        simpleParameterValue.setLong(index, value);
    }

    @Override
    public void setShort(final int index, final short value) {
        checkMutable();
        // Needs an existing holder; the index and any conversion are handled there.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        simpleParameterValue.setShort(index, value);
    }

    @Override
    public void setString(final int index, final String value) {
        checkMutable();
        // Needs an existing holder; the index and any conversion are handled there.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        simpleParameterValue.setString(index, value);
    }

    // Getters

    @Override
    public int getLength() {
        // Data getters throw while unset, rather than returning a default, so an unset value is
        // never mistaken for a real zero or empty value.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getLength();
    }

    @Override
    public Object getObject() {
        // Returns whatever representation the holder exposes for its whole value.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getObject();
    }

    @Override
    public Object getObject(final int index) {
        // Index bounds for element access are enforced by the holder, not here.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getObject(index);
    }

    @Override
    public ValueType getValueType() {
        // There is no type until a setter has created a holder, so asking for it first fails.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getValueType();
    }

    @Override
    public boolean getBoolean() {
        // Reading a type other than the stored one relies on the holder's conversion rules, which
        // may throw.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getBoolean();
    }

    @Override
    public byte getByte() {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getByte();
    }

    @Override
    public double getDouble() {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getDouble();
    }

    @Override
    public float getFloat() {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getFloat();
    }

    @Override
    public int getInt() {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getInt();
    }

    @Override
    public long getLong() {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getLong();
    }

    @Override
    public short getShort() {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getShort();
    }

    @Override
    public String getString() {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getString();
    }

    @Override
    public EnumItem getEnumItem() {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getEnumItem();
    }

    @Override
    public EnumItemSet getEnumItemSet() {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getEnumItemSet();
    }

    @Override
    public DiscreteFunction getDiscreteFunction() {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getDiscreteFunction();
    }

    @Override
    public DiscreteFunctionList getDiscreteFunctionList() {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getDiscreteFunctionList();
    }

    @Override
    public String toString() {
        // toString also throws while unset, so logging or concatenating an unset instance raises
        // ValueConversionException instead of printing text.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.toString();
    }

    @Override
    public boolean[] getBooleans() {
        // The returned array comes from the holder; whether it is a copy depends on that class.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getBooleans();
    }

    @Override
    public byte[] getBytes() {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getBytes();
    }

    @Override
    public double[] getDoubles() {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getDoubles();
    }

    @Override
    public float[] getFloats() {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getFloats();
    }

    @Override
    public int[] getInts() {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getInts();
    }

    @Override
    public long[] getLongs() {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getLongs();
    }

    @Override
    public short[] getShorts() {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getShorts();
    }

    @Override
    public String[] getStrings() {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getStrings();
    }

    @Override
    public int getRowCount() {
        // Row and column counts come from the holder's dimensions; an unset value has none to
        // report.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getRowCount();
    }

    @Override
    public int getColumnCount() {
        // Same unset rule as getRowCount; the holder supplies the count.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getColumnCount();
    }

    @Override
    public Array2D getArray2D() {
        // The holder builds the 2D view from its stored data and dimensions.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getArray2D();
    }

    @Override
    public boolean getBoolean(final int index) {
        // Indexed reads delegate bounds checks and type conversion to the holder.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getBoolean(index);
    }

    @Override
    public byte getByte(final int index) {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getByte(index);
    }

    @Override
    public double getDouble(final int index) {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getDouble(index);
    }

    @Override
    public float getFloat(final int index) {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getFloat(index);
    }

    @Override
    public int getInt(final int index) {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getInt(index);
    }

    @Override
    public long getLong(final int index) {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getLong(index);
    }

    @Override
    public short getShort(final int index) {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getShort(index);
    }

    @Override
    public String getString(final int index) {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getString(index);
    }

    @Override
    public boolean[] getBooleans(final int startIndex,
            final int length) {
        // Range reads pass startIndex and length straight through; the holder validates them
        // against its length.
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getBooleans(startIndex, length);
    }

    @Override
    public byte[] getBytes(final int startIndex,
            final int length) {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getBytes(startIndex, length);
    }

    @Override
    public double[] getDoubles(final int startIndex,
            final int length) {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getDoubles(startIndex, length);
    }

    @Override
    public float[] getFloats(final int startIndex,
            final int length) {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getFloats(startIndex, length);
    }

    @Override
    public int[] getInts(final int startIndex,
            final int length) {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getInts(startIndex, length);
    }

    @Override
    public long[] getLongs(final int startIndex,
            final int length) {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getLongs(startIndex, length);
    }

    @Override
    public short[] getShorts(final int startIndex,
            final int length) {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getShorts(startIndex, length);
    }

    @Override
    public String[] getStrings(final int startIndex,
            final int length) {
        if (simpleParameterValue == null) {
            throw new ValueConversionException(NO_VALUE_SET_MSG);
        }
        return simpleParameterValue.getStrings(startIndex, length);
    }

    @Override
    public boolean equals(final Object o) {
        // Same instance is equal at once; null never is.
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }

        // Two wrappers are compared by their holders: both unset counts as equal, one unset and
        // one set as unequal, and otherwise the holders' own equals decides.
        if (o instanceof SimpleParameterValueImpl) {
            final SimpleParameterValueImpl spvi = (SimpleParameterValueImpl) o;
            if (simpleParameterValue != null) {
                // The other wrapper's holder may be null here, so the result then depends on how
                // this holder's equals treats a null argument.
                if (!simpleParameterValue.equals(spvi.simpleParameterValue)) {
                    return false;
                }
            }
            else if (spvi.simpleParameterValue != null) {
                return false;
            }
        }
        else if (o instanceof AbstractSimpleValue) {
            final AbstractSimpleValue asv = (AbstractSimpleValue) o;

            if (simpleParameterValue != null) {
                if (!simpleParameterValue.equals(asv)) {
                    return false;
                }
            }
            else {
                // An unset wrapper is never equal to a real holder.
                return false;
            }
        }
        else {
            // Any other type is unequal.
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Unset instances share NULL_VALUE_HASHCODE, matching equals treating two unset instances
        // as equal. A set instance returns its holder's hash, so it lines up with the
        // wrapper-to-holder case in equals.
        if (simpleParameterValue == null) {
            return NULL_VALUE_HASHCODE;
        }
        return simpleParameterValue.hashCode();
    }

}
