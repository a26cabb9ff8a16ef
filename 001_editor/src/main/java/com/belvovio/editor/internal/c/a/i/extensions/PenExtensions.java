/*
 * Builds a Pen2 from a Pen. It copies the brush (converted through BrushExtensions), the width,
 * alignment, dash, join, miter limit and cap settings, and then the dash pattern and any custom
 * start and end caps.
 */
package com.belvovio.editor.internal.c.a.i.extensions;

import com.belvovio.editor.internal.c.a.i.CustomLineCap;
import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.c.a.i.internal.util.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Canvas;

public final class PenExtensions
{
    public static Pen2 toGdiPen(final Pen pen) {
        final Pen2 gdiPen = new Pen2(BrushExtensions.toGdiBrush(pen.getBrush()), pen.getWidth());
        gdiPen.setAlignment(pen.getAlignment());
        gdiPen.setDashCap(pen.getDashCap());
        gdiPen.setDashOffset(pen.getDashOffset());
        gdiPen.setDashStyle(pen.getDashStyle());
        gdiPen.setLineJoin(pen.getLineJoin());
        gdiPen.setMiterLimit(pen.getMiterLimit());
        gdiPen.setStartCap(pen.getStartCap());
        gdiPen.setEndCap(pen.getEndCap());
        final float[] dashPattern = pen.getDashPattern();
        // A null or empty pattern is not copied, so this method leaves the Pen2 dash pattern
        // unset.
        if (dashPattern != null && dashPattern.length > 0) {
            final float[] gdiDashPattern = new float[dashPattern.length];
            for (int i = 0; i < gdiDashPattern.length; ++i) {
                // Entries that are zero or negative become 1.0E-5, so every copied dash or gap
                // length is positive. For example, [3, 0, -1] becomes [3, 1.0E-5, 1.0E-5].
                if (dashPattern[i] > 0.0f) {
                    gdiDashPattern[i] = dashPattern[i];
                }
                else {
                    gdiDashPattern[i] = 1.0E-5f;
                }
            }
            gdiPen.setDashPattern(gdiDashPattern);
        }
        // Custom caps are applied after the base caps. Their fill and stroke paths are converted
        // into a Canvas together with the base cap and inset.
        final CustomLineCap startCap = pen.getCustomStartCap();
        // A null custom cap is skipped, which leaves only the base cap set above.
        if (startCap != null) {
            gdiPen.setCustomStartCap(new Canvas(PathConverter.convertPath(startCap.getFillPath()), PathConverter.convertPath(startCap.getStrokePath()), startCap.getBaseCap(), startCap.getBaseInset()));
        }
        final CustomLineCap endCap = pen.getCustomEndCap();
        if (endCap != null) {
            gdiPen.setCustomEndCap(new Canvas(PathConverter.convertPath(endCap.getFillPath()), PathConverter.convertPath(endCap.getStrokePath()), endCap.getBaseCap(), endCap.getBaseInset()));
        }
        return gdiPen;
    }

    /**
     * Private constructor, because the class holds only static helpers.
     */
    private PenExtensions() {
    }
}
