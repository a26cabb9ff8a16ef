/*
 * Names the two watermark text orientations as ints, with conversions to names and display text.
 * Watermark passes the chosen value directly to the shape's rotation. Its automatic text fitting
 * uses the diagonal sizing only when the layout equals 315.
 */
package com.belvovio.editor.internal.layout4;

public final class WatermarkLayout
{
    private WatermarkLayout() {}

    public static final int HORIZONTAL = 0;
    
    public static final int DIAGONAL = 315;
    
    /**
     * Holds the count of constants (2). It is not a range bound, because the values are 0 and 315.
     */
    public static final int length = 2;
    
    public static String getName(int value)
    {
        switch(value) {
            case 0:
                return "HORIZONTAL";
            case 315:
                return "DIAGONAL";
        }
        
        return "Unknown WatermarkLayout value.";
    }
    
    public static String toString(int value)
    {
        switch(value) {
            case 0:
                return "Horizontal";
            case 315:
                return "Diagonal";
        }
        
        return "Unknown WatermarkLayout value.";
    }
    
    public static int fromName(String name)
    {
        if ("HORIZONTAL".equals(name))
            return 0;
        
        if ("DIAGONAL".equals(name))
            return 315;
        
        throw new IllegalArgumentException("Unknown WatermarkLayout name.");
    }
    
    public static int[] getValues() {
        return new int[] { 0, 315 };
    }
}
