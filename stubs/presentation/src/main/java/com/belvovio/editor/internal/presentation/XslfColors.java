// Stand-in for the presentation engine's color and fill reading, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import java.awt.Color;
import org.apache.poi.sl.draw.DrawPaint;
import org.apache.poi.sl.usermodel.ColorStyle;
import org.apache.poi.sl.usermodel.PaintStyle;

/**
 * Turns POI paints into the engine's fill codes and colors.
 */
final class XslfColors
{
    static final byte FILL_NONE = 0;
    static final byte FILL_SOLID = 1;
    static final byte FILL_GRADIENT = 2;
    static final byte FILL_PATTERN = 3;
    static final byte FILL_PICTURE = 4;

    private XslfColors()
    {
    }

    /** The FillType code of a resolved POI paint; null is no fill. */
    static byte fillType(PaintStyle paint)
    {
        if (paint instanceof PaintStyle.SolidPaint)
            return FILL_SOLID;
        if (paint instanceof PaintStyle.GradientPaint)
            return FILL_GRADIENT;
        if (paint instanceof PaintStyle.TexturePaint)
            return FILL_PICTURE;
        return FILL_NONE;
    }

    /** The color with its theme, tint and alpha modifiers applied; transparent for none. */
    static Color color(ColorStyle style)
    {
        if (style == null)
            return new Color(0, 0, 0, 0);
        Color color = DrawPaint.applyColorTransform(style);
        return color == null ? new Color(0, 0, 0, 0) : color;
    }

    static Color solidColor(PaintStyle paint)
    {
        if (paint instanceof PaintStyle.SolidPaint)
            return color(((PaintStyle.SolidPaint) paint).getSolidColor());
        return new Color(0, 0, 0, 0);
    }

}
