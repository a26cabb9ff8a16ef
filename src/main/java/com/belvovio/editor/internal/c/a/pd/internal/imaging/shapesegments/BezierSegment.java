package com.belvovio.editor.internal.c.a.pd.internal.imaging.shapesegments;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

/**
 * Represents a Bezier curve shape segment.
 */
public final class BezierSegment extends LineSegment
{
    /**
     * The control points are final instances filled by CloneTo in the constructor, so the segment
     * keeps its own coordinates. The getters return these instances.
     */
    private final PointF firstControlPoint = new PointF();
    private final PointF secondControlPoint = new PointF();

    /**
     * Initializes a new instance of the {@link BezierSegment} class.
     *
     * @param startPoint
     *            The start point.
     * @param firstControlPoint
     *            The first control point.
     * @param secondControlPoint
     *            The second control point.
     * @param endPoint
     *            The end point.
     */
    public BezierSegment(PointF startPoint, PointF firstControlPoint, PointF secondControlPoint, PointF endPoint)
    {
        // The start and end points are cloned here and then copied again into the LineSegment
        // fields.
        super(startPoint.Clone(), endPoint.Clone());

        firstControlPoint.CloneTo(this.firstControlPoint);
        secondControlPoint.CloneTo(this.secondControlPoint);
    }

    /**
     * Gets the first control point.
     *
     * @return The first control point.
     */
    public PointF getFirstControlPoint()
    {
        return this.firstControlPoint;
    }

    /**
     * Gets the second control point.
     *
     * @return The second control point.
     */
    public PointF getSecondControlPoint()
    {
        return this.secondControlPoint;
    }
}
