/*
 * Builds a Pen2 from an AWT stroke and paint. The paint goes through PaintConverter for the brush,
 * and the stroke is unwrapped from StrokeWrapper if needed. Its width, caps, join, miter limit and
 * dash settings are then copied, with the cap and join constants renumbered by the three private
 * mapping methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics2d.StrokeWrapper;

import java.awt.BasicStroke;
import java.awt.Paint;
import java.awt.Stroke;

/**
 * Converts a {@see BasicStroke} to a {@see Pen2}.
 */
public class StrokeConverter {
    /**
     * Converts a {@see BasicStroke} to a {@see Pen2}.
     * @param stroke
     *            {@see BasicStroke} to convert.
     * @param paint
     *            The {@see Paint} to to color the {@see Pen2}
     * @return The converted {@see Pen2}.
     */
    public static Pen2 toDrawingStroke(Stroke stroke, Paint paint) {
        Brush2 p = null;
        p = PaintConverter.toDrawingPaint(paint);

        BasicStroke bstroke = null;
        // Both paths cast to BasicStroke, so any other Stroke, wrapped or not, throws
        // ClassCastException.
        if (stroke instanceof StrokeWrapper)
            bstroke = (BasicStroke) ((StrokeWrapper) stroke).getStroke();
        else
            bstroke = (BasicStroke) stroke;

        Pen2 pen = new Pen2(p, bstroke.getLineWidth());
        // The stroke's end cap alone sets both the start and end cap of the pen.
        int startLineCap = mapLineCap(bstroke.getEndCap());
        pen.setStartCap(startLineCap);
        pen.setEndCap(startLineCap);
        pen.setLineJoin(mapLineJoin(bstroke.getLineJoin()));
        pen.setMiterLimit(bstroke.getMiterLimit());
        if (bstroke.getDashArray() != null) {

            // Dash lengths are scaled down by the line width for wide strokes.
            float lineWidth = 1;
            // Widths above 1 divide dashes by the width: width 4 turns dashes 8, 4 and phase 2
            // into 2, 1 and 0.5. Widths of 1 or less keep them unchanged.
            if (bstroke.getLineWidth() > 1)
                lineWidth = 1 / bstroke.getLineWidth();

            float[] mine = new float[bstroke.getDashArray().length];
            for (int i = 0; i < mine.length; i++) {
                mine[i] = bstroke.getDashArray()[i] * lineWidth;
            }
            pen.setDashPattern(mine);
            pen.setDashOffset(bstroke.getDashPhase() * lineWidth);
            pen.setDashCap(mapDashCap(bstroke.getEndCap()));
        }
        return pen;
    }

    /**
     * Butt maps to 0, square to 1, round to 2; any other value falls back to 0.
     */
    private static int mapLineCap(int endCap) {
        switch (endCap) {
            case BasicStroke.CAP_BUTT:
                return 0;
            case BasicStroke.CAP_SQUARE:
                return 1;
            case BasicStroke.CAP_ROUND:
                return 2;
        }
        return 0;
    }

    /**
     * Unlike mapLineCap, square maps to 0 like butt, so a dash cap is always either 0 or 2.
     */
    private static int mapDashCap(int endCap) {
        switch (endCap) {
            case BasicStroke.CAP_BUTT:
                return 0;
            case BasicStroke.CAP_SQUARE:
                return 0;
            case BasicStroke.CAP_ROUND:
                return 2;
        }
        return 0;
    }

    /**
     * Miter maps to 0, bevel to 1, round to 2; unknown values fall back to 0, the miter value.
     */
    private static int mapLineJoin(int join) {
        switch (join) {
            case BasicStroke.JOIN_BEVEL:
                return 1;
            case BasicStroke.JOIN_ROUND:
                return 2;
            case BasicStroke.JOIN_MITER:
                return 0;
        }
        return 0;
    }
}
