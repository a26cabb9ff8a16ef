/*
 * Colors a point in a triangle by adding three weighted colors: the brush center color, the hit
 * test's edgeAB color and its edgeBC color. A line through the sample point, parallel to rayC,
 * gives two things. Its crossing with sideAB gives a position t, which picks a blend range. Its
 * crossings with rayA and rayB set how the two edge colors are split. If any of these crossings is
 * missing, the result is null.
 */
package com.belvovio.editor.internal.core.graphics.shared.internal.shaders;

import com.belvovio.editor.internal.c.a.s.internal.hittest.TriangleHitTest;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;

/**
 Blended shader which shades a triangle with ranges of blended colors in each triangle vertex.
 */
public class BlendedShader extends InterpolatedShader<TriangleHitTest> {

    public BlendedShader(PathGradientBrush2 placement) {
        super(placement);
    }

    @Override
    public Color2 shade(float x, float y, TriangleHitTest hitTest) {
        PointF2 samplePoint = new PointF2(x, y);

        // Every later measurement is taken along this one line, so t and the edge split are both
        // read in the direction of rayC.
        Line2 lineParallelToRayCThroughSamplePoint = Line2.parallelThrough(hitTest.rayC, samplePoint);
        PointF2 sideIntersection = lineParallelToRayCThroughSamplePoint.intersect(hitTest.sideAB);
        // If the line does not meet sideAB, for example because it runs parallel to it, there is
        // no position to sample, so the pixel gets null instead of a color.
        if (sideIntersection == null) {
            return null;
        }

        // Calculate interpolation position
        double t = PointMath.distance(sideIntersection, hitTest.pointA) / hitTest.crossAB;

        // Intersections of the line parallel to ray c through the sample point with rays a and b
        PointF2 lineParallelToRayCColorA = lineParallelToRayCThroughSamplePoint.intersect(hitTest.rayA);
        PointF2 lineParallelToRayCColorB = lineParallelToRayCThroughSamplePoint.intersect(hitTest.rayB);
        if (lineParallelToRayCColorA == null || lineParallelToRayCColorB == null) {
            return null;
        }

        // Share for edgeAB: 1 at the rayA crossing and 0 at the rayB crossing. For example,
        // distances 3 and 12 give 1 - 3/12 = 0.75, which leaves 0.25 for edgeBC.
        double exponentA = 1 - PointMath.distance(lineParallelToRayCColorA, samplePoint) / PointMath.distance(lineParallelToRayCColorA, lineParallelToRayCColorB);
        double exponentB = 1 - exponentA;

        // Sample colors through intermediate stop ranges
        for (int i = stopValues.length - 1; i > 0; i--) {
            float stopA = positions[i - 1];
            float stopB = positions[i];
            float crossA = stopValues[i - 1];
            float crossB = stopValues[i];

            // Stop values may be stored in descending order. Swapping both bounds together with
            // their blend positions keeps the range test valid. For example, stop values 1 then
            // 0.4 become the range 0.4 to 1.
            if (crossA > crossB) {
                float temp = crossA;
                crossA = crossB;
                crossB = temp;
                temp = stopA;
                stopA = stopB;
                stopB = temp;
            }

            // Ranges are tried from the last one down, so when t lies exactly on a shared bound,
            // the higher range wins.
            if (crossA <= t && t <= crossB) {
                Color2 sa = blendInverseWithStops(t, placement.getCenterColor(), crossA, crossB, stopA, stopB);
                Color2 sb = blendWithStops(t, hitTest.edgeAB, crossA, crossB, stopA, stopB);
                sb = weighted(sb, exponentA);
                Color2 sc = blendWithStops(t, hitTest.edgeBC, crossA, crossB, stopA, stopB);
                sc = weighted(sc, exponentB);

                // The channels of the center color and the two weighted edge colors are summed and
                // passed to composeColor with alpha 255.
                int rgb = (sa.getRed() & 0xff) + (sb.getRed() & 0xff) + (sc.getRed() & 0xff);
                int gb = (sa.getGreen() & 0xff) + (sb.getGreen() & 0xff) + (sc.getGreen() & 0xff);
                int bb = (sa.getBlue() & 0xff) + (sb.getBlue() & 0xff) + (sc.getBlue() & 0xff);
                return composeColor(255, rgb, gb, bb);
            }
        }

        // Reached when t lies inside no stop range; the result is the ARGB value 0.
        return Color2.fromArgb(0);
    }
}
