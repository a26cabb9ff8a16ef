/*
 * Static helpers that convert packed ARGB and 16-bit RGB565 values to and from Color2, plus a
 * squared channel distance.
 */
package com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.color;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class ColorConversions {
    public static Color2 argbToColor(int argb) {
        return Color2.fromArgb(
                argb >> 24 & 0xFF,
                argb >> 16 & 0xFF,
                argb >> 8 & 0xFF,
                argb & 0xFF);
    }

    public static Color2 rgb565ToColor(int rgb) {
        // Only the low 16 bits are used.
        rgb&=0xffff;
        int r8 = ((rgb & 0xf800) >> 11);
        // Bit replication widens each channel to 8 bits so full intensity reaches 255; red 31
        // becomes 248 | 7 = 255, and 0 stays 0.
        r8 = ((r8 << 3 | r8 >> 2) & 0xFF);
        int g8 = (((rgb) & 0x7e0) >> 5);
        g8 = (((g8 << 2) | (g8 >> 4)) & 0xFF);
        int b8 = (((rgb) & 0x1f));
        b8 = ((((b8 << 3)) | (b8 >> 2)) & 0xFF);

        return Color2.fromArgb(r8, g8, b8);
    }

    /**
     * Each 8-bit channel is scaled to 5 or 6 bits with rounding, then packed as red in bits 11-15,
     * green in 5-10 and blue in 0-4.
     */
    public static int toRgb565(Color2 color) {
        int r5 = scaleComponent(color.getR(), 31);
        int g6 = scaleComponent(color.getG(), 63);
        int b5 = scaleComponent(color.getB(), 31);
        return ((r5 << 11) + (g6 << 5) + b5) & 0xffff;
    }

    /**
     * Returns the sum of squared ARGB differences without a square root; the maximum, 4*255*255 =
     * 260100, fits in an int.
     */
    public static int colorDistance(Color2 first, Color2 second) {
        int a = (first.getA() & 0xff) - (second.getA() & 0xff);
        int r = (first.getR() & 0xff) - (second.getR() & 0xff);
        int g = (first.getG() & 0xff) - (second.getG() & 0xff);
        int b = (first.getB() & 0xff) - (second.getB() & 0xff);
        return a*a + r*r + g*g + b*b;
    }

    private ColorConversions() {
        /* prevents instantiation */
    }

    private static int scaleComponent(byte value, int scale) {
        // Approximates value*scale/255 rounded: add 0x80, then (v + (v >> 8)) >> 8; 128 with scale
        // 31 gives 4096, then 16, against an exact 15.56.
        int v = ((value & 0xFF) * scale) + 0x80;
        return (v + (v >> 8)) >> 8;
    }
}
