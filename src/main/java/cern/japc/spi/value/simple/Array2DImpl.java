/*
 * Presents a flat SimpleParameterValue as a row-major grid, where element (row, column) is at flat
 * index row * columns + column. The constructor checks the dimension pair against the data length
 * once. Each indexed or row read then checks its row and column against the dimensions and asks
 * the wrapped value for that index or range. Whole-array reads return the wrapped value's flat
 * data, and the typed grid builders make one range read per row. A read of the wrong element type
 * fails inside the wrapped value's own accessor.
 */
package cern.japc.spi.value.simple;

import cern.japc.Array2D;
import cern.japc.SimpleParameterValue;
import cern.japc.ValueType;

/**
 * Implementation of a class that represents a 2D array, backed by a {@link SimpleParameterValue}.
 * 
 */
public class Array2DImpl implements Array2D {

	private static final long serialVersionUID = 870501128331709490L;

	/**
	 * 	A {@link SimpleParameterValue} from which to get the data for this array.
	 */
	private final SimpleParameterValue spv;

	/**
	 *  The 2D array dimensions:
	 *  dimensions[0] - rows number
	 *  dimensions[1] - columns number
	 */
	private final int[] dimensions;

	
	/**
	 * Requires exactly two dimensions and rows*columns no greater than the data length. A smaller
	 * grid is allowed: 2x3 over 8 elements leaves the last two out of every row or cell read,
	 * though the flat getters still return them. The dimensions array is kept by reference here,
	 * not copied.
	 */
	public Array2DImpl(SimpleParameterValue spv, int[] dimensions) {
		if (dimensions.length != 2) {
			throw new RuntimeException("Wrong dimensions information about 2d-array.");
		}
		this.dimensions = dimensions;
		if ((dimensions[0] * dimensions[1]) > spv.getLength()) {
			throw new RuntimeException("Dimensions information isn't agree with the data (dim1*dim2 is more than the length of the data).");
		}
		
		this.spv = spv;
	}
	
	public boolean getBoolean(int rowNumber, int columnNumber) {
		checkRowAndColumnNumbers(rowNumber, columnNumber);
		// Row-major index: with 3 columns, (1, 2) reads flat element 1*3+2 = 5.
		return spv.getBoolean(rowNumber * dimensions[1] + columnNumber);
	}

	public byte getByte(int rowNumber, int columnNumber) {
		checkRowAndColumnNumbers(rowNumber, columnNumber);
		return spv.getByte(rowNumber * dimensions[1] + columnNumber);
	}

	public double getDouble(int rowNumber, int columnNumber) {
		checkRowAndColumnNumbers(rowNumber, columnNumber);
		return spv.getDouble(rowNumber * dimensions[1] + columnNumber);
	}

	public float getFloat(int rowNumber, int columnNumber) {
		checkRowAndColumnNumbers(rowNumber, columnNumber);
		return spv.getFloat(rowNumber * dimensions[1] + columnNumber);
	}

	public int getInt(int rowNumber, int columnNumber) {
		checkRowAndColumnNumbers(rowNumber, columnNumber);
		return spv.getInt(rowNumber * dimensions[1] + columnNumber);
	}

	public long getLong(int rowNumber, int columnNumber) {
		checkRowAndColumnNumbers(rowNumber, columnNumber);
		return spv.getLong(rowNumber * dimensions[1] + columnNumber);
	}

	public short getShort(int rowNumber, int columnNumber) {
		checkRowAndColumnNumbers(rowNumber, columnNumber);
		return spv.getShort(rowNumber * dimensions[1] + columnNumber);
	}

	public String getString(int rowNumber, int columnNumber) {
		checkRowAndColumnNumbers(rowNumber, columnNumber);
		return spv.getString(rowNumber * dimensions[1] + columnNumber);
	}

	public boolean[] getBooleanRow(int rowNumber) {
		checkRowNumber(rowNumber);
		// A row is the range that starts at row*columns and spans one row's length; with 4
		// columns, row 2 is elements 8 to 11.
		return spv.getBooleans(rowNumber * dimensions[1], dimensions[1]);
	}

	public byte[] getByteRow(int rowNumber) {
		checkRowNumber(rowNumber);
		return spv.getBytes(rowNumber * dimensions[1], dimensions[1]);
	}

	public double[] getDoubleRow(int rowNumber) {
		checkRowNumber(rowNumber);
		return spv.getDoubles(rowNumber * dimensions[1], dimensions[1]);
	}

	public float[] getFloatRow(int rowNumber) {
		checkRowNumber(rowNumber);
		return spv.getFloats(rowNumber * dimensions[1], dimensions[1]);
	}

	public int[] getIntRow(int rowNumber) {
		checkRowNumber(rowNumber);
		return spv.getInts(rowNumber * dimensions[1], dimensions[1]);
	}

	public long[] getLongRow(int rowNumber) {
		checkRowNumber(rowNumber);
		return spv.getLongs(rowNumber * dimensions[1], dimensions[1]);
	}

	public short[] getShortRow(int rowNumber) {
		checkRowNumber(rowNumber);
		return spv.getShorts(rowNumber * dimensions[1], dimensions[1]);
	}

