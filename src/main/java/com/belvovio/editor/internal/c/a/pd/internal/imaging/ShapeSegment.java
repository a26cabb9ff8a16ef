package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

/**
 * A segment of a shape's outline (shapesegments.LineSegment, BezierSegment), as a shape's
 * getSegments lists them.
 */
public abstract class ShapeSegment
{
    /**
     * Gets the start point.
     */
    public abstract PointF getStartPoint();

    /**
     * Gets the end point.
     */
    public abstract PointF getEndPoint();
}
