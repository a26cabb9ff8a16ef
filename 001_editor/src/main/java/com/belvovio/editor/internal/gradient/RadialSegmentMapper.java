/*
 * Colors a triangle-based region from the brush's interpolation colors. Points inside the inner
 * triangle are blended from the last two stops at ratio 1. Other points get a ratio from their
 * distance to the edge line of their segment, which is then blended across all stops. The pens and
 * widths arrays are read per call and must be equally long, with at least two entries.
 */
package com.belvovio.editor.internal.gradient;

import com.belvovio.editor.internal.c.a.e.internal.drawing.ArrayStorage;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GradientBrush;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.LineIntersector;
import com.belvovio.editor.internal.hittest.SegmentHitTest;
import com.belvovio.editor.internal.hittest.SegmentListHitTest;
import com.belvovio.editor.internal.hittest.TriangleHitTest;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

/// <summary>
/// gradient across triangle segments
/// </summary>
public class RadialSegmentMapper extends RadialGradientBase<TriangleHitTest> {

    public RadialSegmentMapper(GradientBrush gradientBrush) {
        super(gradientBrush);
    }

    @Override
    public Color32 colorAt(float x, float y, TriangleHitTest triangleHitTest) {
        ArrayStorage storage = this.cur.getInterpolationColors();
        Color32[] pens = storage.getPens();
        float[] positions = storage.getWidths();
        if (triangleHitTest.isInsideTriangle(x, y)) {
            // Last pen first, so blendSegments sees a descending pair and swaps it back into
            // ascending order.
            Color32[] endColors = new Color32[]{
                    pens[pens.length - 1],
                    pens[pens.length - 2]
            };
            float[] endStops = new float[]{
                    positions[positions.length - 1],
                    positions[positions.length - 2]
            };
            // When the last position is 1.0, the result is the last pen with alpha 255. Otherwise
            // 1.0 falls outside the pair and ARGB 0 is returned.
            return this.blendSegments(1.0, endColors, endStops);
        }
        double ratio = this.boundaryRatio(x, y, triangleHitTest);
        return this.blendSegments(ratio, pens, positions);
    }

    /**
     * Same rule as in AxialSegmentMapper: 1 at the first corner or when no intersection is
     * returned, falling linearly to 0 at the edge line, e.g. 0.5 halfway there.
     */
    private double boundaryRatio(float x, float y, TriangleHitTest triangleHitTest) {
        double ratio;
        FloatPoint point = new FloatPoint(x, y);
        SegmentListHitTest ls = triangleHitTest.sectionHitTest;
        SegmentHitTest st = ls.findSegment(point);
        if (st.firstCorner.equals(point)) {
            ratio = 1.0;
        } else {
            LineIntersector intersector = new LineIntersector(st.firstCorner, point);
            FloatPoint bnd = intersector.intersect(ls.edgeLine);
            if (bnd == null) {
                ratio = 1.0;
            } else {
                ratio = 1.0 - GeometryUtil.distance(point, st.firstCorner) / GeometryUtil.distance(bnd, st.firstCorner);
            }
        }
        return ratio;
    }
}
