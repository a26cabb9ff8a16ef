package com.belvovio.editor.internal.layout4;

/**
 * Specifies how to handle color spaces of exported PDF images.
 *
 */
public final class PdfImageColorSpaceExportMode
{
    /**
     * Holds only int constants and helpers and is never instantiated.
     */
    private PdfImageColorSpaceExportMode() {}

    /**
     * Preserve image colors.
     */
    public static final int AUTO =  0;
    /**
     * Convert images to JPEG using a simple CMYK-RGB conversion.
     */
    public static final int SIMPLE_CMYK =  1;

    /**
     * Get contant name of given value.
     *
     * @return name of the constant.
     */
    public static String getName(int value)
    {
        switch(value)
        {
            case AUTO: return "AUTO"; 
            case SIMPLE_CMYK: return "SIMPLE_CMYK"; 
            // Unknown values return a message rather than throwing.
            default: return "Unknown PdfImageColorSpaceExportMode value.";
        }
    }

    /**
     * Get string representation of given value.
     *
     * @return string representation of the constant.
     */
    public static String toString(int value)
    {
        switch(value)
        {
            case AUTO: return "Auto"; 
            case SIMPLE_CMYK: return "SimpleCmyk"; 
            default: return "Unknown PdfImageColorSpaceExportMode value.";
        }
    }

    /**
     * Resolve constant value by given constant name.
     *
     * @return constant value.
     */
    public static int fromName(String name)
    {
        // Only the getName form matches, case-sensitive. "Auto" or null throws
        // IllegalArgumentException.
        if("AUTO".equals(name)) return AUTO;
        if("SIMPLE_CMYK".equals(name)) return SIMPLE_CMYK;
        throw new IllegalArgumentException("Unknown PdfImageColorSpaceExportMode name."); 
    }

    /**
     * Must equal the number of entries in getValues. Change both together.
     */
    public static final int length =  2; 

    /**
     * Returns existing constant values array.
     *
     * @return int[].
     */
    public static int[] getValues()
    {
        return new int[] { AUTO, SIMPLE_CMYK };
    }
}
