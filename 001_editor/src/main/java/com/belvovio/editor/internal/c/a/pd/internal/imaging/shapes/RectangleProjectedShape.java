package com.belvovio.editor.internal.c.a.pd.internal.imaging.shapes;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.Shape;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.GeometryUtils;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Rectangle projected shape.
 */
@SerializableAttribute
public abstract class RectangleProjectedShape extends Shape
{
    /**
     * The four corners are stored separately, so after a rotation or skew they can form any
     * quadrilateral rather than an axis-aligned rectangle. Each getter returns the stored
     * instance, not a copy.
     */
    private PointF leftTop = new PointF();
    private PointF rightTop = new PointF();
    private PointF leftBottom = new PointF();
    private PointF rightBottom = new PointF();

    /**
     * Initializes a new instance of the {@link RectangleProjectedShape} class.
     */
    public RectangleProjectedShape()
    {
    }

    /**
     * Initializes a new instance of the {@link RectangleProjectedShape} class.
     *
     * @param rectangle
     *            The rectangle.
     */
    public RectangleProjectedShape(RectangleF rectangle)
    {
        // The location is copied into the existing leftTop instance, and the other corners come
        // from the edges. For example, a rectangle at (10, 20) of size 30 x 40 gives rightTop (40,
        // 20), rightBottom (40, 60) and leftBottom (10, 60).
        rectangle.getLocation().CloneTo(this.leftTop);
        rightTop = new PointF(rectangle.getRight(), rectangle.getTop());
        rightBottom = new PointF(rectangle.getRight(), rectangle.getBottom());
        leftBottom = new PointF(rectangle.getLeft(), rectangle.getBottom());
    }

    /**
     * Gets left top point coordinates.
     *
     * @return left top point coordinates
     */
    public PointF getLeftTop()
    {
        return leftTop;
    }

    /**
     * Gets right top point coordinates.
     *
     * @return right top point coordinates
     */
    public PointF getRightTop()
    {
        return rightTop;
    }

    /**
     * Gets left bottom point coordinates.
     *
     * @return left bottom point coordinates
     */
    public PointF getLeftBottom()
    {
        return leftBottom;
    }

    /**
     * Gets right bottom point coordinates.
     *
     * @return right bottom point coordinates
     */
    public PointF getRightBottom()
    {
        return rightBottom;
    }

    /**
     * Gets the center of the shape.
     *
     * @return The center of the shape.
     */
    @Override
    public PointF getCenter()
    {
        // The array order is leftTop, rightTop, leftBottom, rightBottom, which is not perimeter
        // order. The center and bounds depend only on the set of points.
        return GeometryUtils.centroid(new PointF[] { leftTop, rightTop, leftBottom, rightBottom });
    }

    /**
     * Gets the shape bounds if it is not infinite.
     *
     * @return The shape bounds.
     */
    @Override
    public RectangleF getBounds()
    {
        return GeometryUtils.bounds(new PointF[] { leftTop, rightTop, leftBottom, rightBottom });
    }

    /**
     * Width is the distance from leftTop to rightTop, so it stays the side length after rotation,
     * unlike the bounds width. For example, corners (0, 0) and (3, 4) give 5.
     */
    public double getRectangleWidth()
    {
        return GeometryUtils.distance(leftTop.Clone(), rightTop.Clone());
    }

    public double getRectangleHeight()
    {
        return GeometryUtils.distance(leftTop.Clone(), leftBottom.Clone());
    }

    /**
     * Gets a value indicating whether this shape has segments.
     *
     * @return true if both the width and the height of the rectangle are positive
     */
    @Override
    public boolean hasSegments()
    {
        // Only the top and left edges are measured. A zero width or zero height makes the shape
        // report no segments.
        return (GeometryUtils.distance(leftTop.Clone(), rightTop.Clone()) > 0 &&
            GeometryUtils.distance(leftTop.Clone(), leftBottom.Clone()) > 0);
    }

    /**
     * Gets (estimated) shape bounds after it will be transformed by the specified matrix.
     *
     * @param m
     *            The transformation matrix.
     * @return The transformed shape bounds.
     */
    @Override
    public RectangleF getBounds(Matrix m)
    {
        return GeometryUtils.transformBounds(new PointF[] { leftTop, rightTop, leftBottom, rightBottom }, m);
    }

    /**
     * Gets (estimated) shape bounds after it is shifted by the pen position and will be transformed by the
     * specified matrix.
     *
     * @param m
     *            The transformation matrix.
     * @param pen
     *            The pen.
     * @return The transformed shape bounds.
     */
    @Override
    public RectangleF getBounds(Matrix m, Pen pen)
    {
        throw new NotImplementedException();
    }

    /**
     * Transforms the shape by the specified matrix.
     *
     * @param transform
     *            The transformation matrix.
     */
    @Override
    public void transform(Matrix transform)
    {
        // The null check comes first, so the corners are left unchanged when it fails.
        if (transform == null)
        {
            throw new ArgumentNullException("transform");
        }

        // The array holds the field instances themselves. Results are copied back by index, so
        // indexes 0 to 3 must keep the leftTop, rightTop, leftBottom, rightBottom order.
        PointF[] outPts = new PointF[] { leftTop, rightTop, leftBottom, rightBottom };

        transform.transformPoints(outPts);

        outPts[0].CloneTo(this.leftTop);
        outPts[1].CloneTo(this.rightTop);
        outPts[2].CloneTo(this.leftBottom);
        outPts[3].CloneTo(this.rightBottom);
    }
}
