package com.belvovio.editor.internal.c.a.i.internal.colors;

import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Colour conversions of the DXT1 block codec: 16-bit RGB 5:6:5 endpoints, packed ARGB pixels and
 * the distance used to pick the nearest palette entry.
 */
public final class ColorConverter2 {
    private ColorConverter2() {
    }

    /**
     * An opaque colour from RGB 5:6:5; each channel is widened by repeating its high bits, so 0x1F
     * gives 255 and 0 gives 0.
     */
    public static Color fromRgb565(int value) {
        int r = (value >> 11) & 0x1F;
        int g = (value >> 5) & 0x3F;
        int b = value & 0x1F;
        return Color.fromArgb(255, (r << 3) | (r >> 2), (g << 2) | (g >> 4), (b << 3) | (b >> 2));
    }

    /** The colour as RGB 5:6:5 (the high 5, 6 and 5 bits of red, green and blue); alpha is dropped. */
    public static int toRgb565(Color color) {
        int r = color.getR() & 0xFF;
        int g = color.getG() & 0xFF;
        int b = color.getB() & 0xFF;
        return ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
    }

    /** The colour of a packed ARGB pixel. */
    public static Color toColor(int argb) {
        return Color.fromArgb(argb);
    }

    /** The squared distance between the two colours in RGB space. */
    public static int distance(Color a, Color b) {
        int dr = (a.getR() & 0xFF) - (b.getR() & 0xFF);
        int dg = (a.getG() & 0xFF) - (b.getG() & 0xFF);
        int db = (a.getB() & 0xFF) - (b.getB() & 0xFF);
        return dr * dr + dg * dg + db * db;
    }
}
