/*
 * Packs 32-bit ARGB colour ints into 16-bit ARGB1555, RGB555 and RGB565 values and unpacks them
 * again. Encoding keeps only the top bits of each channel. Decoding widens each field back to 8
 * bits by repeating its high bits in the low ones, so full and zero intensity round-trip exactly.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing;

public class PixelFormatConverter
{
    public static int encodeColorTo16bppArgb1555(int argbColor)
    {
        // Only the top alpha bit is kept, moved from bit 31 to bit 15; red, green and blue each
        // keep their top 5 bits, in bits 14-10, 9-5 and 4-0. Opaque white 0xFFFFFFFF gives 0xFFFF.
        return (((argbColor >> 16) & 0x8000) | ((argbColor >> 9) & 0x7c00) | ((argbColor >> 6) & 0x3e0) | ((argbColor >> 3) & 0x1f));
    }

    public static int decodeColorFrom16bppArgb1555(int gdiColor)
    {
        int r5 = (gdiColor >> 10) & 0x1f;
        // Repeats the top 3 bits below the 5: 31 gives 255 and 16 gives 132.
        int r8 = (r5 << 3) | (r5 >> 2);

        int g5 = (gdiColor >> 5) & 0x1f;
        int g8 = (g5 << 3) | (g5 >> 2);

        int b5 = gdiColor & 0x1f;
        int b8 = (b5 << 3) | (b5 >> 2);

        // Alpha is all or nothing: 255 when bit 15 is set, otherwise 0.
        final int argb = (((gdiColor >> 15) & 1) == 1 ? (int)255 : 0) << 24 | r8 << 16 | g8 << 8 | b8;

        return argb;
    }

    public static int encodeColorTo16bppRgb555(int argbColor)
    {
        // Same layout as the 1555 encoding without the alpha bit, so bit 15 is always 0.
        return (((argbColor >> 9) & 0x7c00) | ((argbColor >> 6) & 0x3e0) | ((argbColor >> 3) & 0x1f));
    }

    public static int decodeColorFrom16bppRgb555(int gdiColor)
    {
        int r5 = (gdiColor >> 10) & 0x1f;
        int r8 = (r5 << 3) | (r5 >> 2);

        int g5 = (gdiColor >> 5) & 0x1f;
        int g8 = (g5 << 3) | (g5 >> 2);

        int b5 = gdiColor & 0x1f;
        int b8 = (b5 << 3) | (b5 >> 2);

        // The format has no alpha, so decoded colours are always opaque, and the result is
        // negative as an int.
        final int argb = (255 << 24) | r8 << 16 | g8 << 8 | b8;

        return argb;
    }

    public static int encodeColorTo16bppRgb565(int argbColor)
    {
        // Red keeps its top 5 bits in bits 15-11, green its top 6 in bits 10-5, and blue its top 5
        // in bits 4-0.
        return ((argbColor >> 8) & 0xf800) | ((argbColor >> 5) & 0x7e0) | ((argbColor >> 3) & 0x1f);
    }

    public static int decodeColorFrom16bppRgb565(int gdiColor)
    {
        int r5 = (gdiColor >> 11) & 0x1f;
        int r8 = (r5 << 3) | (r5 >> 2);

        int g6 = (gdiColor >> 5) & 0x3f;
        // Green has 6 bits, so its top 2 are repeated: 63 gives 255 and 32 gives 130.
        int g8 = (g6 << 2) | (g6 >> 4);

        int b5 = gdiColor & 0x1f;
        int b8 = (b5 << 3) | (b5 >> 2);

        final int argb = (255 << 24) | r8 << 16 | g8 << 8 | b8;

        return argb;
    }
    
}
