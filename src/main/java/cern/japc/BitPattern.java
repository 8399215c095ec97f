package cern.japc;

import java.io.Serializable;

/**
 * The bit pattern of a value, supplied by the caller and only passed along.
 */
public interface BitPattern extends Serializable {
}
