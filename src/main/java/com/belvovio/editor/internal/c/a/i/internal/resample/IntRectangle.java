package com.belvovio.editor.internal.c.a.i.internal.resample;

/**
 * An integer rectangle: location (x, y) and size (width, height), the rectangle of the
 * {@link Point2} and {@link Size2} of this package. Right and bottom are derived, never stored.
 */
public class IntRectangle {

    private int x;
    private int y;
    private int width;
    private int height;

    public IntRectangle() {
    }

    public IntRectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public IntRectangle(Point2 location, Size2 size) {
        this(location.getXCoord(), location.getYCoord(), size.getWidth(), size.getHeight());
    }

    /**
     * A new empty rectangle each call, so callers may change it.
     */
    public static IntRectangle getEmpty() {
        return new IntRectangle();
    }

    public static IntRectangle fromLeftTopRightBottom(int left, int top, int right, int bottom) {
        return new IntRectangle(left, top, right - left, bottom - top);
    }

    public int getX() {
        return x;
    }

    public void setX(int value) {
        x = value;
    }

    public int getY() {
        return y;
    }

    public void setY(int value) {
        y = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    /**
     * Moves the left edge to the value; the right edge stays where it was.
     */
    public void setLeft(int value) {
        this.setWidth(this.getX() + this.getWidth() - value);
        this.setX(value);
    }

    /**
     * Moves the top edge to the value; the bottom edge stays where it was.
     */
    public void setTop(int value) {
        this.setHeight(this.getY() + this.getHeight() - value);
        this.setY(value);
    }

    /**
     * Moves the right edge to the value; the left edge stays where it was.
     */
    public void setRight(int value) {
        this.setWidth(value - this.getX());
    }

    /**
     * Moves the bottom edge to the value; the top edge stays where it was.
     */
    public void setBottom(int value) {
        this.setHeight(value - this.getY());
    }

    public int getLeft() {
        return x;
    }

    public int getTop() {
        return y;
    }

    public int getRight() {
        return x + width;
    }

    public int getBottom() {
        return y + height;
    }

    public Point2 getLocation() {
        return new Point2(x, y);
    }

    public Size2 getSize() {
        return new Size2(width, height);
    }

    /**
     * True only when all four values are zero; a zero-size rectangle away from the origin is not
     * empty.
     */
    public boolean isEmpty() {
        return x == 0 && y == 0 && width == 0 && height == 0;
    }

    /**
     * Left and top edges are inside, right and bottom edges are not.
     */
    public boolean contains(int px, int py) {
        return x <= px && px < x + width && y <= py && py < y + height;
    }

    public boolean contains(Point2 pt) {
        return contains(pt.getXCoord(), pt.getYCoord());
    }

    public void offset(int dx, int dy) {
        x += dx;
        y += dy;
    }

    /**
     * The overlap of both. Rectangles that only touch give a zero-width or zero-height result;
     * a real gap gives the empty rectangle.
     */
    public static IntRectangle intersect(IntRectangle a, IntRectangle b) {
        int left = Math.max(a.x, b.x);
        int right = Math.min(a.x + a.width, b.x + b.width);
        int top = Math.max(a.y, b.y);
        int bottom = Math.min(a.y + a.height, b.y + b.height);
        if (right >= left && bottom >= top) {
            return new IntRectangle(left, top, right - left, bottom - top);
        }
        return new IntRectangle();
    }

    /**
     * Replaces this rectangle with its overlap with rect.
     */
    public void intersect(IntRectangle rect) {
        intersect(rect, this).CloneTo(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntRectangle)) {
            return false;
        }
        IntRectangle other = (IntRectangle) obj;
        return other.x == x && other.y == y && other.width == width && other.height == height;
    }

    @Override
    public int hashCode() {
        return x ^ Integer.rotateLeft(y, 13) ^ Integer.rotateLeft(width, 26) ^ Integer.rotateLeft(height, 7);
    }

    @Override
    public String toString() {
        return "{X=" + x + ",Y=" + y + ",Width=" + width + ",Height=" + height + "}";
    }

    public void CloneTo(IntRectangle dest) {
        dest.x = x;
        dest.y = y;
        dest.width = width;
        dest.height = height;
    }

    public IntRectangle Clone() {
        IntRectangle dest = new IntRectangle();
        CloneTo(dest);
        return dest;
    }

    public IntRectangle copy() {
        return Clone();
    }
}
