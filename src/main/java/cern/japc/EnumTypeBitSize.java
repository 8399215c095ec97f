package cern.japc;

/**
 * The width an enumeration code is held in.
 */
public enum EnumTypeBitSize {
    BYTE, SHORT, INT, LONG
}
