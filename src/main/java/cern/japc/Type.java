package cern.japc;

/**
 * The kind of a parameter value.
 */
public enum Type {
    SIMPLE
}
