/*
 * Mutable integer rectangle that stores only x, y, width and height and works out right and bottom
 * from them on each call. intersect changes the receiver in place, while the static factories and
 * round build new instances. Conversions run to and from java.awt.Rectangle, and from the float
 * Rectangle2 by rounding. equals and hashCode compare all four fields, so instances used as map
 * keys must not be changed afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

/**
 * A rectangle of ints: location (x, y) and size (width, height), the integer twin of Rectangle2.
 * Right and bottom are derived, never stored.
 */
public final class Rectangle3 implements Cloneable
{
    /**
     * Shared by every caller: take copy() before changing it.
     */
    public static final Rectangle3 EMPTY = new Rectangle3();

    /**
     * Width and height are never checked, so negative sizes are kept as given.
     */
    private int x;
    private int y;
    private int width;
    private int height;

    public Rectangle3()
    {
    }

    public Rectangle3(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static Rectangle3 fromLTRB(int left, int top, int right, int bottom)
    {
        // Width and height are differences of the edges: fromLTRB(10, 20, 50, 80) gives x 10, y
        // 20, width 40, height 60.
        return new Rectangle3(left, top, right - left, bottom - top);
    }

    /**
     * Same as fromLTRB.
     */
    public static Rectangle3 of(int left, int top, int right, int bottom)
    {
        return fromLTRB(left, top, right, bottom);
    }

    /**
     * Rectangle.Round: each of x, y, width and height rounded to the nearest int.
     */
    public static Rectangle3 round(Rectangle2 value)
    {
        // Each value is rounded on its own, with halves going up, so the edges can shift: x 0.5
        // and width 0.5 become x 1 and width 1, giving a right edge of 2 where the float right was
        // 1.0.
        return new Rectangle3(Math.round(value.getX()), Math.round(value.getY()), Math.round(value.getWidth()),
                Math.round(value.getHeight()));
    }

    public int getX()
    {
        return x;
    }

    public void setX(int value)
    {
        x = value;
    }

    public int getY()
    {
        return y;
    }

    public void setY(int value)
    {
        y = value;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int value)
    {
        width = value;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int value)
    {
        height = value;
    }

    public void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public int getLeft()
    {
        return x;
    }

    public int getTop()
    {
        return y;
    }

    public int getRight()
    {
        return x + width;
    }

    public int getBottom()
    {
        return y + height;
    }

    public int left()
    {
        return getLeft();
    }

    public int top()
    {
        return getTop();
    }

    public int right()
    {
        return getRight();
    }

    public int bottom()
    {
        return getBottom();
    }

    /**
     * Rectangle.IsEmpty: all four values are zero.
     */
    public boolean isEmpty()
    {
        // Only the all-zero rectangle counts, so (5, 5, 0, 0) and negative sizes are not empty.
        return x == 0 && y == 0 && width == 0 && height == 0;
    }

    /**
     * Rectangle.Intersect: this becomes its overlap with other, or EMPTY's values when they do not
     * overlap.
     */
    public void intersect(Rectangle3 other)
    {
        int left = Math.max(x, other.x);
        int right = Math.min(x + width, other.x + other.width);
        int top = Math.max(y, other.y);
        int bottom = Math.min(y + height, other.y + other.height);
        // Because >= is used, touching rectangles overlap with zero size: (0,0,10,10) and
        // (10,0,5,5) give (10, 0, 0, 5).
        if (right >= left && bottom >= top)
        {
            x = left;
            y = top;
            width = right - left;
            height = bottom - top;
        }
        else
        {
            // Zeroing all four fields makes isEmpty return true afterwards.
            x = y = width = height = 0;
        }
    }

    /**
     * Rectangle.Contains: the point lies inside; the right and bottom edges are outside.
     */
    public boolean contains(int px, int py)
    {
        // (0,0,10,10) contains (9, 9) but not (10, 0), and a rectangle of zero or negative size
        // contains no point.
        return x <= px && px < x + width && y <= py && py < y + height;
    }

    /**
     * Rectangle.Contains: the other rectangle lies entirely inside this one.
     */
    public boolean contains(Rectangle3 rect)
    {
        // Shared edges count as inside, so a rectangle contains an equal one.
        return x <= rect.x && rect.x + rect.width <= x + width && y <= rect.y && rect.y + rect.height <= y + height;
    }

    public static java.awt.Rectangle toAwtRectangle(Rectangle3 value)
    {
        return new java.awt.Rectangle(value.x, value.y, value.width, value.height);
    }

    public static Rectangle3 fromRectangle(java.awt.Rectangle value)
    {
        return new Rectangle3(value.x, value.y, value.width, value.height);
    }

    public Rectangle3 copy()
    {
        return new Rectangle3(x, y, width, height);
    }

    public void copyTo(Rectangle3 dest)
    {
        dest.x = x;
        dest.y = y;
        dest.width = width;
        dest.height = height;
    }

    public void cloneTo(Rectangle3 dest)
    {
        copyTo(dest);
    }

    public Object deepClone()
    {
        return copy();
    }

    @Override
    public Rectangle3 clone()
    {
        return copy();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Rectangle3))
        {
            return false;
        }
        Rectangle3 other = (Rectangle3) obj;
        return x == other.x && y == other.y && width == other.width && height == other.height;
    }

    @Override
    public int hashCode()
    {
        // Each field is rotated by a different amount so swapped values hash apart: x 1, y 2 gives
        // 1 ^ 16384 = 16385, while x 2, y 1 gives 2 ^ 8192 = 8194.
        return x ^ Integer.rotateLeft(y, 13) ^ Integer.rotateLeft(width, 26) ^ Integer.rotateLeft(height, 7);
    }

    @Override
    public String toString()
    {
        return "{X=" + x + ",Y=" + y + ",Width=" + width + ",Height=" + height + "}";
    }
}
