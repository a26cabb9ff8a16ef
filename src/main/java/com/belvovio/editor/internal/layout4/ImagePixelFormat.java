package com.belvovio.editor.internal.layout4;

/**
 * Integer constants stand in for an enum. The values run 0 to 10 with no gaps, so a valid value
 * can double as an index below length.
 */
public final class ImagePixelFormat
{
    /**
     * 16-bit RGB format (16bppRgb555). The color information specifies 32,768 shades of color, of which 5 bits are reserved for each color component. The remaining bit is not used.
     */
    public static final int FORMAT_16_BPP_RGB_555 = 0;
    
    /**
     * 16-bit RGB format (16bppRgb565). The color information specifies 65536 shades of color, of which 5 bits are reserved for the blue component, 6 bits are reserved for the green component, and 5 bits are reserved for the red component.
     */
    public static final int FORMAT_16_BPP_RGB_565 = 1;
    
    /**
     * 16-bit ARGB format (PixelFormat16bppArgb1555). The color information specifies 32,768 shades of color, of which 5 bits are reserved for each color component and 1 bit is reserved for the alpha channel.
     */
    public static final int FORMAT_16_BPP_ARGB_1555 = 2;
    
    /**
     * 24-bit RGB format (PixelFormat24bppRgb). The color information specifies 16,777,216 shades of color, of which 8 bits are reserved for each color component.
     */
    public static final int FORMAT_24_BPP_RGB = 3;
    
    /**
     * 32-bit RGB format (PixelFormat32bppRgb). The color information specifies 16,777,216 shades of color, of which 8 bits are reserved for each color component. The remaining 8 bits are not used.
     */
    public static final int FORMAT_32_BPP_RGB = 4;
    
    /**
     * 32-bit ARGB format (PixelFormat32bppArgb Structure). The color information specifies 16,777,216 shades of color, of which 8 bits are reserved for each color component. The remaining 8 bits are reserved for the alpha component, which indicates the transparency of the color.
     */
    public static final int FORMAT_32_BPP_ARGB = 5;
    
    /**
     * 32-bit ARGB format (PixelFormat32bppPArgb Structure). The color information specifies 16,777,216 shades of color, of which 8 bits are reserved for each color component. The remaining 8 bits are reserved for the alpha component, which indicates the transparency of the color. The red, green, and blue components are premultiplied by the alpha component.
     */
    public static final int FORMAT_32_BPP_P_ARGB = 6;
    
    /**
     * 48-bit RGB format (PixelFormat48bppRgb). The color information specifies 281,474,976,710,656 shades of color, of which 16 bits are reserved for each color component.
     */
    public static final int FORMAT_48_BPP_RGB = 7;
    
    /**
     * 64-bit ARGB format (PixelFormat64bppArgb). The color information specifies 281,474,976,710,656 shades of color, of which 16 bits are reserved for each color component. The remaining 16 bits are reserved for the alpha component, which indicates the transparency of the color.
     */
    public static final int FORMAT_64_BPP_ARGB = 8;
    
    /**
     * 64-bit ARGB format (PixelFormat64bppPArgb). The color information specifies 281,474,976,710,656 shades of color, of which 16 bits are reserved for each color component. The remaining 16 bits are reserved for the alpha component, which indicates the transparency of the color. The red, green, and blue components are premultiplied by the alpha component.
     */
    public static final int FORMAT_64_BPP_P_ARGB = 9;
    
    /**
     * Specifies that the format is 1 bits per pixel indexed.
     */
    public static final int FORMAT_1_BPP_INDEXED = 10;
    
    /**
     * Count of the constants above. It must equal the size of the array from getValues() and be
     * updated whenever a constant is added.
     */
    public static final int length = 11;

    /**
     * Holds only static members, so it is never instantiated.
     */
    private ImagePixelFormat()
    {
    }

    /**
     * Returns the Java constant name, which is the exact spelling fromName accepts, so getName and
     * fromName round-trip for every value 0 to 10.
     */
    public static String getName(int value)
    {
        switch (value)
        {
        case 0:
            return "FORMAT_16_BPP_RGB_555";
        case 1:
            return "FORMAT_16_BPP_RGB_565";
        case 2:
            return "FORMAT_16_BPP_ARGB_1555";
        case 3:
            return "FORMAT_24_BPP_RGB";
        case 4:
            return "FORMAT_32_BPP_RGB";
        case 5:
            return "FORMAT_32_BPP_ARGB";
        case 6:
            return "FORMAT_32_BPP_P_ARGB";
        case 7:
            return "FORMAT_48_BPP_RGB";
        case 8:
            return "FORMAT_64_BPP_ARGB";
        case 9:
            return "FORMAT_64_BPP_P_ARGB";
        case 10:
            return "FORMAT_1_BPP_INDEXED";
        // An unknown value returns a message string instead of throwing, so callers cannot tell a
        // bad value from a name by catching an exception.
        default:
            return "Unknown ImagePixelFormat value.";
        }
    }

    /**
     * Returns a display spelling that differs from getName. For example, 3 gives "Format24BppRgb"
     * here but "FORMAT_24_BPP_RGB" from getName. fromName does not accept these strings.
     */
    public static String toString(int value)
    {
        switch (value)
        {
        case 0:
            return "Format16BppRgb555";
        case 1:
            return "Format16BppRgb565";
        case 2:
            return "Format16BppArgb1555";
        case 3:
            return "Format24BppRgb";
        case 4:
            return "Format32BppRgb";
        case 5:
            return "Format32BppArgb";
        case 6:
            return "Format32BppPArgb";
        case 7:
            return "Format48BppRgb";
        case 8:
            return "Format64BppArgb";
        case 9:
            return "Format64BppPArgb";
        case 10:
            return "Format1bppIndexed";
        default:
            return "Unknown ImagePixelFormat value.";
        }
    }

    /**
     * Matching is exact and case-sensitive. A null name matches nothing and ends in the exception
     * below.
     */
    public static int fromName(String name)
    {
        if ("FORMAT_16_BPP_RGB_555".equals(name))
        {
            return 0;
        }
        if ("FORMAT_16_BPP_RGB_565".equals(name))
        {
            return 1;
        }
        if ("FORMAT_16_BPP_ARGB_1555".equals(name))
        {
            return 2;
        }
        if ("FORMAT_24_BPP_RGB".equals(name))
        {
            return 3;
        }
        if ("FORMAT_32_BPP_RGB".equals(name))
        {
            return 4;
        }
        if ("FORMAT_32_BPP_ARGB".equals(name))
        {
            return 5;
        }
        if ("FORMAT_32_BPP_P_ARGB".equals(name))
        {
            return 6;
        }
        if ("FORMAT_48_BPP_RGB".equals(name))
        {
            return 7;
        }
        if ("FORMAT_64_BPP_ARGB".equals(name))
        {
            return 8;
        }
        if ("FORMAT_64_BPP_P_ARGB".equals(name))
        {
            return 9;
        }
        if ("FORMAT_1_BPP_INDEXED".equals(name))
        {
            return 10;
        }

        // Unlike getName and toString, an unrecognized input throws here.
        throw new IllegalArgumentException("Unknown ImagePixelFormat name.");
    }

    public static int[] getValues()
    {
        // A new array is built on every call, so callers may modify it. Keep it in step with
        // length and the constants.
        return new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    }
}
