package cern.japc.spi.value.simple;

import cern.japc.BitPattern;
import cern.japc.SimpleDescriptor;

/**
 * The metadata setters of a simple value, beyond what SimpleParameterValue offers.
 */
public interface UpdatableParameterValue {

	public void initializeWithDescriptor(SimpleDescriptor descriptor);

	public void setUnit(String unit);

	public void setMinValue(double minValue);

	public void setMaxValue(double maxValue);

	public void setFormatPattern(String formatPattern);

	public void setBitPattern(BitPattern bitPattern);
}
