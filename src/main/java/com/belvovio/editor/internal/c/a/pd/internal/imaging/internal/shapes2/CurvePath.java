package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;

import java.awt.geom.AffineTransform;

/**
 * Triangle line end for a transformed pen: the base joins the two margin vectors and the tip lies on
 * the pen ellipse along the segment direction.
 */
public class CurvePath extends BaseArrowRenderer {

    public CurvePath(float strokeWidth, AffineTransform transform) {
        super(strokeWidth, transform);
    }

    @Override
    protected void drawShape(PathSink dst, float lx, float ly, float dx, float dy, float ux, float uy, float px, float py,
                             boolean isReversed) {
        PointF2 tip = this.findEndPoint(px, py, isReversed);

        dst.moveTo(lx + dx, ly + dy);
        dst.lineTo4(lx + tip.getX(), ly + tip.getY());
        dst.lineTo4(lx + ux, ly + uy);
        dst.closePath4();
    }
}
