package cern.japc;

import java.io.Serializable;
import java.util.Set;

/**
 * A named enumeration type and its items.
 */
public interface EnumType extends Serializable {

    public String getName();

    public EnumTypeBitSize getBitSize();

    /**
     * True when every code has exactly one bit, so the items can be combined in an EnumItemSet.
     */
    public boolean isApplicableToEnumItemSet();

    public EnumItem valueOf(String string);

    public EnumItem valueOf(long code);

    public Set<EnumItem> values();
}
