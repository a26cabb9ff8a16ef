package com.belvovio.editor.internal.support.internal;

import java.awt.Rectangle;

/**
 * An integer rectangle of the layout engine (the .NET System.Drawing.Rectangle): left, top, width
 * and height, with right and bottom exclusive. A packed point or size holds x (width) in the low
 * 32 bits and y (height) in the high 32 bits.
 */
public final class CellRange {

    /** The rectangle with all four values 0. */
    public static final CellRange EMPTY = new CellRange(0, 0, 0, 0);

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    /** The empty rectangle. */
    public CellRange() {
        this(0, 0, 0, 0);
    }

    public CellRange(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** From a packed location and a packed size. */
    public CellRange(long packedLocation, long packedSize) {
        this((int) packedLocation, (int) (packedLocation >> 32), (int) packedSize, (int) (packedSize >> 32));
    }

    /** From the four edges; right and bottom are exclusive. */
    public static CellRange create(int left, int top, int right, int bottom) {
        return new CellRange(left, top, right - left, bottom - top);
    }

    /** The same rectangle as a java.awt.Rectangle. */
    public static Rectangle toRectangle(CellRange range) {
        return new Rectangle(range.x, range.y, range.width, range.height);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getLeft() {
        return x;
    }

    public int getTop() {
        return y;
    }

    /** The top-left corner packed: x in the low 32 bits, y in the high 32 bits. */
    public long getAnchor() {
        return (long) y << 32 | x & 0xFFFFFFFFL;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRight() {
        return x + width;
    }

    public int getBottom() {
        return y + height;
    }

    public int getLeftEdge() {
        return getLeft();
    }

    public int getTopEdge() {
        return getTop();
    }

    public int getRightEdge() {
        return getRight();
    }

    public int getBottomEdge() {
        return getBottom();
    }

    /** The bottom, which lies just below the last row of the rectangle. */
    public int getBottomExclusive() {
        return getBottom();
    }

    /** Horizontal centre, rounded towards zero like integer division. */
    public int getCenterX() {
        return x + width / 2;
    }

    /** Vertical centre, rounded towards zero like integer division. */
    public int getCenterY() {
        return y + height / 2;
    }

    /** True when all four values are 0. */
    public boolean isEmpty() {
        return x == 0 && y == 0 && width == 0 && height == 0;
    }

    /** True when rect lies wholly inside this rectangle. */
    public boolean contains(CellRange rect) {
        return x <= rect.x && rect.x + rect.width <= x + width && y <= rect.y && rect.y + rect.height <= y + height;
    }

    /** True when the two rectangles share some area. */
    public boolean intersectsWith(CellRange rect) {
        return rect.x < x + width && x < rect.x + rect.width && rect.y < y + height && y < rect.y + rect.height;
    }

    public boolean intersects(CellRange rect) {
        return intersectsWith(rect);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CellRange)) {
            return false;
        }
        CellRange other = (CellRange) obj;
        return x == other.x && y == other.y && width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return x ^ (y << 13 | y >>> 19) ^ (width << 26 | width >>> 6) ^ (height << 7 | height >>> 25);
    }

    @Override
    public String toString() {
        return "{X=" + x + ",Y=" + y + ",Width=" + width + ",Height=" + height + "}";
    }
}
