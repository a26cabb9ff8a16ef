package com.belvovio.editor.internal.c.a.pd.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.segments.BezierSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.segments.LineSegment;

/**
 * Represents a Bezier curve

 */
@Attribute2
public final class BezierPath extends Polyline {
    /**
     * Initializes a new instance of the {@link BezierPath} class.

     */
    public BezierPath()
    {
    }
    /**
     * Initializes a new instance of the {@link BezierPath} class with array of points

     */
    public BezierPath(PointF2[] points)
    {
        super(points);
    }
    /**
     * Initializes a new instance of the {@link BezierPath} class with array of points and closed state

     */
    public BezierPath(PointF2[] points, boolean isClosed)
    {
        super(points, isClosed);
    }
    /**
     * Gets bounding rectangle of the path segment

     *
     * @return bounding rectagle
     */
    @Override
    public RectangleF2 getBounds()
    {
        throw new NotImplementedException();
    }
    /**
     * Gets the center point of the polygon

     *
     * @return center point
     */
    @Override
    public PointF2 getCenter()
    {
        throw new NotImplementedException();
    }
    /**
     * Gets collection of path segments

     *
     * @return the collection of path segments
     */
    @Override
    public PathSegment[] getSegments()
    {
        PathSegment[] segments;
        PointF2[] points = getPoints();
        // A cubic segment needs 4 points, so fewer than 4 give none. This matches hasSegments.
        if (points.length > 3)
        {
            // Consecutive segments share an end point, so n points give (n - 1) / 3 segments. For
            // example, 7 points give 2 segments, using points 0-3 and 3-6. 8 or 9 points still
            // give 2, and the extra points are ignored.
            int count = (points.length - 1) / 3;
            int segmentsLen = count * 3;
            // The closing line starts at the last point a segment uses, index segmentsLen, not at
            // the last stored point. It is added only when that point differs from the first.
            if (isClosed() && PointF2.op_Inequality(points[segmentsLen], points[0]))
            {
                segments = new PathSegment[count + 1];
                // The closing line goes in the slot after the curves. The loop fills slots 0 to
                // count - 1.
                segments[count] = new LineSegment(points[segmentsLen].Clone(), points[0].Clone());
            }
            else
            {
                segments = new PathSegment[count];
            }

            for (int pointIndex = 0; pointIndex < count; pointIndex++)
            {
                segments[pointIndex] = new BezierSegment2(points[pointIndex * 3].Clone(),
                        points[pointIndex * 3 + 1].Clone(), points[pointIndex * 3 + 2].Clone(), points[pointIndex * 3 + 3].Clone());
            }
        }
        else
        {
            segments = new PathSegment[0];
        }

        return segments;
    }
    /**
     * Gets a value indicating whether this path has segments

     *
     * @return true if path has segments
     */
    @Override
    public boolean hasSegments()
    {
        // Must agree with getSegments: at least 4 points.
        return getPoints().length > 3;
    }

    /**
     * Gets ending segment point

     *
     * @return the point
     */
    @Override
    public PointF2 getEndPoint()
    {
        PointF2[] points = getPoints();
        // Same index as the last point a segment uses, e.g. 9 points give index 6. With 1 to 3
        // points this is point 0. With none it is PointF2.getEmpty().
        return points.length > 0 ? points[((points.length - 1) / 3) * 3] : PointF2.getEmpty();
    }

    /**
     * Gets bounds, modified by the specified matrix transform

     *
     * @param matrix The transform
     * @return the bounds
     */
    @Override
    public RectangleF2 getBounds(Matrix2 matrix)
    {
        throw new NotImplementedException();
    }

    @Override
    /**
     * Gets bounds, modified by the specified matrix transform and stroked with specified pen

     *
     * @param matrix The transform
     * @param pen The stroke pen
     * @return the bounds
     */
    public RectangleF2 getBounds(Matrix2 matrix, Pen2 pen)
    {
        throw new NotImplementedException();
    }

}
