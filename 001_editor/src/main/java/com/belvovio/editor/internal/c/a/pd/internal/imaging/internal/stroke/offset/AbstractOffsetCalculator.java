/*
 * Provides two helpers for the offset calculators: a test for which side of a join is the outer
 * one, and a builder for the point where two shifted offset lines cross.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.offset;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections.PathRenderOptions;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurveGeometry;

abstract class AbstractOffsetCalculator implements OffsetSource {

     /**
      * True only for RIGHT with flip off or LEFT with flip on; any other value, null included,
      * gives false.
      */
     protected boolean isOuterSide(PathRenderOptions side, boolean flip){
        return (flip && side == PathRenderOptions.LEFT) || (!flip && side == PathRenderOptions.RIGHT);
    }

    /**
     * Line one runs from o2-o1a+ia to o2+ia and line two from o2+ib to o2+o1b+ib.
     * CurveGeometry.intersectLines writes their crossing into a fresh two-float array, which
     * becomes the new point. For example, o2=(0,0), o1a=(1,0) and ia=(0,1) put line one through
     * (-1,1) and (0,1).
     */
    protected PointF2 computeOffsetPoint(float o2x, float o2y, float o1ax, float o1ay, float o1bx, float o1by, float iax, float iay, float ibx, float iby){
        float iqax = o2x - o1ax + iax;
        float iqay = o2y - o1ay + iay;
        float iqbx = o2x + iax;
        float iqby = o2y + iay;
        float iqdx = o2x + ibx;
        float iqdy = o2y + iby;
        float iqcx = o2x + o1bx + ibx;
        float iqcy = o2y + o1by + iby;

        float[] coords = new float[2];
        CurveGeometry.intersectLines(iqax, iqay, iqbx, iqby, iqdx, iqdy, iqcx, iqcy, coords, 0);
        float px = coords[0];
        float py = coords[1];
        return new PointF2(px, py);
    }
}
