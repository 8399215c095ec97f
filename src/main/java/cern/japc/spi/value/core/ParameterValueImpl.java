package cern.japc.spi.value.core;

import cern.japc.Type;

import java.io.Serializable;

/**
 * Base of every parameter value: its type and whether it may still be changed. A value starts
 * mutable.
 */
public abstract class ParameterValueImpl implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private final Type type;

    private boolean immutable = false;

    protected ParameterValueImpl(final Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /**
     * From now on every setter that calls checkMutable() rejects the call.
     */
    public void makeImmutable() {
        immutable = true;
    }

    /**
     * Returns this value when it is mutable, else a mutable clone; the original stays immutable.
     */
    public ParameterValueImpl makeMutable() {
        if (!immutable) {
            return this;
        }
        final ParameterValueImpl copy = (ParameterValueImpl) clone();
        copy.immutable = false;
        return copy;
    }

    protected void checkMutable() {
        if (immutable) {
            throw new IllegalStateException("The value is immutable and can't be changed");
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (final CloneNotSupportedException e) {
            throw new RuntimeException("Cannot clone parameter value of class " + getClass().getName());
        }
    }
}
