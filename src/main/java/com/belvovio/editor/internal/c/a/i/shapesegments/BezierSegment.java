/*
 * Holds the start point, both control points and the end point of a cubic Bezier curve in its own
 * PointF fields, filled through CloneTo at construction and returned directly by the getters.
 */
package com.belvovio.editor.internal.c.a.i.shapesegments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.ShapeSegment;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

/**
 * A cubic Bezier segment of a shape's outline: start point, two control points, end point.
 */
public class BezierSegment extends ShapeSegment
{
    /**
     * Each field is created here so the constructor has a target for CloneTo; a null argument
     * throws NullPointerException at its own CloneTo call.
     */
    private final PointF startPoint = new PointF();
    private final PointF firstControlPoint = new PointF();
    private final PointF secondControlPoint = new PointF();
    private final PointF endPoint = new PointF();

    public BezierSegment(PointF startPoint, PointF firstControlPoint, PointF secondControlPoint, PointF endPoint)
    {
        startPoint.CloneTo(this.startPoint);
        firstControlPoint.CloneTo(this.firstControlPoint);
        secondControlPoint.CloneTo(this.secondControlPoint);
        endPoint.CloneTo(this.endPoint);
    }

    @Override
    public PointF getStartPoint()
    {
        return this.startPoint;
    }

    public PointF getFirstControlPoint()
    {
        return this.firstControlPoint;
    }

    public PointF getSecondControlPoint()
    {
        return this.secondControlPoint;
    }

    @Override
    public PointF getEndPoint()
    {
        return this.endPoint;
    }
}
