/*
 * Builds a drawing Pen2 from a source pen by copying width, caps, join, dash settings and
 * alignment and creating its brush through BrushFactory, clamping the miter limit and copying the
 * dash pattern and compound array only in certain cases.
 */
package com.belvovio.editor.internal.c.a.i.internal.compression3;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/// <summary>
/// Converts a source pen description to a drawing pen.
/// </summary>
public final class StyleConverter
{
    /**
     * Upper bound applied to the miter limit.
     */
    private static final int MAX_VALUE = 10000;

    public static Pen2 convertStyle(com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2 pen, Matrix2 transform)
    {
        Pen2 result = new Pen2(BrushFactory.createBrush(pen.getBrush()));

        result.setWidth(pen.getWidth());

        result.setStartCap(pen.getStartCap());
        result.setEndCap(pen.getEndCap());
        result.setLineJoin(pen.getLineJoin());

        // The miter limit is taken from the source dash limit, capped: a dash limit of 25000
        // becomes 10000, while 4 stays 4.
        result.setMiterLimit((pen.getDashLimit() > MAX_VALUE) ? MAX_VALUE : pen.getDashLimit());
        result.setDashOffset(pen.getDashOffset());
        result.setDashCap(pen.getDashCap());
        result.setAlignment(pen.getAlignment());

        result.setDashStyle(pen.getDashStyle());

        if (pen.getDashStyle() != 0)
        {
            float[] dashArray = pen.getDashPattern();
            // only a custom dash style carries its own pattern
            if (pen.getDashStyle() == 5)
                result.setDashPattern(dashArray);
        }

        // The compound array is copied only when it is non-empty and the alignment already set on
        // the result is not 1.
        if (pen.getCompoundArray().length > 0 && result.getAlignment() != 1)
        {
            result.setCompoundArray(pen.getCompoundArray());
        }

        return result;
    }

    private StyleConverter()
    {
    }
}
