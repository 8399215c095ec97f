package cern.japc;

import java.io.Serializable;

/**
 * An ordered list of discrete functions.
 */
public interface DiscreteFunctionList extends Serializable, Cloneable {

    public DiscreteFunctionList clone();
}
