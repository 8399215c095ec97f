package cern.japc;

import java.io.Serializable;

/**
 * One item of an enumeration type: a code and its string.
 */
public interface EnumItem extends Serializable {

    public EnumType getEnumType();

    public long getCode();

    public String getString();
}
