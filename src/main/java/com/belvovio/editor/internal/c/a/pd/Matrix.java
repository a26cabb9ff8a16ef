package com.belvovio.editor.internal.c.a.pd;

/**
 * A PDF transformation matrix [a b c d e f], mapping a point (x, y) to
 * (a x + c y + e, b x + d y + f), as in a content stream's cm operator.
 */
public final class Matrix
{
    private final double a;
    private final double b;
    private final double c;
    private final double d;
    private final double e;
    private final double f;

    /**
     * The identity matrix.
     */
    public Matrix()
    {
        this(1, 0, 0, 1, 0, 0);
    }

    public Matrix(double a, double b, double c, double d, double e, double f)
    {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    /**
     * The six values a, b, c, d, e, f in this order.
     */
    public Matrix(double[] values)
    {
        this(values[0], values[1], values[2], values[3], values[4], values[5]);
    }

    /**
     * A rotation by the angle in radians, counter-clockwise with y growing upwards.
     */
    public static Matrix rotation(double alpha)
    {
        double cos = Math.cos(alpha);
        double sin = Math.sin(alpha);
        return new Matrix(cos, sin, -sin, cos, 0, 0);
    }

    public double getA()
    {
        return a;
    }

    public double getB()
    {
        return b;
    }

    public double getC()
    {
        return c;
    }

    public double getD()
    {
        return d;
    }

    public double getE()
    {
        return e;
    }

    public double getF()
    {
        return f;
    }

    public boolean isIdentity()
    {
        return a == 1 && b == 0 && c == 0 && d == 1 && e == 0 && f == 0;
    }

    /**
     * This matrix followed by other, as a new matrix: transforming by the result is transforming
     * by this, then by other.
     */
    public Matrix multiply(Matrix other)
    {
        return new Matrix(
                a * other.a + b * other.c,
                a * other.b + b * other.d,
                c * other.a + d * other.c,
                c * other.b + d * other.d,
                e * other.a + f * other.c + other.e,
                e * other.b + f * other.d + other.f);
    }

    public Point transform(Point p)
    {
        return new Point(a * p.getX() + c * p.getY() + e, b * p.getX() + d * p.getY() + f);
    }

    /**
     * The bounding box of the four transformed corners.
     */
    public Rectangle transform(Rectangle rect)
    {
        Point p1 = transform(new Point(rect.getLLX(), rect.getLLY()));
        Point p2 = transform(new Point(rect.getURX(), rect.getLLY()));
        Point p3 = transform(new Point(rect.getURX(), rect.getURY()));
        Point p4 = transform(new Point(rect.getLLX(), rect.getURY()));
        return new Rectangle(
                Math.min(Math.min(p1.getX(), p2.getX()), Math.min(p3.getX(), p4.getX())),
                Math.min(Math.min(p1.getY(), p2.getY()), Math.min(p3.getY(), p4.getY())),
                Math.max(Math.max(p1.getX(), p2.getX()), Math.max(p3.getX(), p4.getX())),
                Math.max(Math.max(p1.getY(), p2.getY()), Math.max(p3.getY(), p4.getY())));
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Matrix))
        {
            return false;
        }
        Matrix m = (Matrix) obj;
        return a == m.a && b == m.b && c == m.c && d == m.d && e == m.e && f == m.f;
    }

    @Override
    public int hashCode()
    {
        return Double.hashCode(a + 0.0) ^ Integer.rotateLeft(Double.hashCode(b + 0.0), 5)
                ^ Integer.rotateLeft(Double.hashCode(c + 0.0), 10) ^ Integer.rotateLeft(Double.hashCode(d + 0.0), 15)
                ^ Integer.rotateLeft(Double.hashCode(e + 0.0), 20) ^ Integer.rotateLeft(Double.hashCode(f + 0.0), 25);
    }

    @Override
    public String toString()
    {
        return a + " " + b + " " + c + " " + d + " " + e + " " + f;
    }
}
