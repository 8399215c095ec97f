package cern.japc.spi.value;

import cern.japc.DiscreteFunctionList;

import java.util.List;

/**
 *
 * This interface represents an internal vehicle for discrete function list
 * implementation to get access to the underlying list of discrete functions
 * and reconstruct the objects from it.
 * 
 */
interface InternalDiscreteFunctionList extends DiscreteFunctionList {

    /**
     * The underlying functions, from which the list can be rebuilt.
     */
    public List<InternalDiscreteFunction> getFunctions();

    /**
     * Rebuilds the list from the given functions.
     */
    public void setFunctions(List<InternalDiscreteFunction> functions);

    /**
     * Narrowed return type, so clones keep the internal view without a cast.
     */
    public InternalDiscreteFunctionList clone();
}
