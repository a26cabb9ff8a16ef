package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;

import java.awt.geom.AffineTransform;

/**
 * Square line end for a transformed pen: both margin vectors are pushed out by the point of the
 * pen ellipse that lies along the segment direction, as CurvePath finds its tip.
 */
public class CellStyle extends BaseArrowRenderer {
    public CellStyle(float strokeWidth, AffineTransform transform) {
        super(strokeWidth, transform);
    }

    @Override
    protected void drawShape(PathSink dst, float lx, float ly, float dx, float dy, float ux, float uy, float px, float py,
                             boolean isReversed) {
        PointF2 tip = this.findEndPoint(px, py, isReversed);
        dst.moveTo(lx + dx, ly + dy);
        dst.lineTo4(lx + dx + tip.getX(), ly + dy + tip.getY());
        dst.lineTo4(lx + ux + tip.getX(), ly + uy + tip.getY());
        dst.lineTo4(lx + ux, ly + uy);
        dst.closePath4();
    }
}
