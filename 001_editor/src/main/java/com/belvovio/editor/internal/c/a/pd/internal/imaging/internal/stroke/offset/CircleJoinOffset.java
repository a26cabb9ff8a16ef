package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.offset;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.CurveState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.PathSegmentBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.PathStrokeEmitter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.CircleIntersector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Line2;

/**
 * Calculate offset points for a line join that is to keep with the miter
 * limit. The offset point computed for the join is clipped to a circle whose
 * radius is the miter limit times half of the stroking width.
 * <p>
 * If the offset point lies outside that circle, the intersection of the circle
 * with the line toward the offset point is used instead.
 */
public class CircleJoinOffset extends AbstractOffsetCalculator
{

    /**
     * Join limit radius is the miter limit times half the pen width; a limit of 4 with width 2
     * gives 4.
     */
    protected float radius;

    private CircleIntersector intersector;

    public CircleJoinOffset(Pen2 pen)
    {
        // The primary objective is to check whether the offset points lie too
        // far from the join point or not. The limit can be determined by the
        // miter limit, the half of stroking width, and the transformation
        // matrix, therefore, we can use a CircleIntersector to do the checking.
        this.radius = pen.getMiterLimit() * (pen.getWidthValue() / 2);
        // The transform is passed in so the limit is checked with the pen's matrix applied, not
        // only against a plain circle.
        this.intersector = CircleIntersector.create(this.radius, pen.getTransform());
    }

    @Override
    public void trace(PathStrokeEmitter emitter, CurveState state, PointF2 p, MarginBox margin,
        boolean reversed)
    {
        traceSegment(emitter, emitter.getSegment(), state, p, margin, reversed);
    }

    private void traceSegment(PathStrokeEmitter emitter, PathSegmentBuffer segment,
        CurveState state, PointF2 ps, MarginBox margin, boolean reversed)
    {
        float px = segment.pointD.getX();
        float py = segment.pointD.getY();
        float cx = ps.getX();
        float cy = ps.getY();
        float qx = segment.pointC.getX();
        float qy = segment.pointC.getY();

        MarginBox offsets = state.margin;
        float ol = offsets.left;
        float ot = offsets.top;
        float or = offsets.right;
        float ob = offsets.bottom;
        float ml = margin.left;
        float mt = margin.top;
        float mr = margin.right;
        float mb = margin.bottom;

        // Never compute pen points if path is single line.
        if (shouldTraceLeft(emitter, state, reversed))
        {
            PointF2[] sopts = computeOffsetEnds(qx, qy, px, py, cx, cy, ol, ot, ml, mt, this.radius);
            // If either end is invalid, the side keeps the points it already had in the state.
            if (GeometryUtils.isValid(sopts[0]) && GeometryUtils.isValid(sopts[1]))
            {
                state.leftStart = sopts[0];
                state.leftEnd = sopts[1];
            }
        }

        if (shouldTraceRight(emitter, state, reversed))
        {
            PointF2[] sopts = computeOffsetEnds(qx, qy, px, py, cx, cy, or, ob, mr, mb, this.radius);
            if (GeometryUtils.isValid(sopts[0]) && GeometryUtils.isValid(sopts[1]))
            {
                state.rightStart = sopts[0];
                state.rightEnd = sopts[1];
            }
        }
    }

    protected boolean shouldTraceLeft(PathStrokeEmitter emitter, CurveState state, boolean reversed)
    {
        // On a closed path the left side is never traced here, while the right side always is.
        if (state.segmenter.isMirrored())
        {
            return false;
        }
        // On an open path a side is skipped only when the emitter is single and that side is not
        // the outer one.
        return !emitter.isSingle() || isOuterSide(state.leftSide, reversed);
    }

    protected boolean shouldTraceRight(PathStrokeEmitter emitter, CurveState state, boolean reversed)
    {
        if (state.segmenter.isMirrored())
        {
            return true;
        }
        return !emitter.isSingle() || isOuterSide(state.rightSide, reversed);
    }

    protected PointF2[] computeOffsetEnds(float qx, float qy, float px, float py, float cx,
        float cy, float ol, float ot, float ml, float mt, float radius)
    {
        // Default start point and end point.
        PointF2 s0 = new PointF2(qx + ol, qy + ot);
        PointF2 s1 = new PointF2(qx + ml, qy + mt);
        PointF2 s = computeOffsetPoint(qx, qy, px, py, cx, cy, ol, ot, ml, mt);
        // When no clipping happens, both ends are the same instance 's'.
        PointF2 sopt0 = s;
        PointF2 sopt1 = s;
        PointF2 q = new PointF2(qx, qy);

        float leng = (float)PointMath.distance(q, s);
        // Clip only when the offset point lies beyond the limit radius; a point on the circle is
        // kept as is.
        if (radius < leng)
        {
            // With no intersection, each end falls back to the plain offset from 'q' (s0 or s1).
            sopt0 = findCircleIntersection(q, s, leng, ol, ot);
            if (sopt0 == null)
            {
                sopt0 = s0;
            }

            sopt1 = findCircleIntersection(q, s, leng, ml, mt);
            if (sopt1 == null)
            {
                sopt1 = s1;
            }
        }

        return new PointF2[] { sopt0, sopt1 };
    }

    /**
     * Find intersection between the limit circle around 'q' and a line
     * through an offset point in the direction from 'q' to 's'. Return null if
     * no such intersection can be found.
     * 
     * @param q
     *            Center of the limit circle.
     * @param s
     *            Computed offset point outside the circle.
     * @param leng
     *            Length of the line between 'q' and 's'.
     * @param ol
     *            Offset x of the point the line passes through.
     * @param ot
     *            Offset y of the point the line passes through.
     * @return Point of the intersection, or null if no intersection can be
     *         found.
     */
    private PointF2 findCircleIntersection(PointF2 q, PointF2 s, float leng, float ol, float ot)
    {
        PointF2 p1 = new PointF2(ol, ot);
        PointF2 dir = new PointF2(s.getX() - q.getX(), s.getY() - q.getY());
        Line2 line = new Line2(p1, dir);

        // The intersection points are relative to 'q', which is why they are shifted by 'q' below.
        PointF2[] pi = this.intersector.intersect(line);
        if (pi != null)
        {
            // 'dir' equals s - q, so this keeps the intersection nearer to 's', on the side the
            // join points to.
            int k = (PointMath.distance(pi[0], dir) < PointMath.distance(pi[1], dir)) ? 0 : 1;
            PointF2 cip = pi[k];
            // This shifts the array element itself rather than a copy.
            cip.setX(cip.getX() + q.getX());
            cip.setY(cip.getY() + q.getY());
            // Fall back to 's' when the chosen intersection lies farther
            // from 'q' than 's' does.
            if (PointMath.distance(q, cip) > leng)
            {
                cip = s;
            }
            return cip;
        }
        return null;
    }

}
