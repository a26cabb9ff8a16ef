package com.belvovio.editor.internal.c.a.pd.internal.imaging.shapesegments;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ShapeSegment;

/**
 * Represents a line shape segment.
 */
public class LineSegment extends ShapeSegment
{
    /**
     * The fields are created up front and filled by copying. Later changes to the caller's points,
     * such as shape corners moved by a transform, do not move the segment.
     */
    private final PointF startPoint = new PointF();
    private final PointF endPoint = new PointF();

    /**
     * Initializes a new instance of the {@link LineSegment} class.
     *
     * @param startPoint
     *            The start point.
     * @param endPoint
     *            The end point.
     */
    public LineSegment(PointF startPoint, PointF endPoint)
    {
        // A null start or end point fails here, before any field is set.
        startPoint.CloneTo(this.startPoint);
        endPoint.CloneTo(this.endPoint);
    }

    /**
     * Gets the start point.
     *
     * @return The start point.
     */
    @Override
    public PointF getStartPoint()
    {
        return this.startPoint;
    }

    /**
     * Gets the end point.
     *
     * @return The end point.
     */
    @Override
    public PointF getEndPoint()
    {
        return this.endPoint;
    }
}
