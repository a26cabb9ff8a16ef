package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/**
 * A 3 x 3 affine matrix kept as its six variable elements m11, m12, m21, m22, dx, dy, mapping a
 * point (x, y) to (x m11 + y m21 + dx, x m12 + y m22 + dy). An order argument of 0 applies the
 * new operation before this matrix (prepend), 1 after it (append); the overloads without an
 * order prepend.
 */
public final class Matrix3
{
    private final AffineTransform transform;

    public Matrix3()
    {
        this.transform = new AffineTransform();
    }

    public Matrix3(float m11, float m12, float m21, float m22, float dx, float dy)
    {
        this.transform = new AffineTransform(m11, m12, m21, m22, dx, dy);
    }

    private Matrix3(AffineTransform transform)
    {
        this.transform = transform;
    }

    /**
     * The matrix that maps the rectangle source onto the rectangle destination: it scales by the
     * ratio of their widths and heights and moves the source's corner onto the destination's.
     */
    public static Matrix3 create(RectF source, RectF destination)
    {
        float sx = destination.getWidth() / source.getWidth();
        float sy = destination.getHeight() / source.getHeight();
        return new Matrix3(sx, 0f, 0f, sy, destination.getX() - source.getX() * sx, destination.getY() - source.getY() * sy);
    }

    public float getM11()
    {
        return (float) transform.getScaleX();
    }

    public float getM12()
    {
        return (float) transform.getShearY();
    }

    public float getM21()
    {
        return (float) transform.getShearX();
    }

    public float getM22()
    {
        return (float) transform.getScaleY();
    }

    public float getOffsetX()
    {
        return (float) transform.getTranslateX();
    }

    public float getOffsetY()
    {
        return (float) transform.getTranslateY();
    }

    /**
     * Replaces dx and dy, keeping the other four elements.
     */
    public void setTranslation(float dx, float dy)
    {
        transform.setTransform(transform.getScaleX(), transform.getShearY(), transform.getShearX(),
                transform.getScaleY(), dx, dy);
    }

    /**
     * The six elements in the order m11, m12, m21, m22, dx, dy.
     */
    public float[] toFloatArray()
    {
        return new float[] {getM11(), getM12(), getM21(), getM22(), getOffsetX(), getOffsetY()};
    }

    public boolean isIdentity()
    {
        return transform.isIdentity();
    }

    public Matrix3 copy()
    {
        return new Matrix3((AffineTransform) transform.clone());
    }

    /**
     * Throws IllegalStateException for a singular matrix, which is then left unchanged.
     */
    public void invert()
    {
        try
        {
            transform.setTransform(transform.createInverse());
        }
        catch (NoninvertibleTransformException e)
        {
            throw new IllegalStateException("Matrix is not invertible.", e);
        }
    }

    private void apply(AffineTransform step, int order)
    {
        switch (order)
        {
            case 0:
                transform.concatenate(step);
                break;
            case 1:
                transform.preConcatenate(step);
                break;
            default:
                throw new IllegalArgumentException("Value of 'order' is invalid");
        }
    }

    public void multiply(Matrix3 matrix)
    {
        multiply(matrix, 0);
    }

    public void multiply(Matrix3 matrix, int order)
    {
        apply(matrix.transform, order);
    }

    public void translate(float dx, float dy)
    {
        translate(dx, dy, 0);
    }

    public void translate(float dx, float dy, int order)
    {
        apply(AffineTransform.getTranslateInstance(dx, dy), order);
    }

    public void scale(float sx, float sy)
    {
        scale(sx, sy, 0);
    }

    public void scale(float sx, float sy, int order)
    {
        apply(AffineTransform.getScaleInstance(sx, sy), order);
    }

    /**
     * Rotates by the angle in degrees, clockwise for positive angles (y grows downwards).
     */
    public void rotate(float angle)
    {
        rotate(angle, 0);
    }

    public void rotate(float angle, int order)
    {
        apply(AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
    }

    /**
     * Rotates by the angle in degrees about the given point.
     */
    public void rotate(float angle, PointF2 center)
    {
        rotateAt(angle, center, 0);
    }

    public void rotateAt(float angle, PointF2 center)
    {
        rotateAt(angle, center, 0);
    }

    public void rotateAt(float angle, PointF2 center, int order)
    {
        apply(AffineTransform.getRotateInstance(Math.toRadians(angle), center.getX(), center.getY()), order);
    }

    /**
     * The same about a center packed as PointFactory packs it (x in the low, y in the high 32 bits).
     */
    public void rotateAt(float angle, long center, int order)
    {
        apply(AffineTransform.getRotateInstance(Math.toRadians(angle), Float.intBitsToFloat((int) center), PointFactory.getY(center)), order);
    }

    public PointF2 transformPoint(PointF2 point)
    {
        Point2D.Float p = new Point2D.Float(point.getX(), point.getY());
        transform.transform(p, p);
        return new PointF2(p.x, p.y);
    }

    /**
     * The same for a point packed as PointFactory packs it (x in the low, y in the high 32 bits).
     */
    public long transformPoint(long point)
    {
        Point2D.Float p = new Point2D.Float(Float.intBitsToFloat((int) point), PointFactory.getY(point));
        transform.transform(p, p);
        return PointFactory.pack(p.x, p.y);
    }

    /**
     * Transforms the points in place.
     */
    public void transformPoints(PointF2[] points)
    {
        Point2D.Float p = new Point2D.Float();
        for (PointF2 point : points)
        {
            p.setLocation(point.getX(), point.getY());
            transform.transform(p, p);
            point.setX(p.x);
            point.setY(p.y);
        }
    }

    /**
     * Transforms points packed as PointFactory packs them (x in the low, y in the high 32 bits),
     * in place.
     */
    public void transformPoints(long[] points)
    {
        for (int i = 0; i < points.length; i++)
        {
            points[i] = transformPoint(points[i]);
        }
    }

    /**
     * The bounding box of the four transformed corners of the rectangle.
     */
    public RectF transformRect(RectF rect)
    {
        float[] pts = {rect.getLeft(), rect.getTop(), rect.getRight(), rect.getTop(),
                rect.getRight(), rect.getBottom(), rect.getLeft(), rect.getBottom()};
        transform.transform(pts, 0, pts, 0, 4);
        float minX = Math.min(Math.min(pts[0], pts[2]), Math.min(pts[4], pts[6]));
        float maxX = Math.max(Math.max(pts[0], pts[2]), Math.max(pts[4], pts[6]));
        float minY = Math.min(Math.min(pts[1], pts[3]), Math.min(pts[5], pts[7]));
        float maxY = Math.max(Math.max(pts[1], pts[3]), Math.max(pts[5], pts[7]));
        return RectF.fromLTRB(minX, minY, maxX, maxY);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof Matrix3 && ((Matrix3) obj).transform.equals(transform);
    }

    @Override
    public int hashCode()
    {
        return transform.hashCode();
    }

    @Override
    public String toString()
    {
        return "[" + getM11() + ", " + getM12() + ", " + getM21() + ", " + getM22() + ", " + getOffsetX() + ", " + getOffsetY() + "]";
    }
}
