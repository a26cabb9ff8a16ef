package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.math;

/**
 * A point or direction of a CAD model in homogeneous coordinates (x, y, z, w): the entities read
 * their positions, axes and directions into it. w is 1 unless given; distance uses x, y and z only.
 */
public class Matrix2 {
    private double x;
    private double y;
    private double z;
    private double w;

    public Matrix2() {
        this(0, 0, 0, 1);
    }

    public Matrix2(double x, double y, double z) {
        this(x, y, z, 1);
    }

    public Matrix2(double x, double y, double z, double w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public double getX() {
        return x;
    }

    public void setX(double value) {
        x = value;
    }

    public double getY() {
        return y;
    }

    public void setY(double value) {
        y = value;
    }

    public double getZ() {
        return z;
    }

    public void setZ(double value) {
        z = value;
    }

    /**
     * Euclidean distance of the two points in space; for example (0,0,0) to (3,4,0) gives 5.
     */
    public static double distance(Matrix2 a, Matrix2 b) {
        double dx = a.x - b.x;
        double dy = a.y - b.y;
        double dz = a.z - b.z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * The cross product a x b of the two vectors (x, y, z).
     */
    public static Matrix2 crossProduct(Matrix2 a, Matrix2 b) {
        return new Matrix2(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
    }

    /**
     * True when both are null or all four coordinates are equal.
     */
    public static boolean areEqual(Matrix2 a, Matrix2 b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The same test as areEqual.
     */
    public static boolean equalMatrices(Matrix2 a, Matrix2 b) {
        return areEqual(a, b);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Matrix2)) {
            return false;
        }
        Matrix2 other = (Matrix2) obj;
        return Double.compare(x, other.x) == 0 && Double.compare(y, other.y) == 0
                && Double.compare(z, other.z) == 0 && Double.compare(w, other.w) == 0;
    }

    @Override
    public int hashCode() {
        int hash = Double.hashCode(x);
        hash = 31 * hash + Double.hashCode(y);
        hash = 31 * hash + Double.hashCode(z);
        return 31 * hash + Double.hashCode(w);
    }
}
