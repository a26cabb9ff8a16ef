/*
 * Hit-tests triangle A, B, C, split at two points placed from A toward B and toward C by per-axis
 * weights. The tip triangle at A and the band toward edge BC together make up contains. The
 * constructor also derives a center point and two edge lines for callers.
 */
package com.belvovio.editor.internal.c.a.s.internal.hittest;

import com.belvovio.editor.internal.c.a.s.internal.geometry5.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

public class BlendedTriangle implements PixelHitTest {
    private final PointF2 vertexA, vertexB, vertexC;
    private final PointF2 blendedA, blendedB;
    public final boolean collapsed;
    public final PointF2 center;
    public final Line2 edgeBC;
    public final Line2 blendedEdge;

    public BlendedTriangle(PointF2 vertexA, PointF2 vertexB, PointF2 vertexC, PointF2 weights) {
        this.vertexA = vertexA;
        this.vertexB = vertexB;
        this.vertexC = vertexC;
        blendedA = blendPoints(vertexA, vertexB, weights);
        blendedB = blendPoints(vertexA, vertexC, weights);
        collapsed = PointMath.areClose(blendedA, blendedB, 0.1f);
        if (collapsed) {
            center = blendedA;
        } else {
            Line2 line1 = new Line2(this.vertexB, blendedA);
            Line2 line2 = new Line2(this.vertexC, blendedB);
            // center is where lines B–blendedA and C–blendedB cross. Parallel lines have no
            // crossing, so the midpoint of the blended points is used instead; a collapsed pair
            // uses blendedA.
            if (line1.isParallelTo(line2)) {
                float x = (blendedA.getX() + blendedB.getX()) / 2;
                float y = (blendedA.getY() + blendedB.getY()) / 2;
                center = new PointF2(x, y);
            } else {
                center = line1.intersect(line2);
            }
        }

        this.edgeBC = new Line2(this.vertexB, this.vertexC);
        this.blendedEdge = new Line2(blendedA, blendedB);
    }

    @Override
    public boolean contains(double x, double y) {
        return insideTriangle(x, y) || insideBlend(x, y);
    }

    @Override
    public boolean intersectsPixel(double x, double y) {
        return false;
    }

    public boolean insideTriangle(double x, double y) {
        return PointMath.isInsideTriangle(vertexA, blendedA, blendedB, x, y);
    }

    public boolean insideBlend(double x, double y) {
        // The band is the quadrilateral blendedA, B, C, blendedB, tested as two triangles sharing
        // the diagonal blendedA–C.
        return PointMath.isInsideTriangle(blendedA, vertexB, vertexC, x, y) || PointMath.isInsideTriangle(blendedA, vertexC, blendedB, x, y);
    }

    /**
     * Each axis uses its own weight, so the result lies on segment start–end only when both
     * weights match: A (0,0), B (8,4) and weights (0.5, 0.25) give (4, 1).
     */
    private PointF2 blendPoints(PointF2 start, PointF2 end, PointF2 t) {
        PointF2 result = new PointF2();
        result.setX(lerpClamped(start.getX(), end.getX(), t.getX()));
        result.setY(lerpClamped(start.getY(), end.getY(), t.getY()));
        return result;
    }

    /**
     * t is clamped to [0, 1], and both branches give the same value: start 10, end 0 and t 0.25
     * give 10 - 2.5 = 7.5, while t 1.5 gives 0.
     */
    private float lerpClamped(float start, float end, float t) {
        float clampedT = Math.max(0f, Math.min(t, 1f));
        if (start > end) {
            return start - clampedT * (start - end);
        } else {
            return start + clampedT * (end - start);
        }
    }
}
