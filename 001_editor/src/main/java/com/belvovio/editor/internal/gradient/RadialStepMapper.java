/*
 * Colors a point in one segment by projecting it onto bisectorA. Its distance from the first
 * corner, relative to distanceA, gives a ratio that is sampled from ramps built once from the
 * interpolation pens. sampleWithInversion is shared with PolarGradientMapper, which differs only
 * in the invert flag.
 */
package com.belvovio.editor.internal.gradient;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GradientBrush;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.LineIntersector;
import com.belvovio.editor.internal.hittest.SegmentHitTest;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

import java.util.List;

/** radial-type gradient evaluator. */
public class RadialStepMapper extends RadialGradientBase<SegmentHitTest> {
    /**
     * n pens give n - 1 ramps of 256 steps, built once; subclasses read it directly.
     */
    protected List<Color32[]> segmentList;

    public RadialStepMapper(GradientBrush gradientBrush) {
        super(gradientBrush);
        segmentList = this.buildSegments(gradientBrush.getInterpolationColors().getPens());
    }

    @Override
    public Color32 colorAt(float px, float py, SegmentHitTest segment) {
        FloatPoint point = new FloatPoint(px, py);
        float[] stopPositions = this.cur.getInterpolationColors().getWidths();
        // Inverted, so the ratio is 1 at the first corner and 0 at distanceA.
        return this.sampleWithInversion(segment, point, segmentList, stopPositions, true);
    }

    /**
     * Returns null when the line derived from edgeBC through the point does not cross bisectorA; a
     * quarter of distanceA gives 0.25, or 0.75 when inverted.
     */
    protected Color32 sampleWithInversion(SegmentHitTest segment, FloatPoint point, List<Color32[]> segments, float[] stopPositions, boolean invert) {
        FloatPoint bisector = LineIntersector.throughPoint(segment.edgeBC, point).intersect(segment.bisectorA);
        if (bisector == null) {
            return null;
        }
        double ratio = GeometryUtil.distance(bisector, segment.firstCorner) / segment.distanceA;
        if (invert) {
            ratio = 1.0 - ratio;
        }
        return this.sampleSegments(ratio, segments, stopPositions);
    }
}
