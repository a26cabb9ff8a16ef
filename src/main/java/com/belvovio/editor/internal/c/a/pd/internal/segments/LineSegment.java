/*
 * A straight path segment. Its start and end are new PointF2 instances filled by CloneTo from the
 * arguments, not the argument objects themselves.
 */
package com.belvovio.editor.internal.c.a.pd.internal.segments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public class LineSegment extends PathSegment
{
    private final PointF2 startPoint;
    private final PointF2 endPoint;

    public LineSegment(PointF2 startPoint, PointF2 endPoint)
    {

        this.startPoint = new PointF2();
        startPoint.CloneTo(this.startPoint);
        this.endPoint = new PointF2();
        endPoint.CloneTo(this.endPoint);
    }

    /**
     * Returns the internal point itself, and the field is final only as a reference, so changing
     * the result changes the segment.
     */
    @Override
    public PointF2 getStartPoint()
    {
        return this.startPoint;
    }

    @Override
    public PointF2 getEndPoint()
    {
        return this.endPoint;
    }
}
