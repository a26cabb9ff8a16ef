/*
 * Adds a pre-check in front of the circle-join offsetting it inherits. The inherited
 * shouldTraceLeft and shouldTraceRight pick a side. For that side, it builds the offset lines'
 * crossing point from segment point C, segment point D, the incoming point and the two margin
 * boxes. When that point lies farther than radius from C, nothing more is done. Otherwise, or when
 * neither side is picked, the inherited trace runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.offset;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.CurveState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.PathSegmentBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.PathStrokeEmitter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;

public class IntersectionAwareCalculator extends CircleJoinOffset {

	public IntersectionAwareCalculator(Pen2 context){
		super(context);
	}

    @Override
    public void trace(PathStrokeEmitter emitter, CurveState piece, PointF2 pointD, MarginBox margin, boolean segmentAltJoined){
        // The superclass trace runs only when traceSegment returns false, so a true result
        // replaces the circle join entirely.
        if (!traceSegment(emitter, emitter.getSegment(), piece, pointD, margin, segmentAltJoined))
            super.trace(emitter, piece, pointD, margin, segmentAltJoined);
    }

    private boolean traceSegment(PathStrokeEmitter emitter, PathSegmentBuffer segment, CurveState piece, PointF2 pointD, MarginBox margin, boolean segmentAltJoined){
        float dx = segment.pointD.getX();
        float dy = segment.pointD.getY();
        float ex = pointD.getX();
        float ey = pointD.getY();
        float cx = segment.pointC.getX();
        float cy = segment.pointC.getY();

        MarginBox miter = piece.margin;
        // Left is tested first, so when both tests would pass only the left/top offsets are
        // checked.
        if (shouldTraceLeft(emitter, piece, segmentAltJoined)) {
            return isWithinDistance(cx, cy, dx, dy, ex, ey, miter.left, miter.top, margin.left, margin.top, radius);
        }
        else if (shouldTraceRight(emitter, piece, segmentAltJoined))
        {
            return isWithinDistance(cx, cy, dx, dy, ex, ey, miter.right, miter.bottom, margin.right, margin.bottom, radius);
        }
        else
            return false;
    }

    /**
     * Returns true only when the crossing lies strictly farther than radius from (o2x, o2y); a
     * distance exactly equal to radius gives false.
     */
    private boolean isWithinDistance(float o2x, float o2y, float o1ax, float o1ay, float o1bx, float o1by, float iax, float iay, float ibx, float iby, float radius) {
        PointF2 cap = computeOffsetPoint(o2x, o2y, o1ax, o1ay, o1bx, o1by, iax, iay, ibx, iby);
        return radius < (float) GeometryUtils.distance(new PointF2(o2x, o2y), cap);
    }
}
