/*
 * Builds a rendering pen from a recorded pen. The brush is converted by
 * GraphicsObjectConverter.convertObject, the width and stroke settings are copied one to one, and
 * the dash pattern is sanitized. Custom start and end caps are rebuilt as Canvas objects from
 * their fill path, stroke path, base cap and inset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.CustomLineCap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.GraphicsPathBuilder;

public final class PenConverter {

    public static Pen2 toPen(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2 src) {
        // convertObject returns null for brush types it does not handle, so the pen may be built
        // with a null brush.
        Pen2 dgtPen = new Pen2(GraphicsObjectConverter.convertObject(src.getBrush()), src.getWidth());

        dgtPen.setAlignment(src.getAlignment());
        dgtPen.setDashCap(src.getDashCap());
        dgtPen.setDashOffset(src.getDashOffset());
        dgtPen.setDashStyle(src.getDashStyle());
        dgtPen.setLineJoin(src.getLineJoin());
        dgtPen.setMiterLimit(src.getMiterLimit());
        dgtPen.setStartCap(src.getStartCap());
        dgtPen.setEndCap(src.getEndCap());
        float[] agdiPattern = src.getDashPattern();

        // A null or empty source pattern leaves the pen's dash pattern unset. Example: [3, 0, -2]
        // becomes [3, 0.00001, 0.00001], which keeps the entry count and so the dash and gap
        // alternation.
        if (agdiPattern != null && agdiPattern.length > 0) {
            float[] dgtPattern = new float[agdiPattern.length];
            for (int i = 0; i < agdiPattern.length; i++) {
                if (agdiPattern[i] > 0.0f) {
                    dgtPattern[i] = agdiPattern[i];
                } else {
                    // non-positive dash lengths become a tiny positive length
                    dgtPattern[i] = 0.00001f;
                }
            }
            dgtPen.setDashPattern(dgtPattern);
        }

        // Each cap is converted only when present; the same local is reused for the end cap.
        CustomLineCap2 customLineCap = src.getCustomStartCap();
        if (customLineCap != null) {
            dgtPen.setCustomStartCap(new Canvas(
                    GraphicsPathBuilder.convertPath(customLineCap.getFillPath()),
                    GraphicsPathBuilder.convertPath(customLineCap.getStrokePath()),
                    customLineCap.getBaseCap(),
                    customLineCap.getBaseInset()));
        }

        customLineCap = src.getCustomEndCap();
        if (customLineCap != null) {
            dgtPen.setCustomEndCap(new Canvas(
                    GraphicsPathBuilder.convertPath(customLineCap.getFillPath()),
                    GraphicsPathBuilder.convertPath(customLineCap.getStrokePath()),
                    customLineCap.getBaseCap(),
                    customLineCap.getBaseInset()));
        }

        return dgtPen;
    }

    /**
     * Prevent construction of this class
     */
    private PenConverter() {
    }
}
