/*
 * Tests the simple value classes made through AbstractSimpleValue.newSimpleValue or their own
 * constructors: scalars, flat arrays and 2D arrays. Each value answers only the accessors of its
 * own kind and compares floating-point contents within a tolerance. Equality also weighs shape,
 * range and status. Map-style calls ignore the name and act on the single value, and makeImmutable
 * blocks every setter until makeMutable hands back a copy.
 */
package cern.japc.spi.value.simple;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cern.japc.Array2D;
import cern.japc.BitPattern;
import cern.japc.SimpleDescriptor;
import cern.japc.SimpleParameterValue;
import cern.japc.ValueConversionException;
import cern.japc.ValueType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class SimpleValueTest {

    /**
     * Writes the value with Java serialization into memory and reads it back as a new object. The
     * try-with-resources closes, and so flushes, the ObjectOutputStream before toByteArray, so no
     * buffered bytes are lost.
     */
    static Object roundTrip(final Object value) throws Exception {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    void scalarsOfEveryKindSetGetPrintCloneAndSerialize() throws Exception {
        final ValueType[] types = {ValueType.BOOLEAN, ValueType.BYTE, ValueType.SHORT, ValueType.INT, ValueType.LONG, ValueType.FLOAT, ValueType.DOUBLE, ValueType.STRING};
        final Object[] samples = {true, (byte) 1, (short) 2, 3, 4L, 1.5f, 2.5, "text"};
        // types and samples are paired by index, so they must stay the same length and order. Each
        // sample's boxed class must suit its kind, for example (byte) 1 for BYTE and 4L for LONG.
        // The expected toString is "(TYPE:1) -> sample", and the round trip must keep both
        // equality and the hash.
        for (int i = 0; i < types.length; i++) {
            final AbstractSimpleValue value = AbstractSimpleValue.newSimpleValue(types[i]);
            value.setObject(samples[i]);
            assertEquals(types[i], value.getValueType());
            assertEquals(samples[i], value.getObject());
            assertEquals("(" + types[i] + ":1) -> " + samples[i], value.toString());
            final Object copy = roundTrip(value);
            assertEquals(value, copy);
            assertEquals(value.hashCode(), copy.hashCode());
        }

        // A clone of a scalar is independent of the original, and a scalar reports 1 row by 1
        // column.
        final IntValue value = new IntValue(3);
        final IntValue copy = (IntValue) value.clone();
        copy.setInt(4);
        assertEquals(3, value.getInt());
        assertNotEquals(value, copy);
        assertEquals(1, value.getRowCount() * value.getColumnCount());
    }

    @Test
    void floatingScalarsAreEqualWithinTheTolerance() {
        assertEquals(new DoubleValue(1.0), new DoubleValue(1.0 + 1e-12));
        assertEquals(new DoubleValue(1.0).hashCode(), new DoubleValue(1.0 + 1e-12).hashCode());
        assertNotEquals(new DoubleValue(1.0), new DoubleValue(1.001));
        assertEquals(new FloatValue(100.0f), new FloatValue(100.0005f));
        assertNotEquals(new FloatValue(100.0f), new FloatValue(101.0f));
        assertNotEquals(new LongValue(1), new IntValue(1));
    }

    @Test
    void valueAnswersOnlyAccessorsOfItsOwnKind() {
        final IntValue value = new IntValue(3);
        final ValueConversionException e = assertThrows(ValueConversionException.class, value::getDouble);
        assertTrue(e.getMessage().contains("INT"));
        assertThrows(ValueConversionException.class, () -> value.setDouble(2.5));
        assertThrows(ValueConversionException.class, () -> value.getInts());
        assertThrows(ValueConversionException.class, () -> value.getObject(0));
        assertThrows(ValueConversionException.class, () -> new IntArrayValue(new int[] {1}).getDouble(0));
        assertThrows(ValueConversionException.class, () -> AbstractSimpleValue.newSimpleValue(null));
        assertEquals(3, value.getInt());
    }

    @Test
    void arraysReadWholeElementRangeAndFirstElement() {
        final AbstractSimpleValue value = AbstractSimpleValue.newSimpleValue(ValueType.INT_ARRAY);
        value.setInts(new int[] {1, 2, 3, 4});
        value.setInt(0, 9);
        assertArrayEquals(new int[] {9, 2, 3, 4}, value.getInts());
        assertArrayEquals(new int[] {2, 3}, value.getInts(1, 2));
        assertEquals(3, value.getInt(2));
        assertEquals(9, value.getInt());
        assertEquals(4, value.getObject(3));
        assertEquals(4, value.getLength());
        assertEquals("(INT_ARRAY:4) -> [9, 2, 3, 4]", value.toString());
        assertThrows(IndexOutOfBoundsException.class, () -> value.getInts(3, 2));

        // The clone copies the array, since setting index 1 of the copy to 7 leaves the original's
        // 2.
        final AbstractSimpleValue copy = (AbstractSimpleValue) value.clone();
        assertEquals(value, copy);
        copy.setInt(1, 7);
        assertEquals(2, value.getInt(1));
        assertNotEquals(value, copy);

        // Reading the first element of an empty array throws, with the message
        // EMPTY_ARRAY_CONVERSION_ERROR_STRING.
        final ValueConversionException e = assertThrows(ValueConversionException.class, () -> new StringArrayValue().getString());
        assertEquals(AbstractSimpleValue.EMPTY_ARRAY_CONVERSION_ERROR_STRING, e.getMessage());
        assertThrows(ValueConversionException.class, () -> new DoubleArrayValue(new double[0]).getDouble());
    }

    @Test
    void arrayToStringShowsAtMostTheDisplayLimit() {
        final int limit = AbstractSimpleValue.MAX_TOSTRING_DISPLAYED_ARRAY_LENGTH;
        final String text = new ByteArrayValue(new byte[limit + 1]).toString();
        assertTrue(text.startsWith("(BYTE_ARRAY:" + (limit + 1) + ") -> [0, 0"));
        assertTrue(text.endsWith(", 0, ...]"));
        // Taking the text from "->" skips the header's length digits. The text ends in ", ...]",
        // so split keeps a last non-empty piece and yields one more piece than there are zeros;
        // the count of shown zeros therefore equals the limit.
        assertEquals(limit, text.substring(text.indexOf("->")).split("0").length - 1);
        assertEquals("(BOOLEAN_ARRAY:2) -> [true, false]", new BooleanArrayValue(new boolean[] {true, false}).toString());
    }

    @Test
    void floatingArraysAreEqualWithinTheTolerance() {
        assertEquals(new DoubleArrayValue(new double[] {1.0, 2.0}), new DoubleArrayValue(new double[] {1.0, 2.0 + 1e-12}));
        assertEquals(new FloatArrayValue(new float[] {1.0f}).hashCode(), new FloatArrayValue(new float[] {1.000001f}).hashCode());
        assertNotEquals(new FloatArrayValue(new float[] {1.0f}), new FloatArrayValue(new float[] {1.1f}));
        // Equal elements with different shapes differ, so {1,2} as a plain array is not equal to
        // {1,2} shaped 2 by 1.
        assertNotEquals(new LongArrayValue(new long[] {1, 2}), new LongArrayValue(new long[] {1, 2}, new int[] {2, 1}));
        assertNotEquals(new ShortArrayValue(new short[] {1, 2}, new int[] {1, 2}), new ShortArrayValue(new short[] {1, 2}, new int[] {2, 1}));
    }

    @Test
    void array2DReadsCellsRowsAndWholeArrays() {
        final AbstractSimpleValue value = AbstractSimpleValue.newSimpleValue(ValueType.DOUBLE_ARRAY_2D);
        value.setDoubles2D(new double[] {1, 2, 3, 4, 5, 6}, new int[] {2, 3});
        assertEquals(ValueType.DOUBLE_ARRAY_2D, value.getValueType());
        assertEquals(2, value.getRowCount());
        assertEquals(3, value.getColumnCount());

        final Array2D array = value.getArray2D();
        assertEquals(6.0, array.getDouble(1, 2));
        assertArrayEquals(new double[] {4, 5, 6}, array.getDoubleRow(1));
        assertArrayEquals(new double[][] {{1, 2, 3}, {4, 5, 6}}, array.getDoubleArray2D());
        assertArrayEquals(new double[] {1, 2, 3, 4, 5, 6}, (double[]) array.getArray1D());
        assertEquals(ValueType.DOUBLE, array.getInternalComponentType());
        assertThrows(RuntimeException.class, () -> array.getDouble(2, 0));
        assertThrows(RuntimeException.class, () -> array.getDouble(0, 3));
        assertThrows(RuntimeException.class, () -> array.getDouble(1, -1));
        assertThrows(RuntimeException.class, () -> array.getDoubleRow(2));

        // setObject with an Array2D carries over its shape, so a value made as DOUBLE_ARRAY ends
        // up equal to the 2 by 3 source.
        final AbstractSimpleValue copy = AbstractSimpleValue.newSimpleValue(ValueType.DOUBLE_ARRAY);
        copy.setObject(array);
        assertEquals(value, copy);

        // Dimensions that don't hold the length leave the value as it was.
        assertThrows(IllegalArgumentException.class, () -> value.setDoubles2D(new double[] {1, 2, 3, 4, 5, 6}, new int[] {4, 2}));
        assertEquals(3, value.getColumnCount());
        // A plain setDoubles turns the value back into a DOUBLE_ARRAY with one row, which
        // getArray2D still presents as 1 by 2, so cell (0, 1) is 8.0.
        value.setDoubles(new double[] {7, 8});
        assertEquals(ValueType.DOUBLE_ARRAY, value.getValueType());
        assertEquals(1, value.getRowCount());
        assertEquals(8.0, value.getArray2D().getDouble(0, 1));
    }

    @Test
    void setObjectPicksTheSetterFromTheRuntimeClass() {
        final AbstractSimpleValue ints = AbstractSimpleValue.newSimpleValue(ValueType.INT_ARRAY);
        ints.setObject(new int[] {1, 2});
        assertArrayEquals(new int[] {1, 2}, ints.getInts());
        ints.setObjects2D(new int[] {1, 2, 3, 4, 5, 6}, new int[] {3, 2});
        assertEquals(ValueType.INT_ARRAY_2D, ints.getValueType());
        assertArrayEquals(new int[] {5, 6}, ints.getArray2D().getIntRow(2));

        final AbstractSimpleValue strings = new StringArrayValue();
        strings.setObjects2D(new String[] {"a", "b"}, new int[] {2, 1});
        assertEquals("b", strings.getArray2D().getString(1, 0));

        // null, a BigDecimal, a boxed Integer[] and a scalar given for 2D data throw
        // IllegalArgumentException. A Double on an int value throws ValueConversionException
        // instead. The length of 6 afterwards shows none of these calls changed the value.
        assertThrows(IllegalArgumentException.class, () -> ints.setObject(null));
        assertThrows(IllegalArgumentException.class, () -> ints.setObject(new BigDecimal(1)));
        assertThrows(IllegalArgumentException.class, () -> ints.setObject(new Integer[] {1}));
        assertThrows(IllegalArgumentException.class, () -> ints.setObjects2D(1, new int[] {1, 1}));
        assertThrows(ValueConversionException.class, () -> ints.setObject(1.5));
        assertEquals(6, ints.getLength());
    }

    @Test
    void descriptorSetsMetadataAndEqualityComparesTypeRangeAndStatus() {
        final BitPattern bits = new BitPattern() {
            private static final long serialVersionUID = 1L;
        };
        final AbstractSimpleValue value = new DoubleValue(1.0);
        value.initializeWithDescriptor(new SimpleDescriptor() {
            public String getUnit() {
                return "A";
            }

            public double getMinValue() {
                return -5;
            }

            public double getMaxValue() {
                return 5;
            }

            public String getFormatPattern() {
                return "0.00";
            }

            public BitPattern getBitPattern() {
                return bits;
            }
        });
        assertEquals("A", value.getUnit());
        assertEquals(-5, value.getMinValue());
        assertEquals(5, value.getMaxValue());
        assertEquals("0.00", value.getFormatPattern());
        assertSame(bits, value.getBitPattern());

        // A value without a descriptor has unit "", and it differs from the first value only by
        // its range. Once the range matches, the two values are equal with the same hash. A
        // different unit does not affect equality, but a different maximum does.
        final AbstractSimpleValue other = new DoubleValue(1.0);
        assertEquals("", other.getUnit());
        assertNotEquals(value, other);
        other.setMinValue(-5);
        other.setMaxValue(5);
        assertEquals(value, other);
        assertEquals(value.hashCode(), other.hashCode());
        other.setUnit("V");
        assertEquals(value, other);
        other.setMaxValue(6);
        assertNotEquals(value, other);
    }

    @Test
    void mapAccessIgnoresTheNameAndPutCopiesByValueType() {
        final AbstractSimpleValue source = new LongArrayValue(new long[] {1, 2, 3, 4}, new int[] {2, 2});
        final AbstractSimpleValue target = AbstractSimpleValue.newSimpleValue(ValueType.LONG_ARRAY);
        target.put("any", source);
        assertEquals(source, target);
        assertEquals(ValueType.LONG_ARRAY_2D, target.getValueType("x"));
        assertEquals(2, target.getRowCount("y"));

        assertSame(target, target.get("other"));
        assertNull(target.remove("value"));
        assertEquals(1, target.size());
        assertArrayEquals(new String[] {"value"}, target.getNames());
        // setLong with index 1 writes flat element 1, so the first two elements read back as
        // {1,7}.
        target.setLong("other", 1, 7L);
        assertEquals(7L, target.getLong("any", 1));
        assertArrayEquals(new long[] {1, 7}, target.getLongs("x", 0, 2));

        final SimpleParameterValue text = new StringValue();
        // A null name is accepted, and putting a null value leaves the earlier "a" in place.
        // Putting an IntValue into a StringValue throws ValueConversionException because the kinds
        // differ.
        text.put(null, new StringValue("a"));
        text.put(null, null);
        assertEquals("a", text.getString("b"));
        assertThrows(ValueConversionException.class, () -> text.put("x", new IntValue(1)));
    }

    @Test
    void immutableValueRejectsSettersAndMakeMutableCopies() {
        final AbstractSimpleValue value = new ShortArrayValue(new short[] {1, 2});
        assertSame(value, value.makeMutable());
        value.makeImmutable();
        assertThrows(IllegalStateException.class, () -> value.setShorts(new short[] {3}));
        assertThrows(IllegalStateException.class, () -> value.setShorts2D(new short[] {3}, new int[] {1, 1}));
        assertThrows(IllegalStateException.class, () -> value.setShort(0, (short) 3));
        assertThrows(IllegalStateException.class, () -> value.setObject(new short[] {3}));
        assertThrows(IllegalStateException.class, () -> value.setValueStatus(value.getValueStatus()));
        assertArrayEquals(new short[] {1, 2}, value.getShorts());

        // makeMutable returns a separate copy with its own array, so writing 5 into it leaves the
        // original at {1,2}. The original stays immutable and rejects put as well.
        final SimpleParameterValue mutable = value.makeMutable();
        assertNotSame(value, mutable);
        mutable.setShort(0, (short) 5);
        assertArrayEquals(new short[] {1, 2}, value.getShorts());
        assertThrows(IllegalStateException.class, () -> value.put("x", mutable));

        // Scalars follow the same rule: an immutable BooleanValue rejects setBoolean and keeps
        // true.
        final AbstractSimpleValue scalar = new BooleanValue(true);
        scalar.makeImmutable();
        assertThrows(IllegalStateException.class, () -> scalar.setBoolean(false));
        assertTrue(scalar.getBoolean());
    }
}
