/*
 * Packs 32-bit ARGB colours into 16-bit 1555, 555 and 565 pixels by keeping each channel's top
 * bits, and expands such pixels back to ARGB.
 */
package com.belvovio.editor.internal.drawing5;

public class ColorConverter2 {
    public static int argbToArgb1555(int argb)
    {
        // Alpha keeps only its top bit, so any alpha of 0x80 or above sets bit 15.
        return (argb >> 16) & 0x8000 |
                argb >> 9 & 0x7c00 |
                argb >> 6 & 0x3e0 |
                argb >> 3 & 0x1f;
    }

    public static int argb1555ToArgb(int pixel)
    {
        int r = pixel >> 10 & 0x1f;
        // Copying the top bits into the low ones spreads 5 bits over 0 to 255: 31 becomes 255 and
        // 16 becomes 132.
        r = (r << 3) | (r >> 2);

        int g = pixel >> 5 & 0x1f;
        g = (g << 3) | (g >> 2);

        int b = pixel & 0x1f;
        b = (b << 3) | (b >> 2);
        // A 1555 pixel's alpha is all or nothing.
        int a = (pixel >> 15 & 1) == 1 ? 0xFF : 0x00;
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static int argbToRgb555(int argb)
    {
        return argb >> 9 & 0x7c00 |
                argb >> 6 & 0x3e0 |
                argb >> 3 & 0x1f;
    }

    public static int rgb555ToArgb(int pixel)
    {
        int r = pixel >> 10 & 0x1f;
        r = (r << 3) | (r >> 2);

        int g = pixel >> 5 & 0x1f;
        g = (g << 3) | (g >> 2);

        int b = pixel & 0x1f;
        b = (b << 3) | (b >> 2);

        // A 555 pixel has no alpha, so the result is opaque.
        int a = 0xFF;
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static int argbToRgb565(int argb)
    {
        return argb >> 8 & 0xf800 |
                argb >> 5 & 0x7e0 |
                argb >> 3 & 0x1f;
    }

    public static int rgb565ToArgb(int pixel)
    {
        int r = pixel >> 11 & 0x1f;
        r = (r << 3) | (r >> 2);

        int g = pixel >> 5 & 0x3f;
        // Green has 6 bits in 565, so it shifts by 2 and refills from bit 4: 63 becomes 255.
        g = (g << 2) | (g >> 4);

        int b = pixel & 0x1f;
        b = (b << 3) | (b >> 2);

        int a = 0xFF;
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
