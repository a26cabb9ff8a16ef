/*
 * Translates colors from the imagingapi Color2 type into the drawing3 Color2 type, and packs or
 * unpacks 32-bit ARGB integers; combineArgb range-checks every component through checkComponent
 * before shifting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class ColorUtils {
    /**
     * The checks run in a fixed order: known color, then named color, then empty. A color that is
     * both known and named keeps its known identity, and anything else falls back to its raw ARGB
     * value.
     */
    public static Color2 fromColor(com.belvovio.editor.internal.c.a.pd.internal.imagingapi.Color2 color) {
        if (color.isKnownColor()) {
            return Color2.fromKnownColor(color.toKnownColor());
        }
        if (color.isNamedColor()) {
            return Color2.fromName(color.getName());
        }
        if (color.isEmpty()) {
            return Color2.EMPTY;
        }

        return Color2.fromArgb(color.toArgb());
    }

    public static int[] toArgbArray(com.belvovio.editor.internal.c.a.pd.internal.imagingapi.Color2[] colors) {
        if (colors == null) {
            return null;
        }

        int[] argbs = new int[colors.length];
        for (int i = 0; i < argbs.length; i++) {
            argbs[i] = colors[i].toArgb();
        }

        return argbs;
    }

    public static int combineArgb(int alpha, int red, int green, int blue) {
        checkComponent(alpha, "alpha");
        checkComponent(red, "red");
        checkComponent(green, "green");
        checkComponent(blue, "blue");

        // For example, (255, 16, 32, 48) gives 0xFF102030, which is negative as a Java int because
        // alpha fills the sign bit.
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    /**
     * The array must hold at least four slots; it receives alpha, red, green and blue in that
     * order, each masked to 0..255.
     */
    public static void splitArgb(int argb, int[] components) {
        components[0] = (argb >>> 24) & 0xff;
        components[1] = (argb >> 16) & 0xff;
        components[2] = (argb >> 8) & 0xff;
        components[3] = argb & 0xff;
    }

    private static void checkComponent(int value, String name) {
        if ((value < 0) || (value > 0xff)) {
            throw new ArgumentOutOfRangeException("name: " + name + ", value: " + value);
        }
    }

    private ColorUtils() {
    }
}
