package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;

/**
 * Triangle line end for a plain pen: the base joins the two margin vectors and the tip is the
 * first one turned by 90 degrees, the same point QuarterEllipseRenderer's arcs pass through.
 */
public class Element2 extends BaseCurveRenderer {
    @Override
    protected void drawShape(PathSink dst, float lx, float ly, float dx, float dy, float ux, float uy) {
        dst.moveTo(lx + dx, ly + dy);
        dst.lineTo4(lx - dy, ly + dx);
        dst.lineTo4(lx + ux, ly + uy);
        dst.closePath4();
    }
}
