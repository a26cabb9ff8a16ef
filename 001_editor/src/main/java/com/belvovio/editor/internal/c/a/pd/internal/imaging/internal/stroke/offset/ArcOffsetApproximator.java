/*
 * Builds a round join from cubic Bezier curves around the segment's pointC, sweeping from the
 * offset vector stored in the curve state to the offset vector of the new margin. trace passes the
 * emitter's current segment to traceSide. traceSide drops empty or nearly coincident offsets,
 * negates both vectors when reversed, and hands them to splitArc. splitArc draws a turn of at most
 * 90 degrees as one arc and cuts a wider turn in two, and emitArc sends each piece to addJoin as
 * one cubic.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.offset;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.CurveState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.PathSegmentBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.PathStrokeEmitter;

/**
 * Approximates a round join between two offsets with cubic Bezier arcs.
 */
public class ArcOffsetApproximator extends AbstractOffsetCalculator
{

    /**
     * Compared against the squared gap between the two offset ends, not the gap itself.
     */
    private static final float TOLERANCE = 0.015258789f; // 1/65.536

    /**
     * Length given to the bisecting vector, and the divisor emitArc uses to normalise the dot
     * product.
     */
    private float width;

    public ArcOffsetApproximator(float width)
    {
        this.width = width;
    }

    @Override
    public void trace(PathStrokeEmitter emitter, CurveState state, PointF2 p, MarginBox margin,
        boolean reversed)
    {
        traceSide(emitter, emitter.getSegment(), state, margin, reversed, TOLERANCE);
    }

    private void traceSide(PathStrokeEmitter emitter, PathSegmentBuffer segment, CurveState state,
        MarginBox margin, boolean reversed, float tolerance)
    {
        float cx = segment.pointC.getX();
        float cy = segment.pointC.getY();

        MarginBox offsets = state.margin;
        float ol = offsets.left;
        float ot = offsets.top;
        float ml = margin.left;
        float mt = margin.top;
        float dx = 0.0f;
        float dy = 0.0f;

        if (ol == 0 && ot == 0 || ml == 0 && mt == 0)
        {
            // One of the offsets is empty. Ignore.
            return;
        }

        dx = ol - ml;
        dy = ot - mt;
        if (dx * dx + dy * dy < tolerance)
        {
            // Ends of radius are close to each other. Ignore.
            return;
        }

        if (reversed)
        {
            ol = -ol;
            ot = -ot;
            ml = -ml;
            mt = -mt;
        }

        splitArc(emitter, state, cx, cy, ol, ot, ml, mt, reversed);
    }

    private void splitArc(PathStrokeEmitter emitter, CurveState state, float cx, float cy,
        float ol, float ot, float ml, float mt, boolean reversed)
    {
        // Only the sign of this dot product is used, so it is left unnormalised.
        double cosThita = ol * ml + ot * mt;

        // An obtuse angle is split into two sub-angles of at most 90 degrees.

        switch ((cosThita >= 0) ? 1 : 2)
        {
            case 1:
            {
                emitArc(emitter, state, cx, cy, ol, ot, ml, mt, reversed);
                break;
            }

            case 2:
            {
                // Cut the angle with a vector perpendicular to the chord
                // between both ends, scaled to the width.
                float xm = (mt - ot);
                float ym = (ol - ml);
                float mlen = (float)Math.sqrt(xm * xm + ym * ym);
                // Example: offsets (w,0) and (-w,0) give (xm,ym)=(0,2w), mlen=2w, so b=(0,w), a
                // quarter turn from each end.
                float scale = this.width / mlen;
                float bx = xm * scale;
                float by = ym * scale;

                if (reversed)
                {
                    bx = -bx;
                    by = -by;
                }

                emitArc(emitter, state, cx, cy, ol, ot, bx, by, reversed);
                emitArc(emitter, state, cx, cy, bx, by, ml, mt, reversed);
                break;
            }

            default:
                break;
        }
    }

    private void emitArc(PathStrokeEmitter emitter, CurveState state, float cx, float cy, float ol,
        float ot, float mr, float mb, boolean reversed)
    {
        // When both vectors have length width this is half the cosine of the turn, so lambda
        // equals 4/3·tan(θ/4). For a 90 degree turn, cosThita=0 and
        // lambda=(4/3)·0.7071/1.7071≈0.5523.
        double cosThita = (ol * mr + ot * mb) / (2 * this.width * this.width);
        float lambda = (float)(4.0 / 3.0 * Math.sqrt(0.5 - cosThita) / (1 + Math.sqrt(0.5 + cosThita)));
        if (reversed)
        {
            lambda = -lambda;
        }

        float sx = cx + ol;
        float sy = cy + ot;
        float ex = cx + mr;
        float ey = cy + mb;
        // Each handle lies along the perpendicular of its radius at the arc end, and the two
        // handles point in opposite rotational senses so the curve bends toward the centre.
        float c0x = sx - ot * lambda;
        float c0y = sy + ol * lambda;
        float c1x = ex + mb * lambda;
        float c1y = ey - mr * lambda;

        emitter.addJoin(state, sx, sy, c0x, c0y, c1x, c1y, ex, ey, reversed);
    }
}
