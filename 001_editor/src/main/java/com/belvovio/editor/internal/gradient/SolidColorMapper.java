/*
 * Colors a segment with one 256-step ramp running from the brush start color to the first supplied
 * base color. The ramp position is the point's distance along bisectorA from the first corner,
 * relative to distanceA.
 */
package com.belvovio.editor.internal.gradient;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GradientBrush;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.LineIntersector;
import com.belvovio.editor.internal.hittest.SegmentHitTest;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

/**
 *    two-color gradient between the start color and the first given color. */
public class SolidColorMapper extends ColorMapperBase<SegmentHitTest> {
    private Color32[] solidSegments;

    public SolidColorMapper(GradientBrush gradientBrush, Color32[] baseColors) {
        super(gradientBrush);
        // Only baseColors[0] is used, so the array must be non-empty.
        this.solidSegments = this.buildSegment(gradientBrush.getStartColor(), baseColors[0]);
    }

    @Override
    public Color32 colorAt(float x, float y, SegmentHitTest segment) {
        FloatPoint point = new FloatPoint(x, y);
        LineIntersector lineIntersector = LineIntersector.throughPoint(segment.edgeBC, point);
        FloatPoint intersectionPoint = lineIntersector.intersect(segment.bisectorA);
        if (intersectionPoint == null) {
            return null;
        }
        double ratio = GeometryUtil.distance(intersectionPoint, segment.firstCorner) / segment.distanceA;
        // At the first corner the ratio is 0 and gives the start color; ratio 0.5 reads entry 128;
        // ratios beyond 1 are clamped to the last entry.
        return this.sampleAt(this.solidSegments, ratio);
    }
}
