package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

/**
 * An ordered pair of integers, the width and height of a rectangle: the integer counterpart of
 * {@link SizeF}.
 */
public class Size {

    /**
     * Never handed out itself: getEmpty returns a clone, since Size has setters.
     */
    private static final Size empty = new Size();

    private int width;

    private int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Size(Point pt) {
        this.width = pt.getX();
        this.height = pt.getY();
    }

    public static Size getEmpty() {
        return empty.Clone();
    }

    /**
     * Both values zero; 0 x 5 is not empty.
     */
    public boolean isEmpty() {
        return this.width == 0 && this.height == 0;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public static SizeF to_SizeF(Size sz) {
        return new SizeF(sz.getWidth(), sz.getHeight());
    }

    /**
     * Rounds each value of a {@link SizeF} to the nearest integer, halves to even.
     */
    public static Size round(SizeF value) {
        return new Size((int) Math.rint(value.getWidth()), (int) Math.rint(value.getHeight()));
    }

    public static boolean op_Equality(Size left, Size right) {
        return left.width == right.width && left.height == right.height;
    }

    public static boolean op_Inequality(Size left, Size right) {
        return !op_Equality(left, right);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Size)) {
            return false;
        }
        Size other = (Size) obj;
        return other.width == this.width && other.height == this.height;
    }

    @Override
    public int hashCode() {
        return this.width ^ this.height;
    }

    @Override
    public String toString() {
        return "{Width=" + this.width + ", Height=" + this.height + "}";
    }

    public void CloneTo(Size dst) {
        dst.width = this.width;
        dst.height = this.height;
    }

    public Size Clone() {
        Size dst = new Size();
        CloneTo(dst);
        return dst;
    }

    @Override
    public Object clone() {
        return Clone();
    }
}
