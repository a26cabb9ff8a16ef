package com.belvovio.editor.internal.c.a.pd.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.CurveSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.segments.LineSegment;

/**
 * Represent sequence of line segments

 */
@Attribute2
public class Polyline
        extends Shape2
        implements CurveSegment {
    /**
     * The list is final. setPoints and transform refill or update it in place instead of replacing
     * it.
     */
    private final ObjectList<PointF2> points;
    private boolean closed;

    /**
     * Initializes a new instance of {@link Polyline} class

     */
    public Polyline() {
        // An empty polyline has no segments, but getStartPoint and getEndPoint still index into
        // the list.
        points = new ObjectList<PointF2>();
    }

    /**
     * Initializes new instance of {@link Polyline} class with array of points

     *
     * @param points The array of points the polygon consists of
     */
    public Polyline(PointF2[] points) {
        this(points, false);
    }

    /**
     * Initializes new instance of {@link Polyline} class with array of points and IsClosed property

     *
     * @param points the points
     * @param isClosed The state of the polyline, whether it is closed or not
     */
    public Polyline(PointF2[] points, boolean isClosed) {
        this.points = new ObjectList<PointF2>();
        // A null array throws ArgumentNullException. An empty array is accepted and gives no
        // segments.
        if (points == null) {
            throw new ArgumentNullException("points");
        }

        this.points.addRange(points);
        closed = isClosed;
    }

    /**
     * Points, the polyline consists of

     *
     * @return Array of {@link PointF2} instances representing individual points
     */
    public PointF2[] getPoints() {
        return this.points.toArray(new PointF2[0]);
    }

    /**
     * Sets Points, the polyline consists of

     *
     * @param value Array of {@link PointF2} instances representing individual points
     */
    public void setPoints(PointF2[] value) {
        // Unlike the constructor, a null value is not rejected. It just leaves the polyline empty.
        points.clear();
        if (value != null) {
            this.points.addRange(value);
        }
    }

    @Override
    /**
     * Whether the polyline is closed

     *
     * @return the closed
     */
    public boolean isClosed() {
        return closed;
    }

    @Override
    /**
     * Sets Whether the polyline is closed

     *
     * @param value the closed to set
     */
    public void setClosed(boolean value) {
        this.closed = value;
    }

    @Override
    /**
     * Gets bounding rectangle of the path segment

     *
     * @return the bounds
     */
    public RectangleF2 getBounds() {
        // Bounds of the vertices alone, with no allowance for stroke width.
        return GeometryUtils.boundingRectangle(points.toArray(new PointF2[0]));
    }

    @Override
    /**
     * Gets the center point of the polygon

     *
     * @return Center point of the polygon
     */
    public PointF2 getCenter() {
        return GeometryUtils.centroid(points.toArray(new PointF2[0]));
    }

    @Override
    /**
     * Gets collection of path segments

     *
     * @return the segments
     */
    public PathSegment[] getSegments() {
        PathSegment[] segments;
        // n points give n - 1 segments, plus one closing segment when closed and the ends differ.
        // For example, 4 points give 3 open, or 4 closed. Fewer than 2 points give an empty array.
        int pointCount = this.points.size();
        if (pointCount > 1) {
            // A closed polyline whose last point already equals the first gets no extra segment,
            // so no zero-length closing line is added.
            if (closed && PointF2.op_Inequality(points.get_Item(0), points.get_Item(pointCount - 1))) {
                segments = new PathSegment[pointCount];
                // The closing segment takes the last slot. The loop below fills slots 0 to n - 2.
                segments[pointCount - 1] = new LineSegment(points.get_Item(pointCount - 1), points.get_Item(0));
            } else {
                segments = new PathSegment[pointCount - 1];
            }
            for (int index = 1; index < pointCount; index++) {
                segments[index - 1] = new LineSegment(points.get_Item(index - 1), points.get_Item(index));
            }
        } else {
            segments = new PathSegment[0];
        }

        return segments;
    }

    @Override
    /**
     * Gets a value indicating whether this path has segments

     *
     * @return the has segments
     */
    public boolean hasSegments() {
        // Must agree with getSegments: both need more than one point.
        return points.size() > 1;
    }

    @Override
    /**
     * Gets starting segment point

     *
     * @return the start point
     */
    public PointF2 getStartPoint() {
        // Requires at least one point.
        return this.points.get_Item(0);
    }

    @Override
    /**
     * Gets ending segment point

     *
     * @return the end point
     */
    public PointF2 getEndPoint() {
        // Requires at least one point. With a single point, start and end are the same point.
        return this.points.get_Item(this.points.size() - 1);
    }

    @Override
    /**
     * Reverses the path. Reverses the order of points

     */
    public void reverse() {
        // Reverses the list in place, so start and end swap. A closing segment then runs from the
        // new last point back to the new first.
        this.points.reverse();
    }

    @Override
    /**
     * Gets bounds, modified by the specified matrix transform

     *
     * @param matrix the transform
     * @return the bounds
     */
    public RectangleF2 getBounds(Matrix2 matrix) {
        // Works on an array of the points, so the polyline itself is not transformed.
        return GeometryUtils.transformedBounds(this.points.toArray(new PointF2[0]), matrix);
    }

    @Override
    /**
     * Gets bounds, modified by the specified matrix transform and stroked with specified pen

     *
     * @param matrix the transform
     * @param pen the stroke pen
     * @return the bounds
     */
    public RectangleF2 getBounds(Matrix2 matrix, Pen2 pen) {
        throw new NotImplementedException();
    }

    @Override
    /**
     * Transforms path segments with specified {@link Matrix2} instance.

     *
     * @param matrix The matrix transform instance
     */
    public void transform(Matrix2 matrix) {
        // The exception names "transform", not the parameter name.
        if (matrix == null) {
            throw new ArgumentNullException("transform");
        }

        // The points are transformed in an array. The results are then written back by index, so
        // the list holds the new values. The count does not change, so indices line up.
        PointF2[] pointArray = points.toArray(new PointF2[0]);
        matrix.transformPoints(pointArray);
        for (int index = 0; index < pointArray.length; index++) {
            points.set_Item(index, pointArray[index]);
        }
    }
}
