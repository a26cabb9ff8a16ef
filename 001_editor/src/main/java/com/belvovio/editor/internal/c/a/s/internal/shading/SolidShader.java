package com.belvovio.editor.internal.c.a.s.internal.shading;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Line2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.hittest.TriangleHitTest;
import com.belvovio.editor.internal.core.graphics.shared.internal.shaders.ShaderBase;

/**
 * Shades a triangle from its three corner colors (the center color at A, the two edge colors at B
 * and C) with no blend: each corner color is weighted by how near the point lies to that corner
 * along its median, and the weighted colors are summed into an opaque color.
 */
public class SolidShader extends ShaderBase<TriangleHitTest> {

    public SolidShader(PathGradientBrush2 placement) {
        super(placement);
    }

    @Override
    public Color2 shade(float x, float y, TriangleHitTest hitTest) {
        PointF2 point = new PointF2(x, y);

        // Weight of A: the point carried parallel to BC onto the median from A.
        PointF2 onMedian = Line2.parallelThrough(hitTest.rayC, point).intersect(hitTest.sideAB);
        if (onMedian == null) {
            return null;
        }
        Color2 partA = weighted(placement.getCenterColor(), 1.0 - PointMath.distance(onMedian, hitTest.pointA) / hitTest.crossAB);

        // Weight of B: carried parallel to AC onto the median from B.
        onMedian = Line2.parallelThrough(hitTest.rayB, point).intersect(hitTest.sideBC);
        if (onMedian == null) {
            return null;
        }
        Color2 partB = weighted(hitTest.edgeAB, 1.0 - PointMath.distance(onMedian, hitTest.pointB) / hitTest.crossBC);

        // Weight of C: carried parallel to AB onto the median from C.
        onMedian = Line2.parallelThrough(hitTest.rayA, point).intersect(hitTest.sideCA);
        if (onMedian == null) {
            return null;
        }
        Color2 partC = weighted(hitTest.edgeBC, 1.0 - PointMath.distance(onMedian, hitTest.pointC) / hitTest.crossCA);

        return composeColor(255, (partA.getRed() & 0xff) + (partB.getRed() & 0xff) + (partC.getRed() & 0xff),
                (partA.getGreen() & 0xff) + (partB.getGreen() & 0xff) + (partC.getGreen() & 0xff),
                (partA.getBlue() & 0xff) + (partB.getBlue() & 0xff) + (partC.getBlue() & 0xff));
    }
}
