/*
 * Holds a rectangle as an origin plus a size, and derives the right and bottom edges by adding the
 * size to the origin. The static factories build rectangles from edges, and union takes the outer
 * edge on each side. Equality and hashing both work on the exact float bits of the four fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

/**
 * A rectangle of float coordinates held by value: copyTo writes this rectangle's fields into
 * another one, and copy, duplicate and deepClone return an independent instance.
 */
public class Geometry {

    private float x;
    private float y;
    private float width;
    private float height;

    public Geometry() {
    }

    public Geometry(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public void setX(float value) {
        x = value;
    }

    public float getY() {
        return y;
    }

    public void setY(float value) {
        y = value;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        width = value;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float value) {
        height = value;
    }

    // a to d set the fields in stream order: x, y, width, height.
    public void a(float value) {
        setX(value);
    }

    public void b(float value) {
        setY(value);
    }

    public void c(float value) {
        setWidth(value);
    }

    public void d(float value) {
        setHeight(value);
    }

    public float getLeft() {
        return x;
    }

    public float getTop() {
        return y;
    }

    public float getRight() {
        return x + width;
    }

    public float getBottom() {
        return y + height;
    }

    /** True when the width or the height is not positive. */
    public boolean isEmpty() {
        // A NaN width or height fails both comparisons, so such a rectangle is not reported as
        // empty.
        return width <= 0 || height <= 0;
    }

    /** A new rectangle at the origin with no size. */
    public static Geometry getEmpty() {
        return new Geometry();
    }

    public static Geometry fromLeftTopRightBottom(float left, float top, float right, float bottom) {
        // Size is the edge difference, so left 2 and right 5 give width 3; edges passed in reverse
        // give a negative size, which isEmpty then reports.
        return new Geometry(left, top, right - left, bottom - top);
    }

    /** The smallest rectangle that holds both. */
    public static Geometry union(Geometry a, Geometry b) {
        // Empty inputs are not skipped here, so a zero-size rectangle at the origin still pulls
        // the result's edges out to the origin.
        return fromLeftTopRightBottom(Math.min(a.getLeft(), b.getLeft()), Math.min(a.getTop(), b.getTop()),
                Math.max(a.getRight(), b.getRight()), Math.max(a.getBottom(), b.getBottom()));
    }

    public void copyTo(Geometry dest) {
        dest.x = x;
        dest.y = y;
        dest.width = width;
        dest.height = height;
    }

    public Geometry copy() {
        Geometry dest = new Geometry();
        copyTo(dest);
        return dest;
    }

    public Geometry duplicate() {
        return copy();
    }

    public Geometry deepClone() {
        return copy();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Geometry)) {
            return false;
        }
        Geometry other = (Geometry) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Float.compare(x, other.x) == 0 && Float.compare(y, other.y) == 0
                && Float.compare(width, other.width) == 0 && Float.compare(height, other.height) == 0;
    }

    @Override
    public int hashCode() {
        // floatToIntBits matches that equality, so equal rectangles get equal hashes; in most
        // cases the different rotations keep swapped field values from cancelling out.
        return Float.floatToIntBits(x) ^ Integer.rotateLeft(Float.floatToIntBits(y), 13)
                ^ Integer.rotateLeft(Float.floatToIntBits(width), 26) ^ Integer.rotateLeft(Float.floatToIntBits(height), 7);
    }

    @Override
    public String toString() {
        return "{X=" + x + ",Y=" + y + ",Width=" + width + ",Height=" + height + "}";
    }
}
