/*
 * Holds a set of items of one enumeration type as bits of a single long: adding an item ORs in its
 * code, removing clears it, and contains tests it with AND. The constructors reject types whose
 * isApplicableToEnumItemSet is false, and every mutating path either checks the item's type or
 * compares the other set's type first. Bulk operations take a bitwise shortcut when the argument
 * is another EnumItemSetImpl and otherwise fall back to AbstractSet, which loops over the elements
 * through add, contains or remove. The iterator walks set bits from lowest to highest and turns
 * each back into an item with the type's valueOf(long).
 */
package cern.japc.spi.value;

import cern.japc.EnumItem;
import cern.japc.EnumItemSet;
import cern.japc.EnumType;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 *
 * A mutable set representing combination of enumeration items, encoded as
 * bits of a long value.
 * 
 * @see cern.japc.EnumItemSet
 */
public class EnumItemSetImpl extends AbstractSet<EnumItem> implements EnumItemSet {

    private static final long serialVersionUID = -8734570429953521688L;

    /**
     * Fixed at construction; every item added must belong to this type, as judged by equals.
     */
    private final EnumType enumType;
    /**
     * Bitwise OR of the codes of the items in the set.
     */
    private long elements = 0;

    public EnumItemSetImpl(final EnumType enumType, final long encodedEnumItems) {

        checkApplicableToEnumItemSet(enumType);

        this.enumType = enumType;
        // Taken as is, with no per-bit check; during iteration each set bit is turned into an item
        // by enumType.valueOf.
        elements = encodedEnumItems;
    }

    public EnumItemSetImpl(final EnumItem firstItem, final EnumItem... otherItems) {

        // Only the EnumerationTypes applicable to the EnumItemSet can be used here!
        checkApplicableToEnumItemSet(firstItem.getEnumType());

        // Must be assigned before add, because add's typeCheck compares against this field; the
        // first item therefore passes.
        this.enumType = firstItem.getEnumType();
        add(firstItem);
        if (otherItems.length > 0) {
            // An item of another type makes add throw IllegalArgumentException here, so the
            // constructor fails.
            addAll(Arrays.asList(otherItems));
        }
    }

    public EnumItemSetImpl(final EnumType enumType, final EnumItem... enumItems) {

        checkApplicableToEnumItemSet(enumType);

        this.enumType = enumType;
        if (enumItems.length > 0) {
            addAll(Arrays.asList(enumItems));
        }
    }

    public EnumType getEnumType() {
        return enumType;
    }

    public long asLong() {
        return elements;
    }

    public boolean add(final EnumItem enumItem) {

        typeCheck(enumItem);
        final long oldElements = elements;
        // For single-bit codes this sets one bit; e.g. elements 0b0101 with code 0b0010 gives
        // 0b0111 and returns true, while adding code 0b0100 leaves it unchanged and returns false.
        elements |= enumItem.getCode();
        return elements != oldElements;
    }

    public boolean addAll(final EnumItem... enumItems) {
        return addAll(Arrays.asList(enumItems));
    }

    public boolean addAll(final Collection<? extends EnumItem> c) {

        if (!(c instanceof EnumItemSetImpl)) {
            // Any other collection goes element by element through add, so each item gets
            // typeCheck.
            return super.addAll(c);
        }

        final EnumItemSetImpl es = (EnumItemSetImpl) c;

        if (!es.enumType.equals(this.enumType)) {
            // An empty set of another type adds nothing and is let through; a non-empty one cannot
            // be merged.
            if (es.isEmpty()) {
                return false;
            } else {
                throw new IllegalArgumentException(es.enumType + " != " + this.enumType);
            }
        }

        final long oldElements = elements;
        // Union of the two bit sets in one step.
        elements |= es.elements;

        return elements != oldElements;
    }

    public void clear() {
        elements = 0;
    }

    public boolean contains(final Object e) {

        if (e == null || !(e instanceof EnumItem)) {
            return false;
        }

        final EnumItem enumItem = (EnumItem) e;

        if (!enumType.equals(enumItem.getEnumType())) {
            return false;
        }

        // Nonzero AND means the item's bit is set; items of other types were rejected above even
        // if their bits overlap.
        return (elements & enumItem.getCode()) != 0;
    }

    public boolean containsAll(final EnumItem... enumItems) {
        return containsAll(Arrays.asList(enumItems));
    }

    public boolean containsAll(final Collection<?> c) {

        if (!(c instanceof EnumItemSetImpl)) {
            return super.containsAll(c);
        }

        final EnumItemSetImpl es = (EnumItemSetImpl) c;

        if (!es.enumType.equals(enumType)) {
            // Items of another type are never contained, so only an empty argument counts as a
            // subset.
            return es.isEmpty();
        }

        // Subset test on bits set in the argument but not here; e.g. es 0b0110 with elements
        // 0b0100 leaves 0b0010, so the result is false.
        return (es.elements & ~elements) == 0;
    }

