package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
*  Pixel format constants, with helpers for bits per pixel and channel count.
*/
public final class PixelFormat2 extends Enum {
    /**
    *  The pixel format is undefined.
    */
    public static final int Undefined = 0;

    /**
    *  Undefined
    */
    public static final int DontCare = 0x00000000;

    /**
    *  Pixel Format Max Value
    */
    public static final int Max = 0x0000000f;

    /**
    *  The format specifies indexed colors.
    */
    public static final int Indexed = 0x00010000;

    /**
    *  The format specifies GDI colors.
    */
    public static final int Gdi = 0x00020000;

    /**
    *  The format contains alpha values.
    */
    public static final int Alpha = 0x00040000;

    /**
    *  The format contains premultiplied alpha values.
    */
    public static final int PAlpha = 0x00080000;

    /**
    *  The format specifies that the pixel format is 16 bits per channel.
    */
    public static final int Extended = 0x00100000;

    /**
    *  The format is a canonical format.
    */
    public static final int Canonical = 0x00200000;

    /**
    *  <p>
 The pixel data is represented by indexes into a color palette.
 </p><p>
 The maximum number of <strong>Format1bppIndexed</strong> palette entries is 2.
 </p>

    */
    public static final int Format1bppIndexed = 0x00030101;

    /**
    *  <p>
 The pixel data is represented by indexes into a color palette.
 </p><p>
 The maximum number of <strong>Format4bppIndexed</strong> palette entries is 16.
 </p>

    */
    public static final int Format4bppIndexed = 0x00030402;

    /**
    *  <p>
 The pixel data is represented by indexes into a color palette.
 </p><p>
 The maximum number of <strong>Format8bppIndexed</strong> palette entries is 256.
 </p>

    */
    public static final int Format8bppIndexed = 0x00030803;

    /**
    *  The pixel data is a 16-bit grayscale value.
    */
    public static final int Format16bppGrayScale = 0x00101004;

    /**
    *  The pixel data is a 16-bit combination of red, green, and blue bit masks.
 The red, green, and blue components are 5 bits each.
    */
    public static final int Format16bppRgb555 = 0x00021005;

    /**
    *  <p>
 The pixel data is a 16-bit combination of red, green, and blue bit masks.
 The red and blue components are 5 bits each, and the green component is 6 bits.
 </p>

    */
    public static final int Format16bppRgb565 = 0x00021006;

    /**
    *  The pixel data is a 16-bit ARGB value with 1 bit of alpha and 5 bits per color component.
    */
    public static final int Format16bppArgb1555 = 0x00061007;

    /**
    *  The pixel data is a 24-bit RGB value.
    */
    public static final int Format24bppRgb = 0x00021808;

    /**
     The pixel data is a 32-bit RGB value.
 */
    public static final int Format32bppRgb = 0x00022009;

    /**
    *  The pixel data is a 32-bit ARGB value.
    */
    public static final int Format32bppArgb = 0x0026200a;

    /**
    *  The pixel data is a 32-bit ARGB value that has been alpha-premultiplied.
    */
    public static final int Format32bppPArgb = 0x000e200b;

    /**
    *  The pixel data is a 48-bit RGB value.
    */
    public static final int Format48bppRgb = 0x0010300c;

    /**
    *  The pixel data is a 64-bit ARGB value.
    */
    public static final int Format64bppArgb = 0x0034400d;

    /**
    *  The pixel data is a 64-bit ARGB value that has been alpha-premultiplied.
    */
    public static final int Format64bppPArgb = 0x001c400e;

    /**
     * True when any bit of flag is set. Format32bppArgb (0x0026200a) AND Alpha (0x00040000) is
     * non-zero, so the result is true; Format24bppRgb (0x00021808) gives 0, so it is false. A flag
     * of 0, such as DontCare, always gives false.
     */
    public static boolean hasFlag(int pixelFormat, int flag) {
        return (pixelFormat & flag) != 0;
    }

    /**
    *  Returns bits per pixel for the specified pixel format: 1, 4 or 8 for the indexed formats,
 16, 24, 32, 48 or 64 for the other known formats, and 0 for all other constants.
    */
    public static int getBitsPerPixel(int pixelFormat) {
        // Only whole values match. A known format with an extra flag OR-ed in, or a bare flag such
        // as Indexed, returns 0.
        switch (pixelFormat) {
            case Format16bppArgb1555:
            case Format16bppGrayScale:
            case Format16bppRgb555:
            case Format16bppRgb565:
                    return 16;
            case Format24bppRgb:
                    return 24;
            case Format32bppArgb:
            case Format32bppPArgb:
            case Format32bppRgb:
                    return 32;
            case Format64bppArgb:
            case Format64bppPArgb:
                    return 64;
            case Format48bppRgb:
                    return 48;
            case Format1bppIndexed:
                    return 1;
            case Format4bppIndexed:
                    return 4;
            case Format8bppIndexed:
                    return 8;
        }
        return 0;
    }

    /**
    *  Returns the number of channels per pixel calculated for the specified pixel format.
 0 for all other constants.
    */
    public static int getChannelCount(int pixelFormat) {
        // Matching is exact, as in getBitsPerPixel. The indexed and grayscale formats count as one
        // channel, and any unlisted value, including Undefined, returns 0.
        switch (pixelFormat) {
            case Format16bppArgb1555:
            case Format24bppRgb:
            case Format32bppArgb:
            case Format32bppPArgb:
            case Format32bppRgb:
            case Format64bppArgb:
            case Format64bppPArgb:
                    return 4;
            case Format16bppRgb555:
            case Format16bppRgb565:
            case Format48bppRgb:
                    return 3;
            case Format1bppIndexed:
            case Format16bppGrayScale:
            case Format4bppIndexed:
            case Format8bppIndexed:
                    return 1;
        }
        return 0;
    }

    
    static
    {
        // Each decimal value must equal its hex field: 137224 is 0x00021808 and 196865 is
        // 0x00030101. Undefined and DontCare both register 0.
        Enum.register(new SimpleEnum(PixelFormat2.class, Integer.class)
        {
            {
                addConstant("Alpha", 262144L);
                addConstant("Canonical", 2097152L);
                addConstant("DontCare", 0L);
                addConstant("Extended", 1048576L);
                addConstant("Format16bppArgb1555", 397319L);
                addConstant("Format16bppGrayScale", 1052676L);
                addConstant("Format16bppRgb555", 135173L);
                addConstant("Format16bppRgb565", 135174L);
                addConstant("Format1bppIndexed", 196865L);
                addConstant("Format24bppRgb", 137224L);
                addConstant("Format32bppArgb", 2498570L);
                addConstant("Format32bppPArgb", 925707L);
                addConstant("Format32bppRgb", 139273L);
                addConstant("Format48bppRgb", 1060876L);
                addConstant("Format4bppIndexed", 197634L);
                addConstant("Format64bppArgb", 3424269L);
                addConstant("Format64bppPArgb", 1851406L);
                addConstant("Format8bppIndexed", 198659L);
                addConstant("Gdi", 131072L);
                addConstant("Indexed", 65536L);
                addConstant("Max", 15L);
                addConstant("PAlpha", 524288L);
                addConstant("Undefined", 0L);
            }
        });
    }
}
