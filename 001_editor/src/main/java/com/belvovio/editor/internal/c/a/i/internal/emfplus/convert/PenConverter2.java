/*
 * Converts an EMF+ pen record into a Pen2. BrushConverter builds the pen's brush, and the record
 * supplies the width and, when present, the optional style data. A pen without a brush object
 * becomes a Pen2 in Color2.DEFAULT_COLOR, with no width or optional settings applied.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.convert;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPen;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPenOptionalData;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;

public final class PenConverter2 {
    private PenConverter2() {
    }

    public static Pen2 convertPen(EmfPlusPen emfPlusPen) {
        Pen2 gdiPen = null;
        if (emfPlusPen.getBrushObject() != null) {
            Brush2 brush = BrushConverter.convertBrush(emfPlusPen.getBrushObject());
            gdiPen = new Pen2(brush, emfPlusPen.getPenData().getPenWidth());
            EmfPlusPenOptionalData penData = emfPlusPen.getPenData().getOptionalData();
            // Every optional setting is applied only when the optional data block exists. Without
            // it, the pen keeps whatever Pen2's constructor sets besides brush and width.
            if (emfPlusPen.getPenData().getOptionalData() != null) {
                applyLineStyle(gdiPen, penData);
                gdiPen.setAlignment(penData.getPenAlignment());
                // A dash array with zero or one entry is ignored, so the dash style set by
                // applyLineStyle stays in effect.
                if (penData.getDashedLineData() != null && penData.getDashedLineData().getDashedLineData() != null
                        && penData.getDashedLineData().getDashedLineData().length > 1) {
                    gdiPen.setDashPattern(penData.getDashedLineData().getDashedLineData());
                }

                // The compound array is passed on as read, with no check on its length or
                // contents.
                if (penData.getCompoundLineData() != null) {
                    gdiPen.setCompoundArray(penData.getCompoundLineData().getCompoundLineData());
                }

                gdiPen.setDashOffset(penData.getDashOffset());
                gdiPen.setMiterLimit(penData.getMiterLimit());
                gdiPen.setDashCap(penData.getDashedLineCapType());
                gdiPen.setStartCap(penData.getStartCap());
                gdiPen.setEndCap(penData.getEndCap());
                gdiPen.setLineJoin(penData.getJoin());
            }
        } else {
            gdiPen = new Pen2(Color2.DEFAULT_COLOR);
        }

        return gdiPen;
    }

    /**
     * Maps line styles 0 to 4 to the same dash style numbers. Any other value falls through the
     * default branch and leaves 0, so a style of 5 gives dash style 0.
     */
    private static void applyLineStyle(Pen2 pen, EmfPlusPenOptionalData penData) {
        int dashStyle = 0;
        switch (penData.getLineStyle()) {
            case 0: // solid
                dashStyle = 0;
                break;
            case 1: // dash
                dashStyle = 1;
                break;
            case 2: // dot
                dashStyle = 2;
                break;
            case 3: // dash-dot
                dashStyle = 3;
                break;
            case 4: // dash-dot-dot
                dashStyle = 4;
                break;
            default:
                break;
        }

        pen.setDashStyle(dashStyle);
    }
}
