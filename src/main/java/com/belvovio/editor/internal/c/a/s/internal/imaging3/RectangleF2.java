package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Describes the location of a corresponding rectangle.
 */
@Attribute2

public class RectangleF2 extends com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase {

    private static final RectangleF2 empty = new RectangleF2();

    /**
     * Initializes a new instance of the  class.
     */
    public RectangleF2() {
    }

    /**
     * Initializes a new instance of the  class.
     *
     * @param x      X
     * @param y      Y
     * @param width  Width
     * @param height Height.
     */
    public RectangleF2(float x, float y, float width, float height) {
        // No validation is done; negative width or height is stored as given.
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    private float x;

    /**
     * Gets the x-coordinate.
     *
     * @return The x-coordinate.
     */
    public float getX() {
        return x;
    }

    /**
     * Sets the x-coordinate.
     *
     * @param value The x-coordinate.
     */
    public void setX(float value) {
        this.x = value;
    }

    private float y;

    /**
     * Gets the y-coordinate.
     *
     * @return The y-coordinate.
     */
    public float getY() {
        return y;
    }

    /**
     * Sets the y-coordinate.
     *
     * @param value The y-coordinate.
     */
    public void setY(float value) {
        this.y = value;
    }

    private float width;

    /**
     * Gets the Width.
     *
     * @return Width.
     */
    public float getWidth() {
        return width;
    }

    /**
     * Sets the Width.
     *
     * @param value Width.
     */
    public void setWidth(float value) {
        this.width = value;
    }

    private float height;

    /**
     * Gets the Height.
     *
     * @return Height.
     */
    public float getHeight() {
        return height;
    }

    /**
     * Sets the Height.
     *
     * @param value Height.
     */
    public void setHeight(float value) {
        this.height = value;
    }

    /**
     * Gets the right edge of the rectangle.
     *
     * @return Right edge.
     */
    public float getRight() {
        // A negative width gives a right edge left of x.
        return this.getX() + this.getWidth();
    }

    /**
     * Gets the bottom edge of the rectangle.
     *
     * @return Bottom edge.
     */
    public float getBottom() {
        return this.getY() + this.getHeight();
    }

    /**
     * Determines whether the specified object is equal to the current object.
     *
     * @param obj The object to compare with the current object.
     * @return true if the specified object  is equal to the current object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RectangleF2)) {
            return false;
        }

        RectangleF2 other = new RectangleF2(((RectangleF2) obj).getX(), ((RectangleF2) obj).getY(), ((RectangleF2) obj).getWidth(), ((RectangleF2) obj).getHeight());
        // Fields are compared with exact float ==, so NaN never matches. Unlike PointF2 there is
        // no type check, so a subclass with equal fields is equal.
        return other.getX() == this.getX() && other.getY() == this.getY() && other.getWidth() == this.getWidth() && other.getHeight() == this.getHeight();
    }

    /**
     * Returns the hash code for this object.
     *
     * @return A 32-bit signed integer hash code.
     */
    @Override
    public int hashCode() {
        // Each field is truncated to long. y, width and height are shifted by 13, 26 and 7 into 32
        // bits and combined with XOR. For example, (1, 1, 0, 0) gives 1 ^ 8192 = 8193. Fractions
        // are dropped, so rectangles differing only in fractions share a hash.
        return (int) ((long) this.getX() ^ ((((long) this.getY() << 13) & 0xffffffffL) | ((long) this.getY() >> 19)) ^ ((((long) this.getWidth() << 26) & 0xffffffffL) | ((long) this.getWidth() >> 6)) ^ ((((long) this.getHeight() << 7) & 0xffffffffL) | ((long) this.getHeight() >> 25)));
    }

    @Override
    public String toString() {
        // Prints all four fields using the culture from BindingContext.
        return StringHelper.format(com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext.getCulture(), "{{X={0}, Y={1}, Width={2}, Height={3}}}", new Object[]{this.x, this.y, this.width, this.height});
    }

    /**
     * Copies properties to another object.
     *
     * @param source Target object.
     */
    public void copyTo(RectangleF2 source) {
        // The parameter is the destination and must be non-null. Fields are written directly,
        // bypassing the setters.
        source.height = this.height;
        source.width = this.width;
        source.x = this.x;
        source.y = this.y;
    }

    /**
     * Returns an independent instance, so later setter calls on either object do not affect the
     * other.
     */
    public RectangleF2 copy() {
        RectangleF2 result = new RectangleF2();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException unless target is a RectangleF2.
        this.copyTo((RectangleF2) target);
    }
}
