package com.belvovio.editor.internal.c.a.i.shapes;

import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.c.a.i.Shape;
import com.belvovio.editor.internal.c.a.i.internal.pixels.GeometryUtils;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IOrderedShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ShapeSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.shapesegments.LineSegment;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

/**
 * A polygon (closed) or polyline (open) through a list of points.
 */
@SerializableAttribute
public class PolygonShape extends Shape implements IOrderedShape
{
    private PointF[] points;
    private boolean closed;

    public PolygonShape()
    {
        this(new PointF[0]);
    }

    public PolygonShape(PointF[] points)
    {
        this(points, false);
    }

    public PolygonShape(PointF[] points, boolean isClosed)
    {
        if (points == null)
        {
            throw new ArgumentNullException("points");
        }

        this.points = points;
        this.closed = isClosed;
    }

    /**
     * Gets the points of the shape (the stored array).
     */
    public PointF[] getPoints()
    {
        return this.points;
    }

    /**
     * Sets the points of the shape.
     */
    public void setPoints(PointF[] value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        this.points = value;
    }

    @Override
    public boolean isClosed()
    {
        return this.closed;
    }

    @Override
    public void setClosed(boolean value)
    {
        this.closed = value;
    }

    /**
     * Gets the first point, or an empty point when the shape has none.
     */
    @Override
    public PointF getStartPoint()
    {
        return this.points.length > 0 ? this.points[0].Clone() : new PointF();
    }

    /**
     * Gets the point the outline ends at: the first point again for a closed shape, the last one
     * otherwise.
     */
    @Override
    public PointF getEndPoint()
    {
        if (this.points.length == 0)
        {
            return new PointF();
        }

        return this.closed ? this.points[0].Clone() : this.points[this.points.length - 1].Clone();
    }

    /**
     * Reverses the order of the points.
     */
    @Override
    public void reverse()
    {
        for (int i = 0, j = this.points.length - 1; i < j; i++, j--)
        {
            PointF tmp = this.points[i];
            this.points[i] = this.points[j];
            this.points[j] = tmp;
        }
    }

    @Override
    public PointF getCenter()
    {
        return GeometryUtils.centroid(this.points);
    }

    /**
     * Gets the line segments between consecutive points, and back to the first point when closed.
     */
    @Override
    public ShapeSegment[] getSegments()
    {
        int count = this.points.length;
        if (count < 2)
        {
            return new ShapeSegment[0];
        }

        ShapeSegment[] segments = new ShapeSegment[this.closed ? count : count - 1];
        for (int i = 0; i < count - 1; i++)
        {
            segments[i] = new LineSegment(this.points[i], this.points[i + 1]);
        }

        if (this.closed)
        {
            segments[count - 1] = new LineSegment(this.points[count - 1], this.points[0]);
        }

        return segments;
    }

    @Override
    public RectangleF getBounds()
    {
        return GeometryUtils.bounds(this.points);
    }

    /**
     * Gets the bounds of the points after they are transformed by the matrix; the shape's own points
     * stay unchanged.
     */
    @Override
    public RectangleF getBounds(Matrix matrix)
    {
        return GeometryUtils.transformBounds(copyPoints(), matrix);
    }

    /**
     * Gets the transformed bounds widened on each side by half the pen width.
     */
    @Override
    public RectangleF getBounds(Matrix matrix, Pen pen)
    {
        if (pen == null)
        {
            throw new ArgumentNullException("pen");
        }

        float half = pen.getWidth() / 2;
        return RectangleF.inflate(this.getBounds(matrix), half, half);
    }

    @Override
    public void transform(Matrix transform)
    {
        if (transform == null)
        {
            throw new ArgumentNullException("transform");
        }

        transform.transformPoints(this.points);
    }

    private PointF[] copyPoints()
    {
        PointF[] copy = new PointF[this.points.length];
        for (int i = 0; i < copy.length; i++)
        {
            copy[i] = this.points[i].Clone();
        }
        return copy;
    }
}
