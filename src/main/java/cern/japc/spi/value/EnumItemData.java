/*
 * Immutable pair of an item's numeric code and its string, from which EnumTypeImpl builds each
 * enumeration item.
 */
package cern.japc.spi.value;

public class EnumItemData {

    private final long code;
    private final String string;

    public EnumItemData(final long code, final String string) {
        this.code = code;
        this.string = string;
    }

    public long getCode() {
        return code;
    }

    public String getString() {
        return string;
    }
}
