/*
 * Builds four parameter values and prints them: an enumeration set, an int, a 2x3 double matrix
 * read back by cell and by row, and a container holding the matrix under a name. It ends by
 * reading the int as a double inside a try, to show the ValueConversionException for a form the
 * value does not hold.
 */
import cern.japc.Array2D;
import cern.japc.EnumType;
import cern.japc.EnumTypeBitSize;
import cern.japc.ValueConversionException;
import cern.japc.spi.value.EnumItemData;
import cern.japc.spi.value.EnumItemSetImpl;
import cern.japc.spi.value.EnumerationRegistry;
import cern.japc.spi.value.SimpleParameterValueImpl;

import java.util.Arrays;
import java.util.Set;

/**
 * Holds an int, a 2x3 double array and an enum set in parameter values, and reads them back.
 */
public class ValueExample {

    public static void main(final String[] args) {
        final String name = EnumerationRegistry.createEnumTypeName("PowerConverter", "Mode");
        // Codes 1, 2 and 4 each have a single bit, so the items can be combined in an EnumItemSet.
        final EnumType mode = EnumerationRegistry.registerEnumType(name, EnumTypeBitSize.INT,
                Set.of(new EnumItemData(1, "LOCAL"), new EnumItemData(2, "REMOTE"), new EnumItemData(4, "FAULT")));
        final SimpleParameterValueImpl modes = new SimpleParameterValueImpl();
        modes.setEnumItemSet(new EnumItemSetImpl(mode, mode.valueOf("REMOTE"), mode.valueOf("FAULT")));
        System.out.println("enum set: " + modes + ", bits " + modes.getEnumItemSet().asLong());

        final SimpleParameterValueImpl current = new SimpleParameterValueImpl();
        current.setInt(42);
        System.out.println("int: " + current);

        final SimpleParameterValueImpl matrix = new SimpleParameterValueImpl();
        // Six elements with dimensions {2, 3} give two rows of three in row-major order: row 0 is
        // 1.5, 2.5, 3.5, and cell (1, 2) is flat index 1 * 3 + 2 = 5, the value 6.5.
        matrix.setDoubles2D(new double[] {1.5, 2.5, 3.5, 4.5, 5.5, 6.5}, new int[] {2, 3});
        final Array2D array = matrix.getArray2D();
        System.out.println("2D array: " + matrix + ", " + array);
        System.out.println("cell (1, 2): " + array.getDouble(1, 2));
        System.out.println("row 0: " + Arrays.toString(array.getDoubleRow(0)));

        final SimpleParameterValueImpl copy = new SimpleParameterValueImpl();
        copy.put("matrix", matrix);
        System.out.println("copied with put: " + copy + ", equal: " + copy.equals(matrix));

        try {
            current.getDouble();
        } catch (final ValueConversionException e) {
            System.out.println("rejected getDouble on the int: " + e.getMessage());
        }
    }
}
