/*
 * Reads a flat array value as a grid of getRowCount() rows by getColumnCount() columns. Each typed
 * cell getter picks one element, the row getters return one row as a typed array, and the flat and
 * 2D getters return the whole value in either shape.
 */
package cern.japc;

import java.io.Serializable;

/**
 * A two-dimensional view, {rows, columns} in row-major order, of an array value.
 */
public interface Array2D extends Serializable {

    public boolean getBoolean(int rowNumber, int columnNumber);

    public byte getByte(int rowNumber, int columnNumber);

    /**
     * In row-major order, cell (row, column) is flat element row * columns + column, so in a 2x3
     * value cell (1, 2) is element 5.
     */
    public double getDouble(int rowNumber, int columnNumber);

    public float getFloat(int rowNumber, int columnNumber);

    public int getInt(int rowNumber, int columnNumber);

    public long getLong(int rowNumber, int columnNumber);

    public short getShort(int rowNumber, int columnNumber);

    public String getString(int rowNumber, int columnNumber);

    public boolean[] getBooleanRow(int rowNumber);

    public byte[] getByteRow(int rowNumber);

    public double[] getDoubleRow(int rowNumber);

    public float[] getFloatRow(int rowNumber);

    public int[] getIntRow(int rowNumber);

    public long[] getLongRow(int rowNumber);

    public short[] getShortRow(int rowNumber);

    public String[] getStringRow(int rowNumber);

    public boolean[] getBooleans();

    public byte[] getBytes();

    public double[] getDoubles();

    public float[] getFloats();

    public int[] getInts();

    public long[] getLongs();

    public short[] getShorts();

    public String[] getStrings();

    public Object getArray1D();

    public boolean[][] getBooleanArray2D();

    public byte[][] getByteArray2D();

    public double[][] getDoubleArray2D();

    public float[][] getFloatArray2D();

    public int[][] getIntArray2D();

    public long[][] getLongArray2D();

    public short[][] getShortArray2D();

    public String[][] getStringArray2D();

    public ValueType getInternalComponentType();

    /**
     * A one-dimensional value read through an array value's getArray2D() counts as one row whose
     * columns are all its elements.
     */
    public int getRowCount();

    public int getColumnCount();

}
