/*
 * Converts colors of this library's color type into Color2 values through ColorConverter2,
 * returning a java.awt.Color for a single color and a Color2 array for an array.
 */
package com.belvovio.editor.internal.c.a.i.extensions;

import com.belvovio.editor.internal.c.a.i.internal.util.ColorConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

import java.awt.Color;

public final class ColorExtensions
{
    private ColorExtensions() {
    }

    public static Color toGdiColor(final com.belvovio.editor.internal.c.a.c.Color color) {
        return ColorConverter2.convertColor(color).toAwtColor();
    }

    public static Color2[] toGdiColors(final com.belvovio.editor.internal.c.a.c.Color[] colors) {
        // A null input array yields null rather than an empty array; otherwise each element is
        // converted into the same index.
        Color2[] result = null;
        if (colors != null) {
            result = new Color2[colors.length];
            for (int i = 0; i < colors.length; i++) {
                result[i] = ColorConverter2.convertColor(colors[i]);
            }
        }
        return result;
    }

}
