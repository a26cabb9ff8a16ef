/*
 * Colors a point in one segment by projecting it onto the segment's bisector from the first
 * corner. The inverted distance ratio is then sampled from the axial stop ramps built once at
 * construction.
 */
package com.belvovio.editor.internal.gradient;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GradientBrush;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.LineIntersector;
import com.belvovio.editor.internal.hittest.SegmentHitTest;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

import java.util.List;

/** Evaluates an axial gradient across segmented region. */
public class AxialStepMapper extends AxialGradientBase<SegmentHitTest> {
    private List<Color32[]> segments;

    public AxialStepMapper(GradientBrush gradientBrush) {

        super(gradientBrush);
        this.segments = this.buildStopSegments();
    }

    @Override
    public Color32 colorAt(float px, float py, SegmentHitTest segment) {
        FloatPoint point = new FloatPoint(px, py);
        // A line derived from edgeBC and passing through the point is crossed with bisectorA; if
        // no crossing is returned, the point gets no color (null).
        LineIntersector perpSeg = LineIntersector.throughPoint(segment.edgeBC, point);
        FloatPoint crossing = perpSeg.intersect(segment.bisectorA);
        if (crossing == null) {
            return null;
        }
        double distFromRef = GeometryUtil.distance(crossing, segment.firstCorner);
        // The ratio is 1 at the first corner and 0 at distanceA along the bisector, e.g. a
        // crossing a quarter of distanceA away gives 0.75.
        double ratio = 1.0 - distFromRef / segment.distanceA;
        return this.sampleStops(this.segments, segment, ratio);
    }
}
