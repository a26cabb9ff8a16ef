/*
 * Holds a mutable point with double x, y and z and converts between it and the float-based
 * PointF2. Conversion to PointF2 casts x and y to float and drops z, while conversion from it sets
 * z to 0. Equality compares each coordinate through a relative tolerance of 1E-6, and hashCode
 * adds the three coordinate hashes.
 */
package com.belvovio.editor.internal.ext.lib.imaging.internal.geometry;

import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class Point3D {
    private double x;
    private double y;
    private double z;
    public static final Point3D origin = new Point3D();

    public final double getX() {
        return this.x;
    }

    public final void setX(double value) {
        this.x = value;
    }

    public final double getY() {
        return this.y;
    }

    public final void setY(double value) {
        this.y = value;
    }

    public final double getZ() {
        return this.z;
    }

    public final void setZ(double value) {
        this.z = value;
    }

    /**
     * Both shorter constructors chain to the three-argument one, leaving omitted coordinates at 0.
     */
    public Point3D() {
        this(0, 0);
    }

    public Point3D(double x, double y)
    {
        this(x, y, 0);
    }

    public Point3D(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Only x and y are tested; z has no effect on the result.
     */
    public final boolean isZero()
    {
        if (this.x == 0)
            return this.y == 0;
        else
        {
            return false;
        }
    }

    public static PointF2[] toPointFArray(Point3D[] points)
    {
        PointF2[] result = new PointF2[4];
        for (int i = 0; i < points.length; i++)
            result[i] = new PointF2((float)points[i].x, (float)points[i].y);
        return result;
    }

    public static Point3D[] fromPointFArray(PointF2[] points)
    {
        // The result matches the input length, and every point gets z = 0.
        Point3D[] result = new Point3D[points.length];
        for (int i = 0; i < points.length; i++)
            result[i] = new Point3D(points[i].getX(), points[i].getY());
        return result;
    }

    public final PointF2 toPointF()
    {
        return new PointF2((float)x, (float)y);
    }

    public static Point3D fromPointF(PointF2 point)
    {
        return new Point3D(point.getX(), point.getY());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this) return true;
        if (!(obj instanceof Point3D)) return false;

        Point3D p = TypeHelper.as(obj, Point3D.class);
        return p != null && equals(this.x, p.x, 1E-6D) && equals(this.y, p.y, 1E-6D) && equals(this.z, p.z, 1E-6D);
    }

    /**
     * Scales the tolerance by magnitude: a = 1.0 and b = 1.0000015 differ by 1.5E-6, which over
     * the sum 2.0000015 is about 7.5E-7, below 1E-6, so they match.
     */
    private static boolean equals(double a, double b, double epsilon)
    {
        double absA = MathUtils.abs(a);
        double absB = MathUtils.abs(b);
        double diff = MathUtils.abs(a - b);
        // If either value is 0, or their magnitudes sum below Double.MIN_NORMAL, the difference
        // must be under epsilon times Double.MIN_NORMAL, so 0 and 1E-10 count as different.
        if (a == b)
            return true;
        else if ((a == 0.0D) || (b == 0.0D) || (absA + absB < 2.2250738585072014E-308D))
            return diff < epsilon * 2.2250738585072014E-308D;
        else
            return diff / MathUtils.min(absA + absB, 1.7976931348623157E+308D) < epsilon;
    }

    @Override
    public int hashCode()
    {
        return DoubleParser.getHashCode(this.x) + DoubleParser.getHashCode(this.y) + DoubleParser.getHashCode(this.z);
    }
}
