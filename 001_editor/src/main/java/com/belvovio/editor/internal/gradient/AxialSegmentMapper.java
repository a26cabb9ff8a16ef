/*
 * Colors points of a triangle-based region with the axial stop ramps. Points inside the inner
 * triangle get a single opaque color derived from the first stop. Every other point is matched to
 * a segment, and its distance from that segment's first corner, relative to the boundary edge,
 * picks the ramp color.
 */
package com.belvovio.editor.internal.gradient;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GradientBrush;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.LineIntersector;
import com.belvovio.editor.internal.hittest.SegmentHitTest;
import com.belvovio.editor.internal.hittest.SegmentListHitTest;
import com.belvovio.editor.internal.hittest.TriangleHitTest;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

import java.util.List;

/** Axial gradient across triangle segments. */
public class AxialSegmentMapper extends AxialGradientBase<TriangleHitTest> {
    /**
     * Ramps built once in the constructor by buildStopSegments and shared by all colorAt calls.
     */
    private List<Color32[]> segments;

    public AxialSegmentMapper(GradientBrush gradientBrush) {

        super(gradientBrush);
        this.segments = this.buildStopSegments();
    }

    @Override
    public Color32 colorAt(float x, float y, TriangleHitTest state) {
        if (state.isInsideTriangle(x, y)) {
            // At ratio 0 the factor is that of the first interval's start, e.g. opacities[0] when
            // positions[0] is 0; this needs at least two positions.
            Color32 color = this.colorAtRatio(0.0, this.cur.getStartColor(), this.positions[0], this.positions[1], this.opacities[0], this.opacities[1]);
            // The scaled alpha is discarded so that interior points are always fully opaque.
            return Color32.fromArgb(255, color.getRed() & 0xFF, color.getGreen() & 0xFF, color.getBlue() & 0xFF);
        }
        FloatPoint point = new FloatPoint(x, y);
        SegmentListHitTest sections = state.sectionHitTest;
        SegmentHitTest segment = sections.findSegment(point);
        double ratio = this.boundaryRatio(point, sections, segment);
        return this.sampleStops(this.segments, segment, ratio);
    }

    /**
     * Ratio is 1 at the segment's first corner and falls linearly to 0 at the point where the
     * corner-to-point ray meets the edge line. For example, a point halfway to that edge gives
     * 0.5. It stays 1 when the point is the corner or no intersection is returned.
     */
    private double boundaryRatio(FloatPoint point, SegmentListHitTest sections, SegmentHitTest segment) {
        double ratio = 1.0;
        if (!segment.firstCorner.equals(point)) {
            LineIntersector intersector = new LineIntersector(segment.firstCorner, point);
            FloatPoint bnd = intersector.intersect(sections.edgeLine);
            if (bnd != null) {
                ratio = 1.0 - GeometryUtil.distance(point, segment.firstCorner) / GeometryUtil.distance(bnd, segment.firstCorner);
            }
        }
        return ratio;
    }
}
