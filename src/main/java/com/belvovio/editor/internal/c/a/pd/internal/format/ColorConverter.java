package com.belvovio.editor.internal.c.a.pd.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;

/**
 * Converts between the layout colour and the drawing colour. Both hold one packed ARGB int, so
 * the value carries over unchanged.
 */
public final class ColorConverter {

    private ColorConverter() {
    }

    public static DrawingColor toDrawingColor(Color2 color) {
        return new DrawingColor(color.toArgb());
    }

    public static Color2 fromArgb(int argb) {
        return new Color2(argb);
    }
}
