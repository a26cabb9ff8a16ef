package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

/**
 * An ordered pair of floats, the width and height of a rectangle.
 */
public class SizeF {

    /**
     * Never handed out itself: getEmpty returns a clone, since SizeF has setters.
     */
    private static final SizeF empty = new SizeF();

    private float width;

    private float height;

    public SizeF() {
    }

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public SizeF(SizeF size) {
        this.width = size.width;
        this.height = size.height;
    }

    public static SizeF getEmpty() {
        return empty.Clone();
    }

    /**
     * Both values exactly zero.
     */
    public boolean isEmpty() {
        return this.width == 0f && this.height == 0f;
    }

    public float getWidth() {
        return this.width;
    }

    public void setWidth(float value) {
        this.width = value;
    }

    public float getHeight() {
        return this.height;
    }

    public void setHeight(float value) {
        this.height = value;
    }

    /**
     * Compares with float ==, so a size with a NaN value is never equal.
     */
    public static boolean op_Equality(SizeF left, SizeF right) {
        return left.width == right.width && left.height == right.height;
    }

    public static boolean op_Inequality(SizeF left, SizeF right) {
        return !op_Equality(left, right);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SizeF)) {
            return false;
        }
        SizeF other = (SizeF) obj;
        return other.width == this.width && other.height == this.height;
    }

    @Override
    public int hashCode() {
        // Adding 0f turns -0f into 0f, so the hash agrees with equals.
        return Float.floatToIntBits(this.width + 0f) ^ Float.floatToIntBits(this.height + 0f) * 31;
    }

    @Override
    public String toString() {
        return "{Width=" + this.width + ", Height=" + this.height + "}";
    }

    public void CloneTo(SizeF dst) {
        dst.width = this.width;
        dst.height = this.height;
    }

    public SizeF Clone() {
        SizeF dst = new SizeF();
        CloneTo(dst);
        return dst;
    }

    @Override
    public Object clone() {
        return Clone();
    }
}
