package cern.japc;

/**
 * Describes a simple value: its unit, range and display patterns. Supplied by the caller.
 */
public interface SimpleDescriptor {

    public String getUnit();

    public double getMinValue();

    public double getMaxValue();

    public String getFormatPattern();

    public BitPattern getBitPattern();
}
