/*
 * Pins down FloatingPointComparator's equal and compare for doubles, floats and arrays of each.
 * The rules tested are a relative tolerance, NaN equal to itself, and signed zeros equal. Arrays
 * are equal only at the same length and element by element, and null matches only null.
 */
package cern.japc.spi.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FloatingPointComparatorTest {

    @Test
    void doublesWithinTheRelativeToleranceAreEqualAndCompareAsZero() {
        assertTrue(FloatingPointComparator.equal(1.0, 1.0 + 1e-11));
        assertEquals(0, FloatingPointComparator.compare(1.0 + 1e-11, 1.0));
        // A relative difference of 1e-11 passes and one of 1e-9 fails, so the double tolerance
        // lies between them; compare returns -1, 0 or 1.
        assertFalse(FloatingPointComparator.equal(1.0, 1.0 + 1e-9));
        assertEquals(-1, FloatingPointComparator.compare(1.0, 1.1));
        assertEquals(1, FloatingPointComparator.compare(1.1, 1.0));
        // Relative to the larger magnitude: a tiny absolute difference still counts.
        assertFalse(FloatingPointComparator.equal(1e-20, 2e-20));
        assertFalse(FloatingPointComparator.equal(2.0, -2.0));
    }

    @Test
    void specialDoubleValues() {
        assertTrue(FloatingPointComparator.equal(Double.NaN, Double.NaN));
        assertFalse(FloatingPointComparator.equal(Double.NaN, 1.0));
        // Unlike ==, NaN equals NaN here, and compare orders it above positive infinity.
        assertEquals(1, FloatingPointComparator.compare(Double.NaN, Double.POSITIVE_INFINITY));
        assertTrue(FloatingPointComparator.equal(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY));
        assertFalse(FloatingPointComparator.equal(Double.POSITIVE_INFINITY, Double.MAX_VALUE));
        // Signed zeros are equal and compare as 0, where Double.compare would put -0.0 first.
        assertTrue(FloatingPointComparator.equal(0.0, -0.0));
        assertEquals(0, FloatingPointComparator.compare(-0.0, 0.0));
    }

    @Test
    void floatsUseTheFloatTolerance() {
        // 100.0005f differs from 100 by about 5e-6 relative and passes, while 100.01f, about 1e-4
        // off, fails; the float bound is looser than the double one.
        assertTrue(FloatingPointComparator.equal(100.0f, 100.0005f));
        assertFalse(FloatingPointComparator.equal(100.0f, 100.01f));
        assertEquals(-1, FloatingPointComparator.compare(1.0f, 2.0f));
        assertTrue(FloatingPointComparator.equal(Float.NaN, Float.NaN));
        assertFalse(FloatingPointComparator.equal(Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY));
        assertTrue(FloatingPointComparator.equal(0.0f, -0.0f));
    }

    @Test
    void arraysCompareElementByElement() {
        // The second elements compare NaN with NaN, which counts as equal inside arrays too.
        assertTrue(FloatingPointComparator.equal(new double[] {1.0, Double.NaN}, new double[] {1.0 + 1e-12, Double.NaN}));
        assertFalse(FloatingPointComparator.equal(new double[] {1.0}, new double[] {1.0, 2.0}));
        assertFalse(FloatingPointComparator.equal(new double[] {1.0}, null));
        assertTrue(FloatingPointComparator.equal((double[]) null, null));
        assertTrue(FloatingPointComparator.equal(new float[] {1.0f, 2.0f}, new float[] {1.0f, 2.00001f}));
        assertFalse(FloatingPointComparator.equal(new float[] {1.0f, 2.0f}, new float[] {1.0f, 2.1f}));
        // An empty array and null differ: null matches only null.
        assertFalse(FloatingPointComparator.equal(null, new float[0]));
    }
}
