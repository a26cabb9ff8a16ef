package com.belvovio.editor.internal.components.graphics.imaging.internal.pixelconvert;

/**
 * Expands packed 16-bit pixels to 8-bit channels: each field is scaled to 0..255 with rounding,
 * so 31 (or 63 for the 6-bit green of 5-6-5) gives 255.
 */
final class ColorPacker
{
    /**
     * Holder for one unpacked pixel.
     */
    static final class Rgb
    {
        int red;
        int green;
        int blue;
    }

    private ColorPacker()
    {
    }

    static void unpackRgb555(int value, Rgb rgb)
    {
        rgb.red = scale((value >> 10) & 0x1F, 31);
        rgb.green = scale((value >> 5) & 0x1F, 31);
        rgb.blue = scale(value & 0x1F, 31);
    }

    static void unpackRgb565(int value, Rgb rgb)
    {
        rgb.red = scale((value >> 11) & 0x1F, 31);
        rgb.green = scale((value >> 5) & 0x3F, 63);
        rgb.blue = scale(value & 0x1F, 31);
    }

    private static int scale(int field, int max)
    {
        return (int) (255.0 * field / max + 0.5);
    }
}
