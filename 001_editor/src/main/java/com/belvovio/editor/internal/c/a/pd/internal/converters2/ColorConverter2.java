/*
 * Converts drawing colors to the rendering color type, and single colors on to AWT colors, by
 * routing each through ColorUtils.fromColor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.ColorUtils;

import java.awt.Color;

public final class ColorConverter2 {
    private ColorConverter2() {
    }

    public static Color toColor(DrawingColor src) {
        return Color2.toAwtColor(ColorUtils.fromColor(src));
    }

    /**
     * A null array gives null, not an empty array; entries are converted one by one and keep their
     * order.
     */
    public static Color2[] toColors(DrawingColor[] src) {
        Color2[] result = null;

        if (src != null) {
            result = new Color2[src.length];
            for (int i = 0; i < src.length; i++) {
                result[i] = ColorUtils.fromColor(src[i]);
            }
        }
        return result;
    }
}
