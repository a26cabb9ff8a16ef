/*
 * Turns drawing colors and font metrics into CSS text. Each static method rejects null, reads the
 * object's properties and formats them with StringUtils.format. The class keeps no state beyond
 * the fallback font size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public final class CssFormatter
{
    /**
     * Pixel size used when a font reports a size of exactly zero.
     */
    public static final int defaultFontSize = 16;

    public static String toCssColor(DrawingColor color)
    {
        if (color == null)
        {
            throw new ArgumentNullException("color");
        }
        // Fully opaque colors become six uppercase hex digits, two per channel, so red 255, green
        // 0, blue 128 gives "#FF0080".
        if (color.getAlpha() == 255)
        {
            return StringUtils.format("#{0:X2}{1:X2}{2:X2}",
                    new Object[]{color.getRed(), color.getGreen(), color.getBlue()});
        }
        // Float division maps alpha 0–255 onto 0–1 before rounding to two places; alpha 128 gives
        // 0.50196, written as 0.5.
        double alpha = ExtendedMath.round((double) (color.getAlpha() / (float) 255), 2);
        return StringUtils.format("rgba({0}, {1}, {2}, {3})",
                new Object[]{color.getRed(), color.getGreen(), color.getBlue(), alpha});
    }

    public static String toCssFont(FontMetrics2 font)
    {
        if (font == null)
        {
            throw new ArgumentNullException("font");
        }
        // Each style word carries its own trailing space, so an absent style leaves no gap; the
        // order is always italic, bold, size with "px", then the font name.
        String italic = font.isItalic() ? "italic " : StringUtils.EMPTY;
        String bold = font.isBold() ? "bold " : StringUtils.EMPTY;
        float size = font.getSize() == 0 ? defaultFontSize : font.getSize();
        return StringUtils.format("{0}{1}{2}px {3}", new Object[]{italic, bold, size, font.getName()});
    }

    private CssFormatter()
    {
    }
}
