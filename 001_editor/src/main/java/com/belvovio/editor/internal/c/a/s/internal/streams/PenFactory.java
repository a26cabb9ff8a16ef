/*
 * Builds a Pen2 from a PenInfo. The brush goes through BrushConverter, so an unknown brush kind
 * throws. Width, caps, join, miter limit, dash and alignment settings are copied over.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams;

import com.belvovio.editor.internal.c.a.s.internal.drawing.PenInfo;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;

public class PenFactory {
    public static Pen2 create(PenInfo pen) {
        Pen2 newPen = new Pen2(BrushConverter.convertBrush(pen.getBrush()));
        newPen.setWidth(pen.getPenWidth());

        newPen.setStartCap(pen.getStartCap());
        newPen.setEndCap(pen.getEndCap());
        newPen.setLineJoin(pen.getLineJoin());
        newPen.setMiterLimit(pen.getMiterLimit());
        newPen.setDashOffset(pen.getDashOffset());
        newPen.setDashCap(pen.getDashCap());
        newPen.setAlignment(pen.getAlignment());
        newPen.setDashStyle(pen.getDashStyle());

        // The dash pattern is copied only for dash style 5.
        if (pen.getDashStyle() == 5) {
            newPen.setDashPattern(pen.getDashPattern());
        }

        // The compound array is skipped when it is empty, or when the pen's alignment, already set
        // above, is 1.
        if (pen.getCompoundArray().length > 0 && newPen.getAlignment() != 1) {
            newPen.setCompoundArray(pen.getCompoundArray());
        }

        return newPen;
    }
}
