package cern.japc;

import java.io.Serializable;
import java.util.Set;

/**
 * A set of items of one enumeration type, encoded as the bits of a long.
 */
public interface EnumItemSet extends Set<EnumItem>, Serializable, Cloneable {

    public EnumType getEnumType();

    public long asLong();

    public boolean addAll(EnumItem... enumItems);

    public boolean containsAll(EnumItem... enumItems);

    public boolean removeAll(EnumItem... enumItems);

    public boolean retainAll(EnumItem... enumItems);

    public EnumItemSet clone();
}
