package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.system.Struct;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Stores a set of four integers that represent the location and size of a
 * rectangle
 *
 */
public class Rectangle2 extends Struct
{
    /**
     * A single shared instance is returned by getEmpty and by intersect. Mutating it would change
     * every later result, so callers take a copy before changing it.
     */
    private static final Rectangle2 EMPTY = new Rectangle2();

    /**
     * Right and bottom are derived as left + width and top + height, and both are exclusive.
     */
    private int height, width, left, top;

    /**
     * Initializes a new instance of the Rectangle2 class.
     */
    public Rectangle2()
    {
    }

    /**
     * Initializes a new instance of the Rectangle2 class.
     *
     * @param x The x.
     * @param y The y.
     * @param width The width.
     * @param height The height.
     */
    public Rectangle2(int x, int y, int width, int height)
    {
        this.left = x;
        this.top = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Create a new Rectangle2 instance using a location and a size.
     *
     * @param location two dimensional point.
     * @param size two dimensional size.
     */
    public Rectangle2(Point2 location, Size2 size)
    {
        this.left = location.getX();
        this.top = location.getY();
        this.width = size.getWidth();
        this.height = size.getHeight();
    }

    /**
     * Gets the empty image size rectangle.
     *
     * @return Image size empty rectangle.
     */
    public static Rectangle2 getEmpty()
    {
        // This is the shared instance, not a copy.
        return EMPTY;
    }

    /**
     * Gets the location.
     *
     * @return The location.
     */
    public Point2 getLocation()
    {
        // Each call returns a new point, so changing it does not move the rectangle.
        return new Point2(this.getX(), this.getY());
    }

    /**
     * Gets the x.
     *
     * @return The x.
     */
    public int getX()
    {
        return left;
    }

    /**
     * Sets the x.
     *
     * @param value The x.
     */
    public void setX(int value)
    {
        // setX moves the rectangle and keeps the width. setLeft keeps the right edge instead.
        this.left = value;
    }

    /**
     * Gets the y.
     *
     * @return The y.
     */
    public int getY()
    {
        return top;
    }

    /**
     * Sets the y.
     *
     * @param value The y.
     */
    public void setY(int value)
    {
        this.top = value;
    }

    /**
     * Gets the width.
     *
     * @return The width.
     */
    public int getWidth()
    {
        return this.width;
    }

    /**
     * Sets the width.
     *
     * @param value The width.
     */
    public void setWidth(int value)
    {
        this.width = value;
    }

    /**
     * Gets the height.
     *
     * @return The height.
     */
    public int getHeight()
    {
        return this.height;
    }

    /**
     * Sets the height.
     *
     * @param value The height.
     */
    public void setHeight(int value)
    {
        this.height = value;
    }

    /**
     * Gets the left.
     *
     * @return The left.
     */
    public int getLeft()
    {
        return this.left;
    }

    /**
     * Sets the left.
     *
     * @param value The left.
     */
    public void setLeft(int value)
    {
        // The right edge stays fixed. Example: left 10, width 20 (right 30), then setLeft(15)
        // gives width 15, right still 30. A value past the right edge makes the width negative.
        int delta = value - this.left;
        this.left = value;
        this.width -= delta;
    }

    /**
     * Gets the top.
     *
     * @return The top.
     */
    public int getTop()
    {
        return this.top;
    }

    /**
     * Sets the top.
     *
     * @param value The top.
     */
    public void setTop(int value)
    {
        // The bottom edge stays fixed, so height shrinks or grows by the shift of top.
        int delta = value - this.top;
        this.top = value;
        this.height -= delta;
    }

    /**
     * Gets the right.
     *
     * @return The right.
     */
    public int getRight()
    {
        return this.getX() + this.getWidth();
    }

    /**
     * Sets the right.
     *
     * @param value The right.
     */
    public void setRight(int value)
    {
        // Left stays fixed and only width changes. Example: x 10, width 20, setRight(25) gives
        // width 15.
        int delta = value - this.getRight();
        this.width += delta;
    }

    /**
     * Gets the bottom.
     *
     * @return The bottom.
     */
    public int getBottom()
    {
        return this.getY() + this.getHeight();
    }

    /**
     * Sets the bottom.
     *
     * @param value The bottom.
     */
    public void setBottom(int value)
    {
        // Top stays fixed and only height changes.
        int delta = value - this.getBottom();
        this.height += delta;
    }

    /**
     * Gets a value indicating whether this instance is empty.
     *
     * @return <c>true</c> if this instance is empty; otherwise,
     * <c>false</c>.
     */
    public boolean isEmpty()
    {
        // True only when all four fields are zero. A zero-size rectangle at (5, 5) is not empty.
        return this.height == 0 && this.width == 0 && this.left == 0 && this.top
                == 0;
    }

    /**
     * Returns the intersection between two rectangles.
     *
     * @param a The left hand rectangle.
     * @param b The right hand rectangle.
     * @return Intersection of two rectangles.
     */
    public static Rectangle2 intersect(Rectangle2 a, Rectangle2 b)
    {
        int left = MathHelper.max(a.getX(), b.getX());
        int right = MathHelper.min(a.getX() + a.getWidth(), b.getX() + b.getWidth());
        int top = MathHelper.max(a.getY(), b.getY());
        int bottom = MathHelper.min(a.getY() + a.getHeight(), b.getY() + b.getHeight());
        // Rectangles that only touch give a zero-width or zero-height result, not Empty. Example:
        // (0,0,10,10) and (10,0,5,5) give (10,0,0,5).
        if(right < left || bottom < top)
            return Rectangle2.getEmpty();

        return new Rectangle2(left, top, right - left, bottom - top);
    }

    /**
     * Determines whether areas of two rectangles are equal.
     *
     * @param a The left hand rectangle.
     * @param b The right hand rectangle.
     * @return Flag indicating whether areas of two rectangles are equal.
     */
    public static boolean areEqual(Rectangle2 a, Rectangle2 b)
    {
        // The same field-by-field test as equals, in static form.
        return a.getX() == b.getX() && a.getY() == b.getY() && a.getWidth() == b.getWidth() && a.getHeight() == b
                .getHeight();
    }

    /**
     * Creates a new Rectangle2 instance using left, top, right, bottom
     * coordinates.
     *
     * @param left Image left component.
     * @param top Image top component.
     * @param right Image right component.
     * @param bottom Image bottom component.
     * @return Image size rectangle.
     */
    public static Rectangle2 fromLTRB(int left, int top, int right, int bottom)
    {
        // The corners are not reordered, so right below left gives a negative width.
        return new Rectangle2(left, top, right - left, bottom - top);
    }

    /**
     * Determines whether a point lies within area of rectangle.
     *
     * @param x X component of point.
     * @param y Y component of point.
     * @return Containment check result.
     */
    public boolean contains(int x, int y)
    {
        // Half-open: left and top are inside, right and bottom are outside. (0,0,10,10) contains
        // (9,9) but not (10,0).
        return this.getX() <= x && x < this.getX() + this.getWidth() && this.getY() <= y && y < this.getY() + this.getHeight();
    }

    /**
     * Checks whether two rectangles intersect.
     *
     * @param rect One of compared rectangles.
     * @return Result of intersection test.
     */
    public boolean intersectsWith(Rectangle2 rect)
    {
        // Strict comparisons, so rectangles that only share an edge do not intersect.
        return (rect.getX() < this.getX() + this.getWidth()) && (this.getX() < (rect.getX() + rect.getWidth())) && (rect.getY() < this.getY() + this.getHeight()) && (this.getY() < rect.getY() + rect.getHeight());
    }

    /**
     * Moves the rectangle by the specified amount.
     *
     * @param point The distance to move the rectangle.
     */
    public void offset(Point2 point)
    {
        this.offsetBy(point.getX(), point.getY());
    }

    /**
     * Moves the rectangle by the specified amount.
     *
     * @param x The amount to move the rectangle horizontally.
     * @param y The amount to move the rectangle vertically.
     */
    public void offsetBy(int x, int y)
    {
        // Goes through setX and setY, so the size is unchanged.
        this.setX(this.getX() + x);
        this.setY(this.getY() + y);
    }

    /**
     * Determines whether the specified is equal to this instance.
     *
     * @param obj The value to compare.
     * @return true if objects are equal.
     */
    @Override public boolean equals(Object obj)
    {
        // Null and other types compare unequal.
        if (!(obj instanceof Rectangle2))
            return false;

        Rectangle2 rect = (Rectangle2) obj;
        return rect.getX() == this.getX() && rect.getY() == this.getY() && rect.getWidth() == this.getWidth() && rect.getHeight() == this.getHeight();
    }

    /**
     * Returns the hash code for this instance.
     *
     * @return A 32-bit signed integer that is the hash code for this instance.
     */
    @Override public int hashCode()
    {
        // Uses the same four fields as equals, so equal rectangles give equal hash codes.
        return this.getX() ^ (this.getY() << 13 | this.getY() >> 0x13) ^ (this.getWidth() << 0x1a | this.getWidth() >> 6) ^ (this.getHeight() << 7 | this.getHeight() >> 0x19);
    }

    /**
     * Converts this Rectangle2 structure to a human-readable string.
     *
     * @return A string that contains the left, top, width, and height values
     * for the this instance.
     */
    @Override public String toString()
    {
        return StringHelper.format("{{X={0}, Y={1}, Width={2}, Height={3}}}", left, top, width, height);
    }

    /**
     * Copies values from another rectangle.
     *
     * @param other Target rectangle.
     */
    public void copyTo(Rectangle2 other)
    {
        // Raw fields are copied directly, so the setLeft and setTop edge adjustments are not
        // applied.
        other.height = this.height;
        other.width = this.width;
        other.left = this.left;
        other.top = this.top;
    }

    /**
     * Returns a new instance of same rectangle.
     *
     * @return Cloned rectangle.
     */
    public Rectangle2 copy()
    {
        // A fresh instance. Callers copy before passing a rectangle on, so callees cannot change
        // the original.
        Rectangle2 other = new Rectangle2();
        copyTo(other);
        return other;
    }
    
    /**
     * Clones this instance.
     */
    @Override
    public Object clone() {
        // Both clone spellings return the same independent copy.
        return copy();
    }
    
    
    @Override
    public Object Clone() {
        return copy();
    }
}
