/*
 * Static helpers that convert color objects to other color forms and to packed 32-bit ARGB
 * integers, and pack or unpack ARGB components with range checks when packing.
 */
package com.belvovio.editor.internal.c.a.i.internal.util;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Responsible for color conversions.
 */
public final class ColorConverter2 {
    private ColorConverter2() {
    }

    /**
     * Known and named colors keep that identity instead of being reduced to ARGB. The checks run
     * in this order, so a color that is both known and named takes the known-color path.
     */
    public static Color2 convertColor(Color color) {
        if (color.isKnownColor()) {
            return Color2.fromKnownColor(color.toKnownColor());
        } else if (color.isNamedColor()) {
            return Color2.fromName(color.getName());
        } else if (color.isEmpty()) {
            return Color2.EMPTY;
        } else {
            return Color2.fromArgb(color.toArgb());
        }
    }

    /**
     * A null array returns the shared ArrayReverser.EMPTY_INTS instead of a new array, and a null
     * element throws NullPointerException.
     */
    public static int[] toArgbArray(Color[] source) {
        if (source == null)
            return ArrayReverser.EMPTY_INTS;

        int[] target = new int[source.length];
        for (int i = 0; i < target.length; i++)
            target[i] = source[i].toArgb();
        return target;
    }

    /**
     * Each component must be between 0 and 255; for example, (255, 16, 32, 64) packs to
     * 0xFF102040.
     */
    public static int packArgb(int a, int r, int g, int b) {
        checkComponent(a, "alpha");
        checkComponent(r, "red");
        checkComponent(g, "green");
        checkComponent(b, "blue");
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * target needs at least four slots and receives alpha, red, green and blue in that order.
     */
    public static void unpackArgb(int argb, int[] target) {
        target[0] = (argb >>> 24) & 0xff;
        target[1] = (argb >> 16) & 0xff;
        target[2] = (argb >> 8) & 0xff;
        target[3] = argb & 0xff;
    }

    private static void checkComponent(int comp, String name) {
        if (comp >= 0 && comp <= 255)
            return;
        throw new ArgumentOutOfRangeException("name: " + name + ", value: " + comp);
    }
}
