/*
 * Keeps a process-wide map from enumeration type name to its EnumType, so every lookup of a name
 * returns the instance registered first. The two register methods are synchronized, which makes
 * their check-then-put atomic against each other, while lookups read the concurrent map without
 * locking. Helper methods build names in the form deviceType:enumName:version.
 */
package cern.japc.spi.value;

import cern.japc.EnumType;
import cern.japc.EnumTypeBitSize;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EnumerationRegistry {

    /**
     * Shared by all callers for the life of the class; entries are only removed by clear.
     */
    private static final ConcurrentHashMap<String, EnumType> enumTypes = new ConcurrentHashMap<String, EnumType>(100);

    private static final String SEPARATOR = ":";
    private static final String DEFAULT_VERSION = "no_version";

    /**
     * Registers a new {@link EnumType}.
     * 
     * @param enumName
     * @param bitRepresentation
     * @param enumItemData
     * @return the newly registered instance of {@link EnumType}
     * @throws IllegalArgumentException
     *             if the enumeration is already registered or something goes wrong with data
     */
    public static synchronized EnumType registerEnumType(final String enumName, final EnumTypeBitSize bitRepresentation, final Set<EnumItemData> enumItemData) {

        // A null name fails here with NullPointerException from ConcurrentHashMap, before the
        // constructor's own name check.
        if (isRegistered(enumName)) {
            throw new IllegalArgumentException("The enumeration " + enumName + " already exists!");
        }

        // Invalid data makes the constructor throw, so nothing is registered.
        EnumTypeImpl enumType = new EnumTypeImpl(enumName, bitRepresentation, enumItemData);
        enumTypes.put(enumName, enumType);

        return enumType;
    }

    public static synchronized EnumType registerEnumTypeIfUnknown(final String enumName, final EnumTypeBitSize bitRepresentation, final Set<EnumItemData> enumItemData) {

        EnumType enumType = getEnumType(enumName);

        if (enumType != null) {
            // The existing type is returned as it is; the given bit size and item data are not
            // compared with it.
            return enumType;
        }

        enumType = new EnumTypeImpl(enumName, bitRepresentation, enumItemData);
        enumTypes.put(enumName, enumType);

        return enumType;
    }

    public static EnumType getEnumTypeNotNull(final String enumName) {

        EnumType enumType = getEnumType(enumName);

        if (enumType == null) {
            throw new IllegalArgumentException("The enumeration " + enumName + " doesn't exist!");
        }

        return enumType;
    }

    public static EnumType getEnumType(final String enumName) {
        return enumTypes.get(enumName);
    }

    public static boolean isRegistered(final String enumName) {
        return getEnumType(enumName) != null;
    }

    // ***** HELPER METHODS *****

    public static String createEnumTypeName(final String deviceType, final String enumName) {
        // E.g. ("dev", "mode") gives dev:mode:no_version.
        return createEnumTypeName(deviceType, enumName, DEFAULT_VERSION);
    }

    public static String createEnumTypeName(final String deviceType, final String enumName, final String version) {
        return deviceType + SEPARATOR + enumName + SEPARATOR + version;
    }

    /**
     * Package-private; empties the registry so names can be registered again.
     */
    static void clear() {
        enumTypes.clear();
    }
}
