/*
 * Exercises EnumerationRegistry, EnumItemSetImpl and the enum simple values together. Each call to
 * register creates a fresh type, so each test works on types of its own. Items from those types
 * feed item sets, whose contents are checked through asLong as sums of codes. The ENUM and
 * ENUM_SET values built by AbstractSimpleValue.newSimpleValue must then refuse items and sets of
 * another type.
 */
package cern.japc.spi.value;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cern.japc.EnumItem;
import cern.japc.EnumItemSet;
import cern.japc.EnumType;
import cern.japc.EnumTypeBitSize;
import cern.japc.ValueConversionException;
import cern.japc.ValueType;
import cern.japc.spi.value.simple.AbstractSimpleValue;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class EnumerationTest {

    /**
     * Shared across tests, so each name this helper registers gets a number not used by it before.
     */
    private static final AtomicInteger counter = new AtomicInteger();

    /**
     * Registers a type under a fresh name, the items named "I" + code.
     */
    static EnumType register(final long... codes) {
        final Set<EnumItemData> data = new HashSet<EnumItemData>();
        for (final long code : codes) {
            data.add(new EnumItemData(code, "I" + code));
        }
        return EnumerationRegistry.registerEnumType("Type" + counter.incrementAndGet(), EnumTypeBitSize.INT, data);
    }

    @Test
    void registeredTypeIsFoundAndAnswersItsItems() {
        final String name = EnumerationRegistry.createEnumTypeName("dt", "mode");
        // The two-argument form fills the third part with no_version; the three-argument form at
        // the end takes it explicitly.
        assertEquals("dt:mode:no_version", name);
        final Set<EnumItemData> data = Set.of(new EnumItemData(1, "OFF"), new EnumItemData(2, "ON"));
        final EnumType type = EnumerationRegistry.registerEnumType(name, EnumTypeBitSize.BYTE, data);

        assertSame(type, EnumerationRegistry.getEnumTypeNotNull(name));
        // registerEnumTypeIfUnknown returns the existing type for a known name and ignores the
        // LONG size and the item passed.
        assertSame(type, EnumerationRegistry.registerEnumTypeIfUnknown(name, EnumTypeBitSize.LONG, Set.of(new EnumItemData(4, "X"))));
        assertEquals(EnumTypeBitSize.BYTE, type.getBitSize());
        assertEquals("ON", type.valueOf(2).getString());
        assertEquals(2, type.valueOf("ON").getCode());
        assertEquals(Set.of(type.valueOf(1), type.valueOf(2)), type.values());
        assertTrue(type.isApplicableToEnumItemSet());
        assertEquals("dt:mode:no_version.ON(2)", type.valueOf("ON").toString());
        assertEquals("a:b:v1", EnumerationRegistry.createEnumTypeName("a", "b", "v1"));
    }

    @Test
    void registryRejectsDuplicatesBadDataAndUnknownNames() {
        final EnumType type = register(1);
        // registerEnumType refuses a name already in use, and the existing type keeps its single
        // item.
        assertThrows(IllegalArgumentException.class, () -> EnumerationRegistry.registerEnumType(type.getName(), EnumTypeBitSize.INT, Set.of(new EnumItemData(2, "B"))));
        assertEquals(1, type.values().size());

        final Set<EnumItemData> duplicateCode = Set.of(new EnumItemData(1, "A"), new EnumItemData(1, "B"));
        // Each registration here fails for one reason: a repeated code, a repeated string, an
        // empty name, a null bit size or no items.
        assertThrows(IllegalArgumentException.class, () -> EnumerationRegistry.registerEnumType("BadCode", EnumTypeBitSize.INT, duplicateCode));
        final Set<EnumItemData> duplicateString = Set.of(new EnumItemData(1, "A"), new EnumItemData(2, "A"));
        assertThrows(IllegalArgumentException.class, () -> EnumerationRegistry.registerEnumTypeIfUnknown("BadString", EnumTypeBitSize.INT, duplicateString));
        assertThrows(IllegalArgumentException.class, () -> EnumerationRegistry.registerEnumType("", EnumTypeBitSize.INT, Set.of(new EnumItemData(1, "A"))));
        assertThrows(IllegalArgumentException.class, () -> EnumerationRegistry.registerEnumType("NoSize", null, Set.of(new EnumItemData(1, "A"))));
        assertThrows(IllegalArgumentException.class, () -> EnumerationRegistry.registerEnumType("NoItems", EnumTypeBitSize.INT, Set.of()));
        // A failed registration stores nothing.
        assertFalse(EnumerationRegistry.isRegistered("BadCode"));
        assertNull(EnumerationRegistry.getEnumType("BadString"));
        // getEnumTypeNotNull throws for an unknown name, where getEnumType returns null.
        assertThrows(IllegalArgumentException.class, () -> EnumerationRegistry.getEnumTypeNotNull("Unknown"));

        // Lookups by a string or code outside the registered items throw rather than return null.
        assertThrows(IllegalArgumentException.class, () -> type.valueOf("I2"));
        assertThrows(IllegalArgumentException.class, () -> type.valueOf(2));
        // Codes 1 and 6 make a type unusable for item sets, while 1 and 2 above qualify; 6 has two
        // bits set (4 + 2).
        assertFalse(register(1, 6).isApplicableToEnumItemSet());
    }

    @Test
    void itemSetAddsRemovesAndIteratesInCodeOrder() {
        final EnumType type = register(1, 2, 4, 8);
        final EnumItem i1 = type.valueOf(1), i2 = type.valueOf(2), i4 = type.valueOf(4), i8 = type.valueOf(8);
        final EnumItemSet set = new EnumItemSetImpl(type, i8, i2);

        // asLong sums the held codes: 8 + 2 = 10.
        assertEquals(10, set.asLong());
        assertTrue(set.add(i1));
        assertFalse(set.add(i1));
        // Iteration follows code order, not the order of adding (8, 2, then 1).
        assertEquals(List.of(i1, i2, i8), List.copyOf(set));
        assertEquals("[I1, I2, I8]", set.toString());
        assertEquals(3, set.size());
        assertTrue(set.containsAll(i1, i8));
        assertFalse(set.contains(i4));
        // removeAll returns true because I2 was present, though I4 was not; 11 - 2 leaves 9.
        assertTrue(set.removeAll(i2, i4));
        assertEquals(9, set.asLong());
        assertTrue(set.retainAll(i8));
        assertEquals(8, set.asLong());
        // 5 decodes to I1 and I4, so adding them to I8 gives 1 + 4 + 8 = 13.
        assertTrue(set.addAll(new EnumItemSetImpl(type, 5L)));
        assertEquals(13, set.asLong());

        final EnumItemSet copy = set.clone();
        copy.remove(i4);
        // The clone is independent: removing I4 from it gives 9 there and leaves 13 in the
        // original.
        assertEquals(13, set.asLong());
        assertEquals(9, copy.asLong());

        final Iterator<EnumItem> iterator = set.iterator();
        assertThrows(IllegalStateException.class, iterator::remove);
        assertEquals(i1, iterator.next());
        iterator.remove();
        // Removing I1 through the iterator drops the set from 13 to 12 = 4 + 8.
        assertEquals(12, set.asLong());
        assertEquals(new EnumItemSetImpl(i4, i8), set);
        // An item removed from the set after next() keeps the iterator's remove from touching others.
        assertEquals(i4, iterator.next());
        set.remove(i4);
        iterator.remove();
        // With I4 already gone from the set, the iterator's remove leaves I8, so asLong is 8.
        assertEquals(8, set.asLong());
    }

    @Test
    void itemSetRejectsForeignItemsAndNonBitTypes() {
        final EnumType type = register(1, 2);
        final EnumType other = register(1, 2);
        final EnumItemSet set = new EnumItemSetImpl(type, type.valueOf(1));

        // Items and non-empty sets of another type are refused even with matching codes, but an
        // empty foreign set adds nothing and returns false.
        assertThrows(IllegalArgumentException.class, () -> set.add(other.valueOf(2)));
        assertThrows(IllegalArgumentException.class, () -> set.addAll(new EnumItemSetImpl(other, 2L)));
        assertFalse(set.addAll(new EnumItemSetImpl(other)));
        // Queries with a foreign item answer false and change nothing, so the set still holds code
        // 1.
        assertFalse(set.contains(other.valueOf(1)));
        assertFalse(set.remove(other.valueOf(1)));
        assertEquals(1, set.asLong());
        // retainAll with a foreign set keeps nothing, which empties the set.
        assertTrue(set.retainAll(new EnumItemSetImpl(other, 1L)));
        assertTrue(set.isEmpty());

        final EnumType notBits = register(1, 3);
        // For a type with codes 1 and 3, both set constructors throw, whether given a code mask or
        // an item.
        assertThrows(IllegalArgumentException.class, () -> new EnumItemSetImpl(notBits, 1L));
        assertThrows(IllegalArgumentException.class, () -> new EnumItemSetImpl(notBits.valueOf(1)));
    }

    @Test
    void enumValuesHoldItemsAndSetsOfTheirType() {
        final EnumType type = register(1, 2, 4);
        final EnumType other = register(1, 2);

        final AbstractSimpleValue item = AbstractSimpleValue.newSimpleValue(ValueType.ENUM, type);
        item.setEnumItem(type.valueOf(2));
        assertEquals(type.valueOf(2), item.getObject());
        assertEquals("(ENUM:1) -> I2", item.toString());
        // The ENUM value built for type refuses an item of other even though its code matches, and
        // keeps I2 afterwards.
        assertThrows(ValueConversionException.class, () -> item.setEnumItem(other.valueOf(2)));
        assertEquals(type.valueOf(2), item.getEnumItem());

        final AbstractSimpleValue set = AbstractSimpleValue.newSimpleValue(ValueType.ENUM_SET, type);
        // An ENUM_SET value built from a type starts with an empty set, not null.
        assertTrue(set.getEnumItemSet().isEmpty());
        set.setEnumItemSet(new EnumItemSetImpl(type, 5L));
        assertEquals("[I1, I4]", set.getString());
        final AbstractSimpleValue copy = (AbstractSimpleValue) set.clone();
        assertEquals(set, copy);
        copy.getEnumItemSet().add(type.valueOf(2));
        // The clone copied the set, so adding I2 to the copy leaves the original at 5.
        assertEquals(5, set.getEnumItemSet().asLong());
        assertThrows(ValueConversionException.class, () -> set.setEnumItemSet(new EnumItemSetImpl(other, 1L)));
        // An ENUM_SET value has no item view, so getEnumItem throws ValueConversionException.
        assertThrows(ValueConversionException.class, set::getEnumItem);
    }
}
