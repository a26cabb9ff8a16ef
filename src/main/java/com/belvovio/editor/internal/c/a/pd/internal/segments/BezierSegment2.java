/*
 * A path segment for a Bezier curve with two control points. The end points are passed on to
 * LineSegment, and each control point is written into a new PointF2 by CloneTo rather than holding
 * the caller's object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.segments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Bezier path segment. Represent a part of path constructed using bezier curve.
 */
public final class BezierSegment2 extends LineSegment
{
    private final PointF2 control1;
    private final PointF2 control2;

    public BezierSegment2(PointF2 start_p, PointF2 control1_p, PointF2 control2_p, PointF2 end_p)
    {
        super(start_p.Clone(), end_p.Clone());
        this.control1 = new PointF2();
        control1_p.CloneTo(this.control1);
        this.control2 = new PointF2();
        control2_p.CloneTo(this.control2);
    }

    /**
     * Returns the stored instance, so a caller who changes it changes this segment.
     */
    public PointF2 getControl1()
    {
        return this.control1;
    }

    public PointF2 getControl2()
    {
        return this.control2;
    }
}
