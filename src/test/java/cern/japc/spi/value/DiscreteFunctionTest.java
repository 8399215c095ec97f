/*
 * Checks that a DiscreteFunction and a DiscreteFunctionList pass through SimpleParameterValueImpl
 * unchanged by identity, and that cloning the value copies the functions' arrays. Function
 * equality tolerates tiny floating-point differences, while lists compare function by function.
 */
package cern.japc.spi.value;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import cern.japc.DiscreteFunction;
import cern.japc.DiscreteFunctionList;
import cern.japc.ValueType;

import org.junit.jupiter.api.Test;

class DiscreteFunctionTest {

    @Test
    void functionGoesThroughAValueAndClonesDeeply() {
        final DiscreteFunctionImpl function = new DiscreteFunctionImpl(new double[] {0, 1, 2}, new double[] {10, 20, 30});
        final SimpleParameterValueImpl value = new SimpleParameterValueImpl();
        // Setting the function also sets the value type to DISCRETE_FUNCTION, which the next
        // assertion reads.
        value.setDiscreteFunction(function);
        assertEquals(ValueType.DISCRETE_FUNCTION, value.getValueType());
        assertSame(function, value.getDiscreteFunction());
        assertEquals("(DISCRETE_FUNCTION:1) -> [(0.0, 10.0), (1.0, 20.0), (2.0, 30.0)]", value.toString());

        final SimpleParameterValueImpl copy = (SimpleParameterValueImpl) value.clone();
        final InternalDiscreteFunction copied = (InternalDiscreteFunction) copy.getDiscreteFunction();
        assertNotSame(function, copied);
        // Writing into the copy's y array must leave the original's 10, 20, 30 intact, which shows
        // the clone reached the arrays.
        copied.getYArray()[0] = 99;
        assertArrayEquals(new double[] {10, 20, 30}, function.getYArray());

        // A y difference of 1e-12 is inside the tolerance, so the functions are equal and must
        // share a hash code.
        final DiscreteFunction close = new DiscreteFunctionImpl(new double[] {0, 1, 2}, new double[] {10, 20, 30 + 1e-12});
        assertEquals(function, close);
        assertEquals(function.hashCode(), close.hashCode());
        assertNotEquals(function, new DiscreteFunctionImpl(new double[] {0, 1, 2}, new double[] {10, 20, 31}));
        // The copy now differs because its first y value was set to 99 above.
        assertNotEquals(value, copy);

        final SimpleParameterValueImpl byObject = new SimpleParameterValueImpl();
        byObject.setDiscreteFunction(close);
        // setObject with a function stores that same instance, replacing the close one set just
        // before.
        byObject.setObject(function);
        assertSame(function, byObject.getDiscreteFunction());
    }

    @Test
    void listGoesThroughAValueAndClonesEachFunction() {
        final DiscreteFunctionImpl first = new DiscreteFunctionImpl(new double[] {0, 1}, new double[] {1, 2});
        final DiscreteFunctionImpl second = new DiscreteFunctionImpl(new double[] {5}, new double[] {6});
        final DiscreteFunctionListImpl list = new DiscreteFunctionListImpl(first, second);
        final SimpleParameterValueImpl value = new SimpleParameterValueImpl();
        value.setDiscreteFunctionList(list);
        assertSame(list, value.getDiscreteFunctionList());
        assertEquals("[[(0.0, 1.0), (1.0, 2.0)], [(5.0, 6.0)]]", value.getString());

        final SimpleParameterValueImpl copy = (SimpleParameterValueImpl) value.clone();
        // Before any change the clone equals the original; writing 7 into the copy's second
        // function then shows each function was copied.
        assertEquals(value, copy);
        final DiscreteFunctionList copied = copy.getDiscreteFunctionList();
        ((DiscreteFunctionListImpl) copied).getFunctions().get(1).getXArray()[0] = 7;
        assertArrayEquals(new double[] {5}, second.getXArray());
        assertNotEquals(list, copied);
        assertNotEquals(list, new DiscreteFunctionListImpl(first));
    }
}
