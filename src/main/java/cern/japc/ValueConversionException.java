package cern.japc;

/**
 * Thrown when a value is read or written in a form that it does not hold.
 */
public class ValueConversionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ValueConversionException(final String message) {
        super(message);
    }
}
