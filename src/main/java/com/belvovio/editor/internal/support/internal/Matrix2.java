package com.belvovio.editor.internal.support.internal;

/**
 * A 3-D vector of the layout engine's 3-D shape renderer (normals, light directions): x, y and
 * z, with the dot and cross products. normalize works in place.
 */
public final class Matrix2 {

    private double x;
    private double y;
    private double z;

    /** The zero vector. */
    public Matrix2() {
    }

    public Matrix2(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The vector from one point to another (to - from). */
    public Matrix2(ColorSource from, ColorSource to) {
        this(to.getX() - from.getX(), to.getY() - from.getY(), to.getZ() - from.getZ());
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /** The length of the vector. */
    public double magnitude() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    /** Scales this vector to length 1 (a zero vector becomes NaN, as dividing by 0 gives). */
    public void normalize() {
        double length = magnitude();
        x /= length;
        y /= length;
        z /= length;
    }

    public double dot(Matrix2 other) {
        return x * other.x + y * other.y + z * other.z;
    }

    /** The cross product this x other. */
    public Matrix2 cross(Matrix2 other) {
        return new Matrix2(y * other.z - z * other.y, z * other.x - x * other.z, x * other.y - y * other.x);
    }

    public Matrix2 getCross(Matrix2 other) {
        return cross(other);
    }

    /** this - other. */
    public Matrix2 subtract(Matrix2 other) {
        return new Matrix2(x - other.x, y - other.y, z - other.z);
    }

    /** True when the angle between the two vectors is below 90 degrees (positive dot product). */
    public boolean isSameDirection(Matrix2 other) {
        return dot(other) > 0;
    }
}
