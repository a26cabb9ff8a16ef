/*
 * Defines the image-type codes as plain int constants 0 through 7, with static helpers that
 * convert between a code, its constant name and a mixed-case display label. getName and fromName
 * are inverses over the eight codes, and toString gives the label. An out-of-range code yields a
 * fixed message string rather than an exception, while an unknown name makes fromName throw.
 */
package com.belvovio.editor.internal.layout4;

public final class ImageType
{
    /**
     * No image.
     */
    public static final int NO_IMAGE = 0;
    
    /**
     * Image with unknown type.
     */
    public static final int UNKNOWN = 1;
    
    /**
     * EMF image data.
     */
    public static final int EMF = 2;
    
    /**
     * WMF image data.
     */
    public static final int WMF = 3;
    
    /**
     * PICT image data.
     */
    public static final int PICT = 4;
    
    /**
     * JPEG image data.
     */
    public static final int JPEG = 5;
    
    /**
     * PNG image data.
     */
    public static final int PNG = 6;
    
    /**
     * BMP image data.
     */
    public static final int BMP = 7;
    
    /**
     * Equals the number of codes, 8, one past the highest value BMP = 7; adding a type means
     * updating this, getValues and every switch together.
     */
    public static final int length = 8;

    /**
     * The private constructor keeps the class a holder of static members only.
     */
    private ImageType()
    {
    }

    public static String getName(int value)
    {
        switch (value)
        {
        case 0:
            return "NO_IMAGE";
        case 1:
            return "UNKNOWN";
        case 2:
            return "EMF";
        case 3:
            return "WMF";
        case 4:
            return "PICT";
        case 5:
            return "JPEG";
        case 6:
            return "PNG";
        case 7:
            return "BMP";
        default:
            return "Unknown ImageType value.";
        }
    }

    public static String toString(int value)
    {
        switch (value)
        {
        case 0:
            return "NoImage";
        case 1:
            return "Unknown";
        case 2:
            return "Emf";
        case 3:
            return "Wmf";
        case 4:
            return "Pict";
        case 5:
            return "Jpeg";
        case 6:
            return "Png";
        case 7:
            return "Bmp";
        default:
            return "Unknown ImageType value.";
        }
    }

    /**
     * Matching is exact and case-sensitive: fromName("EMF") gives 2, but the label "Emf" from
     * toString throws. A null name matches no branch, so it throws as well.
     */
    public static int fromName(String name)
    {
        if ("NO_IMAGE".equals(name))
        {
            return 0;
        }
        if ("UNKNOWN".equals(name))
        {
            return 1;
        }
        if ("EMF".equals(name))
        {
            return 2;
        }
        if ("WMF".equals(name))
        {
            return 3;
        }
        if ("PICT".equals(name))
        {
            return 4;
        }
        if ("JPEG".equals(name))
        {
            return 5;
        }
        if ("PNG".equals(name))
        {
            return 6;
        }
        if ("BMP".equals(name))
        {
            return 7;
        }

        throw new IllegalArgumentException("Unknown ImageType name.");
    }

    /**
     * Builds a new array on each call, so a caller that changes it affects no other caller.
     */
    public static int[] getValues()
    {
        return new int[] {0, 1, 2, 3, 4, 5, 6, 7};
    }
}
