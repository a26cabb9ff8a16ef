/*
 * Builds a z21 pen from a Pen. The brush is converted with BrushExtensions.toGdiBrush and passed
 * in together with the width, and each scalar setting is then copied through z21's overloaded
 * setters. The dash pattern and custom caps are added only when they are present.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.extensions;

import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p435.z21;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p437.z54;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p61.z6;

/**
 * Extension methods for the {@link Pen} class.
 */
public final class PenExtensions {

    /**
     * pen is dereferenced at once, so it must not be null.
     */
    public static z21 toGdiPen(Pen pen) {
        z21 gdiPen = new z21(BrushExtensions.toGdiBrush(pen.getBrush()), pen.getWidth());
        gdiPen.m1(pen.getAlignment());
        gdiPen.m2(pen.getDashCap());
        gdiPen.m1(pen.getDashOffset());
        gdiPen.m3(pen.getDashStyle());
        gdiPen.m6(pen.getLineJoin());
        gdiPen.m2(pen.getMiterLimit());
        gdiPen.m4(pen.getStartCap());
        gdiPen.m5(pen.getEndCap());

        // Set Dash pattern
        if (pen.getDashPattern() != null && pen.getDashPattern().length > 0) {
            // The copy gives z21 its own array, separate from the one getDashPattern returned; a
            // null or empty pattern leaves z21's pattern unset.
            float[] pattern = new float[pen.getDashPattern().length];
            System.arraycopy(pen.getDashPattern(), 0, pattern, 0, pattern.length);
            gdiPen.m2(pattern);
        }

        // For each custom cap, the fill and stroke paths are converted with z6.m1 and the base cap
        // and inset are passed as they are; the start cap goes to m2 and the end cap to m1.
        if (pen.getCustomStartCap() != null) {
            gdiPen.m2(new z54(
                    z6.m1(pen.getCustomStartCap().getFillPath()),
                    z6.m1(pen.getCustomStartCap().getStrokePath()),
                    pen.getCustomStartCap().getBaseCap(),
                    pen.getCustomStartCap().getBaseInset()
            ));
        }
        if (pen.getCustomEndCap() != null) {
            gdiPen.m1(new z54(
                    z6.m1(pen.getCustomEndCap().getFillPath()),
                    z6.m1(pen.getCustomEndCap().getStrokePath()),
                    pen.getCustomEndCap().getBaseCap(),
                    pen.getCustomEndCap().getBaseInset()
            ));
        }

        return gdiPen;
    }

    private PenExtensions() {
    }
}
