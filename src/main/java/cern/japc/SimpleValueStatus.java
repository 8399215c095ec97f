package cern.japc;

import java.io.Serializable;

/**
 * The status attached to a simple value. It carries no data, so any two statuses are equal.
 */
public class SimpleValueStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof SimpleValueStatus;
    }

    @Override
    public int hashCode() {
        return SimpleValueStatus.class.getName().hashCode();
    }
}