    public boolean isEmpty() {
        return elements == 0;
    }

    public boolean remove(final Object e) {

        if (e == null || !(e instanceof EnumItem)) {
            return false;
        }

        final EnumItem enumItem = (EnumItem) e;

        if (!enumType.equals(enumItem.getEnumType())) {
            return false;
        }

        final long oldElements = elements;
        elements &= ~enumItem.getCode();

        return elements != oldElements;
    }

    public boolean removeAll(final EnumItem... enumItems) {
        return removeAll(Arrays.asList(enumItems));
    }

    public boolean removeAll(final Collection<?> c) {

        if (!(c instanceof EnumItemSetImpl)) {
            return super.removeAll(c);
        }

        final EnumItemSetImpl es = (EnumItemSetImpl) c;
        if (!es.enumType.equals(enumType)) {
            // No item of another type can be present, so nothing is removed.
            return false;
        }

        final long oldElements = elements;
        // Set difference: clears each bit set in the argument.
        elements &= ~es.elements;

        return elements != oldElements;
    }

    public boolean retainAll(final EnumItem... enumItems) {
        return retainAll(Arrays.asList(enumItems));
    }

    public boolean retainAll(final Collection<?> c) {

        if (!(c instanceof EnumItemSetImpl)) {
            return super.retainAll(c);
        }

        final EnumItemSetImpl es = (EnumItemSetImpl) c;

        if (!es.enumType.equals(enumType)) {
            // No items are shared with a set of another type, so retaining empties this set;
            // changed reports whether it held anything.
            final boolean changed = elements != 0;
            elements = 0;
            return changed;
        }

        final long oldElements = elements;
        // Intersection of the two bit sets.
        elements &= es.elements;
        return elements != oldElements;
    }

    public int size() {
        // One item per set bit, so counting set bits gives the size.
        return Long.bitCount(elements);
    }

    public Iterator<EnumItem> iterator() {
        return new EnumItemSetIterator();
    }

    public EnumItemSet clone() {

        try {
            // Field-by-field copy: the bits are a primitive long, so the copy's membership changes
            // independently, while enumType is shared.
            return (EnumItemSet) super.clone();
        } catch (final CloneNotSupportedException e) {
            throw new RuntimeException("Cannot clone enumeration set of class " + getClass().getName());
        }
    }

    private class EnumItemSetIterator implements Iterator<EnumItem> {

        /**
         * Snapshot of the bits taken when the iterator is created; later changes made to the set
         * outside this iterator are not seen.
         */
        long unseen;
        /**
         * Bit of the item last returned by next, or 0 before the first next and right after a
         * remove, when remove is not allowed.
         */
        long lastReturned = 0;

        EnumItemSetIterator() {
            unseen = elements;
        }

        public boolean hasNext() {
            return unseen != 0;
        }

        public EnumItem next() {

            if (unseen == 0) {
                throw new NoSuchElementException();
            }

            // Isolate the lowest set bit
            lastReturned = unseen & -unseen;

            // Dropping that bit moves on to the next higher one; e.g. unseen 0b1010 gives
            // lastReturned 0b0010, since two's complement -unseen shares only the lowest one bit,
            // and leaves 0b1000.
            unseen -= lastReturned;

            // Maps the single bit back to its item; the type's valueOf(long) decides what happens
            // for a bit that matches no code.
            return enumType.valueOf(lastReturned);
        }

        public void remove() {

            if (lastReturned == 0) {
                throw new IllegalStateException();
            }

            // Clears the bit rather than subtracting it, so an item already removed from the set
            // since next() leaves the other items as they are.
            elements &= ~lastReturned;
            // Forbids a second remove until next is called again.
            lastReturned = 0;
        }
    }

    @Override
    public String toString() {

        final StringBuffer sb = new StringBuffer();

        final Iterator<EnumItem> iter = iterator();

        while (iter.hasNext()) {

            if (sb.length() > 0) {
                sb.append(", ");
            }

            final EnumItem enumItem = iter.next();

            // Gives e.g. [ON, LOCAL] in ascending bit order; an empty set gives [].
            sb.append(enumItem.getString());
        }

        return "[" + sb.toString() + "]";
    }

    private static void checkApplicableToEnumItemSet(final EnumType enumType) {
        // For EnumTypeImpl this is true only when every code has exactly one bit set, which the
        // one-bit-per-item arithmetic above relies on.
        if (!enumType.isApplicableToEnumItemSet()) {
            throw new IllegalArgumentException("EnumerationType " + enumType.getName() + " can't be used in enumeration item sets!");
        }
    }

    private void typeCheck(final EnumItem enumItem) {
        // Uses the type's equals; for EnumTypeImpl that compares names only.
        if (!enumItem.getEnumType().equals(enumType)) {
            throw new IllegalArgumentException("Can't add " + enumItem + " into a set of " + enumType);
        }
    }
}
