/*
 * Keeps discrete functions in an ArrayList in the order given. Clone copies the list and clones
 * each function in it. Equals, hashCode and toString delegate to the list, so both order and each
 * element's equals decide equality.
 */
package cern.japc.spi.value;

import cern.japc.DiscreteFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of discrete functions, each an InternalDiscreteFunction such as
 * DiscreteFunctionImpl.
 */
public class DiscreteFunctionListImpl implements InternalDiscreteFunctionList {

    private static final long serialVersionUID = 1L;

    private List<InternalDiscreteFunction> functions;

    public DiscreteFunctionListImpl(final DiscreteFunction... functions) {
        this.functions = new ArrayList<InternalDiscreteFunction>(functions.length);
        for (final DiscreteFunction function : functions) {
            // Each argument is cast, so one that isn't an InternalDiscreteFunction throws
            // ClassCastException during construction.
            this.functions.add((InternalDiscreteFunction) function);
        }
    }

    public List<InternalDiscreteFunction> getFunctions() {
        // Returns the live list; changes to it change this list value.
        return functions;
    }

    public void setFunctions(final List<InternalDiscreteFunction> functions) {
        // Takes the caller's list as it is.
        this.functions = functions;
    }

    public InternalDiscreteFunctionList clone() {
        try {
            final DiscreteFunctionListImpl copy = (DiscreteFunctionListImpl) super.clone();
            // A fresh list holding a clone of each function, so the copy shares neither the list
            // nor any function with this one.
            copy.functions = new ArrayList<InternalDiscreteFunction>(functions.size());
            for (final InternalDiscreteFunction function : functions) {
                copy.functions.add(function.clone());
            }
            return copy;
        } catch (final CloneNotSupportedException e) {
            throw new RuntimeException("Cannot clone discrete function list of class " + getClass().getName());
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return functions.equals(((DiscreteFunctionListImpl) obj).functions);
    }

    @Override
    public int hashCode() {
        return functions.hashCode();
    }

    @Override
    public String toString() {
        return functions.toString();
    }
}
