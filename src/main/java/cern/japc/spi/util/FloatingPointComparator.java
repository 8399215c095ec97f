package cern.japc.spi.util;

/**
 *
 * A floating point number comparison utility. Values are considered equal
 * when their relative difference is below a fixed tolerance.
 * 
 */
public class FloatingPointComparator 
{
    /**
     * Relative tolerance. Example: 1.0 and 1.0 + 1e-11 differ by a relative 1e-11, so they are
     * equal.
     */
    public static final double DOUBLE_TOLERANCE = 1e-10;
    /**
     * Example: 100.0f and 100.0005f differ by about 5e-6 relative, so they are equal.
     */
    public static final float FLOAT_TOLERANCE = 0.00001f;
    
    /**
     * Comparator for two double numbers. NaNs are take into account in a way
     * that comparator returns according to the rules of java.lang.Double.compareTo().
     *  
     * @param   d1 - number 1
     * @param   d2 - number 2
     * @return  0 - if numbers are equal, else 1 or -1
     */
    static public int compare(double d1, double d2) 
    {
        if (equal(d1, d2)) 
        {
            return 0;
        }
        
        // Reached only for values outside the tolerance, so 0.0 and -0.0 never get the ordering
        // Double.compare gives them.
        return Double.compare(d1, d2);
    }

    /**
     * Equal comparator for two doubles. NaNs are taken into account.
     * 
     * @param   d1  first double value to compare
     * @param   d2  second double value to compare
     * @return  <code>true</code> if values are equal and <code>false</code> 
     *          if they are not equal.
     */
    static public boolean equal(double d1, double d2) 
    {
        // If either of the values is NaN
        if (Double.isNaN(d1) || Double.isNaN(d2)) 
        {
            // Both must to be NaN, otherwise not equal
            return (Double.isNaN(d1) && Double.isNaN(d2)); 
                
        }
        
        // If either of the values is Infinite
        if (Double.isInfinite(d1) || Double.isInfinite(d2)) 
        {
            // They must be the same; note that sign in Infinity is preserved, i.e.
            // (-Infinity == -Infinity) returns true
            return (d1 == d2); 
        }

        // The difference must be taken before the arguments are overwritten with their absolute
        // values.
        double difference = Math.abs(d1 - d2);
        d1 = Math.abs(d1);
        d2 = Math.abs(d2);
        // d1 now holds the larger magnitude, the divisor. Example: 2.0 and -2.0 give difference
        // 4.0 and divisor 2.0, so the ratio is 2.0 and they are not equal.
        d1 = Math.max(d1, d2);
        
        // If max of abs values is 0 then their difference is also 0
        if (d1 == 0.0) 
        {
            // Reached only when both are 0.0 or -0.0. The difference is then 0.0, so 0.0 and -0.0
            // are equal.
            return (difference == 0.0); // They must be equal 
        }
        
        // Relative to the larger magnitude, so the result does not depend on argument order.
        // Example: 1e-20 and 2e-20 give 1e-20 / 2e-20 = 0.5, so they are not equal even though
        // their absolute difference is tiny.
        return (difference / d1) < DOUBLE_TOLERANCE;
    }

    /**
     * Comparator for two float numbers. NaNs are take into account in a way
     * that comparator returns according to the rules of java.lang.Float.compareTo().
     *  
     * @param   f1 - number 1
     * @param   f2 - number 2
     * @return  0 - if numbers are equal, else 1 or -1
     */
    static public int compare(float f1, float f2) 
    {
        if (equal(f1, f2)) 
        {
            return 0;
        }
        
        return Float.compare(f1, f2);
    }

    /**
     * Equal comparator for two floats. You can use NaNs to this comparator.
     * 
     * @param   f1  first float value to compare
     * @param   f2  second float value to compare
     * @return  <code>true</code> if values are equal and <code>false</code> 
     *          if they are not equal.
     */
    static public boolean equal(float f1, float f2) 
    {
        // If either of the values is NaN
        if (Float.isNaN(f1) || Float.isNaN(f2)) 
        {
            // Both must to be NaN, otherwise not equal
            return (Float.isNaN(f1) && Float.isNaN(f2)); 
                
        }
        
        // If either of the values is Infinite
        if (Float.isInfinite(f1) || Float.isInfinite(f2)) 
        {
            // They must be the same; note that sign in Infinity is preserved, i.e.
            // (-Infinity == -Infinity) returns true
            return (f1 == f2); 
        }

        float difference = Math.abs(f1 - f2);
        f1 = Math.abs(f1);
        f2 = Math.abs(f2);
        f1 = Math.max(f1, f2);
        
        // If max of abs values is 0 then their difference is also 0
        if (f1 == 0.0f) 
        {
            return (difference == 0.0f); // They must be equal 
        }
        
        // Same rule as the double version, using the float tolerance.
        return (difference / f1) < FLOAT_TOLERANCE;
    }

    /**
     * Comparator for two double arrays.
     * 
     * @param   da1 first array
     * @param   da2 second array
     * @return  <code>true</code> if arrays are equal or <code>false</code> if
     *          they aren't equal.
     */
    static public boolean equal(double[] da1, double[] da2) 
    {
        // The same reference, including both null, counts as equal.
        if (da1 == da2) 
        {
            return true;
        } 
        
        if (da1 == null || da2 == null) 
        {
            return false;
        }
    
        int length = da1.length;
        if (da2.length != length) 
        {
            return false;
        }
    
        // Compares element by element with the tolerance. NaN at the same index counts as equal.
        for (int i = 0; i < length; i++) 
        {
            if (!equal(da1[i], da2[i])) 
            {
                return false;
            }
        }
    
        return true;
    }
    
    /**
     * Comparator for two float arrays.
     * 
     * @param   fa1 first array
     * @param   fa2 second array
     * @return  <code>true</code> if arrays are equal or <code>false</code> if
     *          they aren't equal.
     */
    static public boolean equal(float[] fa1, float[] fa2) 
    {
        if (fa1 == fa2) 
        {
            return true;
        } 
        
        if (fa1 == null || fa2 == null) 
        {
            return false;
        }
    
        int length = fa1.length;
        if (fa2.length != length) 
        {
            return false;
        }
    
        for (int i = 0; i < length; i++) 
        {
            if (!equal(fa1[i], fa2[i])) 
            {
                return false;
            }
        }
    
        return true;
    }    

}