	public String[] getStringRow(int rowNumber) {
		checkRowNumber(rowNumber);
		return spv.getStrings(rowNumber * dimensions[1], dimensions[1]);
	}

	//
	// SPV delegated calls
	//

	public boolean[] getBooleans() {
		// Returns the wrapped value's whole flat data, including any elements past rows*columns.
		return spv.getBooleans();
	}

	public byte[] getBytes() {
		return spv.getBytes();
	}

	public double[] getDoubles() {
		return spv.getDoubles();
	}

	public float[] getFloats() {
		return spv.getFloats();
	}

	public int[] getInts() {
		return spv.getInts();
	}

	public long[] getLongs() {
		return spv.getLongs();
	}

	public short[] getShorts() {
		return spv.getShorts();
	}

	public String[] getStrings() {
		return spv.getStrings();
	}

	public Object getArray1D() {
		// Chooses the flat getter by the element type the wrapped value reports; a type outside
		// the eight listed ends in IllegalStateException.
		final ValueType compType = getInternalComponentType();
		if (ValueType.BOOLEAN.equals(compType)) {
			return getBooleans();
		} else if (ValueType.BYTE.equals(compType)) {
			return getBytes();
		} else if (ValueType.DOUBLE.equals(compType)) {
			return getDoubles();
		} else if (ValueType.FLOAT.equals(compType)) {
			return getFloats();
		} else if (ValueType.INT.equals(compType)) {
			return getInts();
		} else if (ValueType.LONG.equals(compType)) {
			return getLongs();
		} else if (ValueType.SHORT.equals(compType)) {
			return getShorts();
		} else if (ValueType.STRING.equals(compType)) {
			return getStrings();
		}
		throw new IllegalStateException("Unsupported internal component type: " + compType);
	}

	public boolean[][] getBooleanArray2D() {
		// Builds one inner array per row from a range read. The rows need no bound check because i
		// runs only from 0 to rows-1, and zero rows give an empty outer array.
		final boolean[][] result = new boolean[dimensions[0]][];
		for(int i = 0;i < dimensions[0]; i++) {
			result[i] = spv.getBooleans(i * dimensions[1], dimensions[1]);
		}
		return result;
	}

	public byte[][] getByteArray2D() {
		final byte[][] result = new byte[dimensions[0]][];
		for(int i = 0;i < dimensions[0]; i++) {
			result[i] = spv.getBytes(i * dimensions[1], dimensions[1]);
		}
		return result;
	}

	public double[][] getDoubleArray2D() {
		final double[][] result = new double[dimensions[0]][];
		for(int i = 0;i < dimensions[0]; i++) {
			result[i] = spv.getDoubles(i * dimensions[1], dimensions[1]);
		}
		return result;
	}

	public float[][] getFloatArray2D() {
		final float[][] result = new float[dimensions[0]][];
		for(int i = 0;i < dimensions[0]; i++) {
			result[i] = spv.getFloats(i * dimensions[1], dimensions[1]);
		}
		return result;
	}

	public int[][] getIntArray2D() {
		final int[][] result = new int[dimensions[0]][];
		for(int i = 0;i < dimensions[0]; i++) {
			result[i] = spv.getInts(i * dimensions[1], dimensions[1]);
		}
		return result;
	}

	public long[][] getLongArray2D() {
		final long[][] result = new long[dimensions[0]][];
		for(int i = 0;i < dimensions[0]; i++) {
			result[i] = spv.getLongs(i * dimensions[1], dimensions[1]);
		}
		return result;
	}

	public short[][] getShortArray2D() {
		final short[][] result = new short[dimensions[0]][];
		for(int i = 0;i < dimensions[0]; i++) {
			result[i] = spv.getShorts(i * dimensions[1], dimensions[1]);
		}
		return result;
	}

	public String[][] getStringArray2D() {
		final String[][] result = new String[dimensions[0]][];
		for(int i = 0;i < dimensions[0]; i++) {
			result[i] = spv.getStrings(i * dimensions[1], dimensions[1]);
		}
		return result;
	}

	public ValueType getInternalComponentType() {
		// Worked out from the wrapped value's type on each call, so it follows any later change of
		// that type instead of being fixed at construction.
		return ValueType.getInternalComponentType(spv.getValueType());
	}

	@Override
	public String toString() {
		// Shows only the shape, e.g. "2D Array (2,3)", not the data.
		return "2D Array (" + getRowCount() + "," + getColumnCount() + ")";
	}

	public int getRowCount() {
		return dimensions[0];
	}

	public int getColumnCount() {
		return dimensions[1];
	}

	protected void checkRowNumber(int rowNumber) {
		// Valid rows are 0 to rows-1; an out-of-range request raises a plain RuntimeException, not
		// an index exception.
		if (rowNumber < 0 || rowNumber >= dimensions[0]) {
			throw new RuntimeException("The row number requested is out of range.");
		}		
	}

	protected void checkRowAndColumnNumbers(int rowNumber, int columnNumber) {
		checkRowNumber(rowNumber);
		// The column needs its own check, because an overlong column would otherwise wrap into the
		// next row: with 3 columns, (0, 4) would read flat index 4, which is cell (1, 1).
		if (columnNumber < 0 || columnNumber >= dimensions[1]) {
			throw new RuntimeException("The column number requested is out of range.");
		}
	}
	
}
