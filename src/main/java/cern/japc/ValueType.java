package cern.japc;

/**
 * The data type of a simple value.
 */
public enum ValueType {
    BOOLEAN, BOOLEAN_ARRAY, BOOLEAN_ARRAY_2D,
    BYTE, BYTE_ARRAY, BYTE_ARRAY_2D,
    SHORT, SHORT_ARRAY, SHORT_ARRAY_2D,
    INT, INT_ARRAY, INT_ARRAY_2D,
    LONG, LONG_ARRAY, LONG_ARRAY_2D,
    FLOAT, FLOAT_ARRAY, FLOAT_ARRAY_2D,
    DOUBLE, DOUBLE_ARRAY, DOUBLE_ARRAY_2D,
    STRING, STRING_ARRAY, STRING_ARRAY_2D,
    ENUM, ENUM_SET, DISCRETE_FUNCTION, DISCRETE_FUNCTION_LIST;

    /**
     * The element type of an array or 2D array type, e.g. INT for INT_ARRAY_2D; any other type is
     * returned as it is.
     */
    public static ValueType getInternalComponentType(final ValueType valueType) {
        final int arrayIndex = valueType.name().indexOf("_ARRAY");
        return arrayIndex < 0 ? valueType : valueOf(valueType.name().substring(0, arrayIndex));
    }
}
