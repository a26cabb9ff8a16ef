/*
 * Holds one laid-out run of text with its glyph ids, bounds, offsets, ascent, descent and trailing
 * space, and derives a pixel width and a line height from them. After construction only the y
 * offset and the margins change; bounds and margins pass through Clone whenever they are stored or
 * returned, while the glyph id array is kept and handed out as the same reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TextRun
{
    private static final double ASCENT_SCALE = 0.75;
    private int[] glyphIds;
    private Rectangle bounds;
    private String text;
    private double offsetX;
    private double offsetY;
    private double ascent;
    private double descent;
    /**
     * Starts as a new Point, so getMargins has a value before setMargins is ever called.
     */
    private Point margins = new Point();
    private double trailingSpace;

    /**
     * The descent parameter comes before ascent; bounds is cloned at once, so it must not be null.
     */
    public TextRun(String text, int[] glyphIds, Rectangle bounds, double offsetX, double offsetY,
                   double descent, double ascent, double trailingSpace)
    {
        this.text = text;
        this.glyphIds = glyphIds;
        this.bounds = bounds.Clone();
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.descent = descent;
        this.ascent = ascent;

        this.trailingSpace = trailingSpace;
    }

    public final int[] getGlyphIds()
    {
        return glyphIds;
    }

    public final Rectangle getBounds()
    {
        return bounds.Clone();
    }

    public final String getText()
    {
        return text;
    }

    public final int getWidthPx()
    {
        // A positive x offset widens the run and a negative one is ignored: width 100 with offsetX
        // 3.5 gives 103.5 before TypeHelper.toInt, and with offsetX -2 it gives 100.
        return TypeHelper.toInt(getBounds().getWidth() + (offsetX > 0.0 ? offsetX : 0.0));
    }

    public final double getOffsetX()
    {
        return offsetX;
    }

    public final double getOffsetY()
    {
        return offsetY;
    }

    public final void setOffsetY(double value)
    {
        offsetY = value;
    }

    public final double getLineHeight()
    {
        // Counts three quarters of the ascent plus the whole descent: ascent 20 and descent 5 give
        // 15 + 5 = 20.
        return ASCENT_SCALE*ascent + descent;
    }

    public final double getAscent()
    {
        return ascent;
    }

    public final double getDescent()
    {
        return descent;
    }

    public final Point getMargins()
    {
        return margins.Clone();
    }

    public final void setMargins(Point value)
    {
        margins = value.Clone();
    }

    public final double getTrailingSpace()
    {
        return trailingSpace;
    }
}
