package com.belvovio.editor.internal.layout4;

/**
 * Specifies the image compression algorithm for the output document.
 *
 */
public final class PdfImageCompression
{
    /**
     * Holds only int constants and helpers and is never instantiated.
     */
    private PdfImageCompression() {}

    /**
     *  Auto-detection.
     */
    public static final int AUTO =  0;
    /**
     * Images in supported formats will be encoded in JPEG.
     */
    public static final int JPEG =  1;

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
            case JPEG: return "JPEG"; 
            // Unknown values return a message rather than throwing.
            default: return "Unknown PdfImageCompression value.";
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
            case JPEG: return "Jpeg"; 
            default: return "Unknown PdfImageCompression value.";
        }
    }

    /**
     * Resolve constant value by given constant name.
     *
     * @return constant value.
     */
    public static int fromName(String name)
    {
        // Only the getName form matches, case-sensitive. "Jpeg" or null throws
        // IllegalArgumentException.
        if("AUTO".equals(name)) return AUTO;
        if("JPEG".equals(name)) return JPEG;
        throw new IllegalArgumentException("Unknown PdfImageCompression name."); 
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
        return new int[] { AUTO, JPEG };
    }
}
