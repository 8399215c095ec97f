package cern.japc;

import java.io.Serializable;

/**
 * A function given by a set of points.
 */
public interface DiscreteFunction extends Serializable, Cloneable {

    public DiscreteFunction clone();
}
