/*
 * Converts between DrawingColor and Color2 by way of their ARGB integers. Empty DrawingColors map
 * to Color2's empty value instead of an ARGB value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class ColorConverter2
{
    public static Color2 toColor(DrawingColor color)
    {
        // Empty colors map to Color2.getEmpty() rather than to their ARGB value.
        return color.isEmpty() ? Color2.getEmpty() : Color2.fromArgb(color.toArgb());
    }

    /**
     * Applies toColor's empty check to each element and keeps the same length and order. A null
     * array throws NullPointerException when its length is read.
     */
    public static Color2[] toColors(DrawingColor[] colors)
    {
        Color2[] dest = new Color2[colors.length];
        for (int i = 0; i < dest.length; i++)
        {
            dest[i] = colors[i].isEmpty() ? Color2.getEmpty() : Color2.fromArgb(colors[i].toArgb());
        }
        return dest;
    }

    public static DrawingColor fromColor(Color2 color)
    {
        return new DrawingColor(color.toArgb());
    }

    private ColorConverter2()
    {
    }
}
