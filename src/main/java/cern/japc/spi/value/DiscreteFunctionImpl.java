/*
 * Holds a discrete function as two parallel arrays, with xArray[i] paired with yArray[i]. Clone
 * copies both arrays, and equals compares them with FloatingPointComparator.
 */
package cern.japc.spi.value;

import cern.japc.spi.util.FloatingPointComparator;

/**
 * A discrete function: the points (xArray[i], yArray[i]).
 */
public class DiscreteFunctionImpl implements InternalDiscreteFunction {

    private static final long serialVersionUID = 1L;

    private double[] xArray;
    private double[] yArray;

    public DiscreteFunctionImpl(final double[] xArray, final double[] yArray) {
        setArrays(xArray, yArray);
    }

    public double[] getXArray() {
        return xArray;
    }

    public double[] getYArray() {
        return yArray;
    }

    public void setArrays(final double[] xArray, final double[] yArray) {
        // The arrays are kept as given, not copied, so the caller and getXArray()/getYArray()
        // share them with this function.
        this.xArray = xArray;
        this.yArray = yArray;
    }

    public InternalDiscreteFunction clone() {
        try {
            final DiscreteFunctionImpl copy = (DiscreteFunctionImpl) super.clone();
            // super.clone() would leave the copy sharing both arrays; cloning them lets the copy
            // change its points without touching this one.
            copy.setArrays(xArray.clone(), yArray.clone());
            return copy;
        } catch (final CloneNotSupportedException e) {
            throw new RuntimeException("Cannot clone discrete function of class " + getClass().getName());
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly the same class, so an instance of a subclass is never equal to a
        // DiscreteFunctionImpl.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final DiscreteFunctionImpl other = (DiscreteFunctionImpl) obj;
        return FloatingPointComparator.equal(xArray, other.xArray) && FloatingPointComparator.equal(yArray, other.yArray);
    }

    @Override
    public int hashCode() {
        // Points are compared with a tolerance, so only their number enters the hash.
        return xArray == null ? 0 : xArray.length;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("[");
        // Points are printed by index of xArray: x {0, 1} with y {5, 6} prints as [(0.0, 5.0),
        // (1.0, 6.0)].
        for (int i = 0; i < xArray.length; i++) {
            sb.append(i > 0 ? ", " : "").append('(').append(xArray[i]).append(", ").append(yArray[i]).append(')');
        }
        return sb.append(']').toString();
    }
}
