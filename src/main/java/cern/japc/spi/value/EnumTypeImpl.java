/*
 * Describes one named enumeration: it checks the name, bit size and item data, builds an item
 * object for each EnumItemData, and indexes every item twice in one map, under its String and
 * under its boxed Long code, so each valueOf overload is a single lookup. At construction it also
 * records whether every code has exactly one bit set, which decides if the type may back an
 * EnumItemSetImpl. Equality and hash code of a type depend on its name only, while its items
 * compare by code and type.
 */
package cern.japc.spi.value;

import cern.japc.EnumItem;
import cern.japc.EnumType;
import cern.japc.EnumTypeBitSize;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class EnumTypeImpl implements EnumType {

    private static final long serialVersionUID = 6160601491987057769L;

    private final String enumName;
    private final EnumTypeBitSize bitRepresentation;
    // Items are keyed both by their string and by their code
    private final Map<Object, EnumItem> enumItems;

    /**
     * Computed once from the item data; see isApplicableToEnumItemSet below.
     */
    private final boolean applicableToEnumItemSet;

    EnumTypeImpl(final String enumName, final EnumTypeBitSize bitRepresentation, final Set<EnumItemData> enumItemData) {

        // Checking arguments according to the contract
        if (enumName == null || "".equals(enumName)) {
            throw new IllegalArgumentException("Valid enumeration name should be provided");
        }

        if (bitRepresentation == null) {
            throw new IllegalArgumentException("Valid enumeration bit representation should be provided");
        }

        if (enumItemData == null || enumItemData.isEmpty()) {
            throw new IllegalArgumentException("Not empty enumeration item data should be provided");
        }

        this.enumName = enumName;
        this.bitRepresentation = bitRepresentation;
        // Passes this so each item can refer to its type; the item constructor only stores the
        // reference, so applicableToEnumItemSet not yet being set has no effect there.
        this.enumItems = createEnumItems(this, enumItemData);
        this.applicableToEnumItemSet = isApplicableToEnumItemSet(enumItemData);
    }

    public String getName() {
        return enumName;
    }

    public EnumTypeBitSize getBitSize() {
        return bitRepresentation;
    }

    public boolean isApplicableToEnumItemSet() {
        return applicableToEnumItemSet;
    }

    public EnumItem valueOf(final String string) {
        // String keys and Long keys never match each other, so a string lookup cannot return an
        // item through its code.
        final EnumItem enumItem = enumItems.get(string);

        if (enumItem == null) {
            throw new IllegalArgumentException("No enum item " + enumName + "." + string);
        }

        return enumItem;
    }

    public EnumItem valueOf(final long code) {
        // The long is boxed to Long, the same key type createEnumItems stored with; e.g.
        // valueOf(4) finds the item whose code is 4, and an unknown code throws.
        final EnumItem enumItem = enumItems.get(code);

        if (enumItem == null) {
            throw new IllegalArgumentException("No enum item with code " + code + " in " + enumName);
        }

        return enumItem;
    }

    public Set<EnumItem> values() {
        // Each item sits in the map twice; collecting into a new HashSet leaves one entry per
        // item, and callers get a copy they can change without touching the map.
        final Set<EnumItem> values = new HashSet<EnumItem>();
        values.addAll(enumItems.values());
        return values;
    }

    @Override
    public int hashCode() {

        final int prime = 31;
        int result = 1;
        // Based on the name alone, matching equals, so two types with the same name but different
        // items hash and compare alike.
        result = prime * result + (enumName == null ? 0 : enumName.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Exact class match, so a subclass or another EnumType implementation with the same name
        // is never equal.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final EnumTypeImpl other = (EnumTypeImpl) obj;

        if (enumName == null) {
            if (other.enumName != null) {
                return false;
            }
        } else if (!enumName.equals(other.enumName)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return enumName;
    }

    static Map<Object, EnumItem> createEnumItems(final EnumTypeImpl enumType, final Set<EnumItemData> enumItemData) {

        // Holds two entries per item: one under its string and one under its code.
        final Map<Object, EnumItem> enumItems = new HashMap<Object, EnumItem>(enumItemData.size());

        for (final EnumItemData eid : enumItemData) {

            final EnumItemImpl enumItem = new EnumItemImpl(enumType, eid.getCode(), eid.getString());
            // put returns the item already stored under that key, which is how a repeated string
            // is detected.
            EnumItem prevEnumItem = enumItems.put(eid.getString(), enumItem);

            if (prevEnumItem != null) {
                throw new IllegalArgumentException("Duplicated string value: " + eid.getString());
            }

            // Autoboxed to Long; a repeated code, e.g. two items both with code 2, makes this put
            // return the earlier item.
            prevEnumItem = enumItems.put(eid.getCode(), enumItem);

            if (prevEnumItem != null) {
                throw new IllegalArgumentException("Duplicated code: " + eid.getCode());
            }
        }

        return enumItems;
    }

    static boolean isApplicableToEnumItemSet(final Set<EnumItemData> enumItemData) {

        for (final EnumItemData eid : enumItemData) {

            // Exactly one set bit per code: codes 1, 2 and 4 qualify, while 3 (two bits) or 0
            // (none) makes the whole type unusable in an item set.
            if (Long.bitCount(eid.getCode()) != 1) {
                return false;
            }
        }

        return true;
    }

    private static final class EnumItemImpl implements EnumItem {

        private static final long serialVersionUID = 1447814690611611877L;

        private final EnumTypeImpl enumType;
        private final long code;
        private final String string;

        private EnumItemImpl(final EnumTypeImpl enumType, final long code, final String string) {
            this.enumType = enumType;
            this.code = code;
            this.string = string;
        }

        public EnumType getEnumType() {
            return enumType;
        }

        public long getCode() {
            return code;
        }

        public String getString() {
            return string;
        }

        @Override
        public int hashCode() {

            final int prime = 31;
            int result = 1;
            // Folds the 64-bit code into an int by XOR of its high and low halves, the same mix
            // Long.hashCode uses.
            result = prime * result + (int) (code ^ (code >>> 32));
            result = prime * result + (enumType == null ? 0 : enumType.hashCode());
            return result;
        }

        @Override
        public boolean equals(final Object obj) {

            if (this == obj) {
                return true;
            }

            if (obj == null) {
                return false;
            }

            if (getClass() != obj.getClass()) {
                return false;
            }

            final EnumItemImpl other = (EnumItemImpl) obj;

            // The string plays no part in equality; codes are unique within one type, so code and
            // type identify an item.
            if (code != other.code) {
                return false;
            }

            if (enumType == null) {
                if (other.enumType != null) {
                    return false;
                }
            } else if (!enumType.equals(other.enumType)) {
                return false;
            }

            return true;
        }

        @Override
        public String toString() {
            // Gives e.g. MODE.ON(4) for item ON with code 4 in type MODE.
            return enumType.getName() + '.' + string + "(" + code + ")";
        }
    }
}
