/*
 * Blends three colors over one triangular segment, each tied to one corner: the brush start color
 * at the first corner, startParameter at the second and endParameter at the third. Each color is
 * weighted by the point's closeness to its corner, measured along that corner's bisector. The
 * three weighted colors are summed per channel into an opaque result.
 */
package com.belvovio.editor.internal.gradient;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GradientBrush;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.LineIntersector;
import com.belvovio.editor.internal.hittest.SegmentHitTest;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

/** triangular region blend of the start color and the segment's two colors */
public class TriColorMapper extends ColorMapperBase<SegmentHitTest> {

    public TriColorMapper(GradientBrush gradientBrush) {
        super(gradientBrush);
    }

    @Override
    public Color32 colorAt(float x, float y, SegmentHitTest segment) {
        FloatPoint userPt = new FloatPoint(x, y);
        LineIntersector lineIntersector = LineIntersector.throughPoint(segment.edgeBC, userPt);
        FloatPoint intersectionPoint = lineIntersector.intersect(segment.bisectorA);
        // Any of the three projections failing to cross its bisector gives no color (null).
        if (intersectionPoint == null) {
            return null;
        }
        // Each factor is 1 at its own corner and 0 at its distance along the bisector, e.g. a
        // crossing at 0.3 of distanceA gives 0.7. Factors are not clamped, so scaleChannel clamps
        // negative ones to 0.
        double firstFactor = 1.0 - GeometryUtil.distance(intersectionPoint, segment.firstCorner) / segment.distanceA;
        Color32 argb1 = this.scaleColor(this.cur.getStartColor(), firstFactor);

        lineIntersector = LineIntersector.throughPoint(segment.edgeAC, userPt);
        intersectionPoint = lineIntersector.intersect(segment.bisectorB);
        if (intersectionPoint == null) {
            return null;
        }
        double secondFactor = 1.0 - GeometryUtil.distance(intersectionPoint, segment.secondCorner) / segment.distanceB;
        Color32 argb2 = this.scaleColor(segment.startParameter, secondFactor);

        lineIntersector = LineIntersector.throughPoint(segment.edgeAB, userPt);
        intersectionPoint = lineIntersector.intersect(segment.bisectorC);
        if (intersectionPoint == null) {
            return null;
        }
        double thirdFactor = 1.0 - GeometryUtil.distance(intersectionPoint, segment.thirdCorner) / segment.distanceC;
        Color32 argb3 = this.scaleColor(segment.endParameter, thirdFactor);

        // Alpha is fixed at 255, and the channel sums are clamped because the three weighted
        // colors may add up past 255.
        int alpha = 255;
        int red = (argb1.getRed() & 0xFF) + (argb2.getRed() & 0xFF) + (argb3.getRed() & 0xFF);
        int green = (argb1.getGreen() & 0xFF) + (argb2.getGreen() & 0xFF) + (argb3.getGreen() & 0xFF);
        int blue = (argb1.getBlue() & 0xFF) + (argb2.getBlue() & 0xFF) + (argb3.getBlue() & 0xFF);
        return Color32.fromArgb(alpha, this.clampChannel(red), this.clampChannel(green), this.clampChannel(blue));
    }
}
