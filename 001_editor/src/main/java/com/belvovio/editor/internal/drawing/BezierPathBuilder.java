/*
 * Turns a point sequence into the control points of a chain of cubic Bezier curves, one per gap
 * between neighbors plus a closing curve when closed is set. toBezierSegments sizes the output,
 * pads closed loops with wrap-around slots and fills the array from bezierSegment, which derives
 * each curve's inner control points from the neighboring points scaled by tension.
 */
package com.belvovio.editor.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Converts a polyline / closed loop into a cubic Bezier control-point stream
 * using a Catmull-Rom-style smoothing rule. Output layout is
 * {@code [start, c1, c2, end, c1, c2, end, ...]} — consecutive cubic segments
 * share their end points, giving {@code 3 * segments + 1} points.
 * Stateless.
 */
public final class BezierPathBuilder {

    private BezierPathBuilder() {}

    public static PointF2[] toBezierSegments(PointF2[] polyline, boolean closed, float tension) {
        // Four points give 3 open curves and 10 output slots, or 4 closed curves and 13 slots.
        int segmentCount = polyline.length - 1;
        if (closed) {
            segmentCount++;
        }
        PointF2[] segments = (PointF2[]) com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.newArray(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toArrayType(PointF2.class), segmentCount * 3 + 1));

        PointF2[] workingPoly;
        if (closed) {
            // The closed copy holds the points at slots 1 to n, and the assign calls tie slot 0 to
            // the last input point and the two trailing slots to slots 1 and 2. Closed curves
            // index from i + 1, so for n = 4 the last curve reads slots 3 to 6 of 7 and stays in
            // range.
            PointF2[] closedPoly = (PointF2[]) com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.newArray(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toArrayType(PointF2.class), polyline.length + 3));
            com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.copy(polyline, 0, closedPoly, 1, polyline.length);
            polyline[polyline.length - 1].assign(closedPoly[0]);
            closedPoly[1].assign(closedPoly[polyline.length + 1]);
            closedPoly[2].assign(closedPoly[polyline.length + 2]);
            workingPoly = closedPoly;
        } else {
            workingPoly = polyline;
        }

        // Curve i maps to slots i*3 to i*3+3, so the end slot of one curve is the start slot of
        // the next.
        for (int i = 0; i < segmentCount; i++) {
            PointF2[] bezier = bezierSegment(workingPoly, closed ? i + 1 : i, tension);
            bezier[0].assign(segments[i * 3]);
            bezier[1].assign(segments[i * 3 + 1]);
            bezier[2].assign(segments[i * 3 + 2]);
            bezier[3].assign(segments[i * 3 + 3]);
        }
        return segments;
    }

    private static PointF2[] bezierSegment(PointF2[] polyline, int i, float tension) {
        PointF2[] out = new PointF2[4];

        // On the first open curve the missing predecessor is clamped to the start point, and on
        // the last the missing successor to the end point, so those end tangents use a single
        // chord.
        int pi = i - 1;
        if (pi < 0) {
            pi = 0;
        }
        int i1 = i;
        int i2 = i + 1;
        int i3 = i + 2;
        if (i3 > polyline.length - 1) {
            i3 = i2;
        }

        PointF2 start = polyline[i1].copy();
        PointF2 end = polyline[i2].copy();

        // Each handle is a third of a tangent: with points (0,0), (3,0), (6,3), tension 1 and i =
        // 0, vPrev = (3,0) and vNext = (6,3), giving control1 = (1,0) and control2 = (1,-1);
        // tension 0.5 gives the usual Catmull-Rom tangent.
        PointF2 vPrev = new PointF2(
                tension * (polyline[i2].getX() - polyline[pi].getX()),
                tension * (polyline[i2].getY() - polyline[pi].getY()));
        PointF2 vNext = new PointF2(
                tension * (polyline[i3].getX() - polyline[i1].getX()),
                tension * (polyline[i3].getY() - polyline[i1].getY()));

        PointF2 control1 = new PointF2(
                (vPrev.getX() + 3f * start.getX()) / 3f,
                (vPrev.getY() + 3f * start.getY()) / 3f);
        PointF2 control2 = new PointF2(
                (3f * end.getX() - vNext.getX()) / 3f,
                (3f * end.getY() - vNext.getY()) / 3f);

        out[0] = start;
        out[1] = control1;
        out[2] = control2;
        out[3] = end;
        return out;
    }
}
