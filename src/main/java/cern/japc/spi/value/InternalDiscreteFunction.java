package cern.japc.spi.value;

import cern.japc.DiscreteFunction;

/**
 *
 * This interface represents an internal vehicle for discrete function
 * implementation to get access to the underlying arrays and reconstruct the
 * objects from x and y arrays.
 * 
 */
interface InternalDiscreteFunction extends DiscreteFunction {

    /**
     * The x and y arrays the function is built from.
     */
    public double[] getXArray();

    public double[] getYArray();

    /**
     * Rebuilds the function from a pair of x and y arrays.
     */
    public void setArrays(double[] xArray, double[] yArray);

    /**
     * Narrowed return type, so clones keep the internal view without a cast.
     */
    public InternalDiscreteFunction clone();
}
