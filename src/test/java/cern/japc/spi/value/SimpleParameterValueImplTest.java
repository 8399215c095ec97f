/*
 * Tests SimpleParameterValueImpl, a wrapper that starts empty and holds one simple value once a
 * typed setter creates it. Later setters go to that held value, and a setter of another kind fails
 * instead of replacing it. Equality and hash codes match bare simple values within a
 * floating-point tolerance. After makeImmutable, every setter fails, and makeMutable hands back a
 * separate editable copy.
 */
package cern.japc.spi.value;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cern.japc.SimpleParameterValue;
import cern.japc.ValueConversionException;
import cern.japc.ValueType;
import cern.japc.spi.value.simple.DoubleArrayValue;
import cern.japc.spi.value.simple.IntValue;

import org.junit.jupiter.api.Test;

class SimpleParameterValueImplTest {

    @Test
    void firstTypedSetterCreatesTheValueAndLaterCallsReachIt() {
        final SimpleParameterValueImpl value = new SimpleParameterValueImpl();
        value.setInt(3);
        value.setInt(5);
        assertEquals(ValueType.INT, value.getValueType());
        assertEquals(5, value.getInt());
        assertEquals("(INT:1) -> 5", value.toString());
        // The int value rejects a double rather than being replaced by one.
        assertThrows(ValueConversionException.class, () -> value.setDouble(2.5));
        // An Integer matches the held INT kind, so setObject succeeds where setDouble failed.
        value.setObject(7);
        assertEquals(7, value.getObject());

        final SimpleParameterValueImpl array = new SimpleParameterValueImpl();
        // The flat array {1,2,3,4} with dimensions {2,2} is two rows of two, so flat index 3 is
        // row 1, column 1; after setting it to 9, row 1 reads {3,9}, and getDoubles(1, 2) reads
        // two flat elements from index 1: {2,3}.
        array.setDoubles2D(new double[] {1, 2, 3, 4}, new int[] {2, 2});
        array.setDouble(3, 9);
        assertArrayEquals(new double[] {3, 9}, array.getArray2D().getDoubleRow(1));
        assertArrayEquals(new double[] {2, 3}, array.getDoubles(1, 2));
    }

    @Test
    void emptyWrapperRejectsGettersAndAnswersNeutralMetadata() {
        final SimpleParameterValueImpl value = new SimpleParameterValueImpl();
        assertThrows(ValueConversionException.class, value::getInt);
        assertThrows(ValueConversionException.class, value::getValueType);
        assertThrows(ValueConversionException.class, value::toString);
        assertThrows(ValueConversionException.class, () -> value.setObject(1));
        assertThrows(ValueConversionException.class, () -> value.setInt(0, 1));
        assertThrows(ValueConversionException.class, () -> value.setValueStatus(value.getValueStatus()));
        assertEquals("", value.getUnit());
        assertTrue(Double.isNaN(value.getMinValue()));
        assertTrue(Double.isNaN(value.getMaxValue()));
        assertNotNull(value.getValueStatus());
        assertEquals(new SimpleParameterValueImpl(), value);
        assertEquals(new SimpleParameterValueImpl().hashCode(), value.hashCode());
        // An empty wrapper equals another empty wrapper but neither a bare IntValue nor a wrapper
        // holding one.
        assertNotEquals(value, new IntValue(1));
        assertNotEquals(new SimpleParameterValueImpl(new IntValue(1)), value);
    }

    @Test
    void cloneIsIndependentAndEqualityCrossesWrappersAndBareValues() {
        final SimpleParameterValueImpl value = new SimpleParameterValueImpl();
        value.setDoubles(new double[] {1, 2});
        final SimpleParameterValueImpl copy = (SimpleParameterValueImpl) value.clone();
        assertEquals(value, copy);
        copy.setDouble(0, 5);
        assertEquals(1.0, value.getDouble(0));
        assertNotEquals(value, copy);

        final DoubleArrayValue bare = new DoubleArrayValue(new double[] {1, 2 + 1e-12});
        assertEquals(value, bare);
        assertEquals(bare, value);
        assertEquals(bare.hashCode(), value.hashCode());
        assertNotEquals(copy, bare);
        assertNotEquals(bare, copy);
        assertNotEquals(value, "x");
    }

    @Test
    void immutableWrapperRejectsSettersAndStaysAsItWas() {
        final SimpleParameterValueImpl empty = new SimpleParameterValueImpl();
        assertSame(empty, empty.makeMutable());
        empty.makeImmutable();
        assertThrows(IllegalStateException.class, () -> empty.setInt(1));
        assertThrows(ValueConversionException.class, empty::getInt);

        final SimpleParameterValueImpl value = new SimpleParameterValueImpl(new IntValue(2));
        value.makeImmutable();
        assertThrows(IllegalStateException.class, () -> value.setInt(3));
        assertThrows(IllegalStateException.class, () -> value.setObject(3));
        assertThrows(IllegalStateException.class, () -> value.put("x", new IntValue(3)));
        assertEquals(2, value.getInt());

        // makeMutable on an immutable wrapper yields an equal but distinct copy; editing the copy
        // changes neither the original's 2 nor its immutability.
        final SimpleParameterValue copy = value.makeMutable();
        assertNotSame(value, copy);
        assertEquals(value, copy);
        copy.setInt(4);
        assertEquals(4, copy.getInt());
        assertEquals(2, value.getInt());
        assertThrows(IllegalStateException.class, () -> value.setInt(5));
    }
}
