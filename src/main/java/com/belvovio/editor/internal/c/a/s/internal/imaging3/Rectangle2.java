package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Describes the location of a corresponding rectangle.
 */
@Attribute2

public class Rectangle2 extends com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase {

    /**
     * Returns empty Rectangle.
     */
    public static Rectangle2 getEmpty() {
        // Every call returns the same shared instance, which intersect also returns when there is
        // no overlap. Setters called on it change it for every holder.
        return empty;
    }

    private static final Rectangle2 empty = new Rectangle2();

    /**
     * Initializes a new instance of the  class.
     */
    public Rectangle2() {
    }

    /**
     * Initializes a new instance of the  class.
     *
     * @param x      X
     * @param y      Y
     * @param width  Width
     * @param height Height.
     */
    public Rectangle2(int x, int y, int width, int height) {
        // No validation is done; negative width or height is stored as given.
        int num = x;
        this.x = num;
        int num2 = y;
        this.y = num2;
        int num3 = width;
        this.width = num3;
        int num4 = height;
        this.height = num4;
    }

    /**
     * Initializes a new instance of the  class.
     *
     * @param location Location.
     * @param size     Size.
     */
    public Rectangle2(Point2 location, Size2 size) {
        // Both location and size must be non-null.
        this(location.getX(), location.getY(), size.getWidth(), size.getHeight());
    }

    /**
     * Gets the Location of the Rectangle.
     *
     * @return Point.
     */
    public Point2 getLocation() {
        // Returns a new point, so changing it does not move the rectangle.
        return new Point2(this.getX(), this.getY());
    }

    private int x;

    /**
     * Gets the x-coordinate of the Rectangle.
     *
     * @return Int32.
     */
    public int getX() {
        return x;
    }

    /**
     * Sets the x-coordinate of the Rectangle.
     *
     * @param value Int32.
     */
    public void setX(int value) {
        this.x = value;
    }

    private int y;

    /**
     * Gets the y-coordinate of the Rectangle.
     *
     * @return Int32.
     */
    public int getY() {
        return y;
    }

    /**
     * Sets the height for the rectangle.
     *
     * @param value Int32.
     */
    public void setHeight(int value) {
        this.height = value;
    }

    /**
     * Sets the y-coordinate of the Rectangle.
     *
     * @param value Int32.
     */
    public void setY(int value) {
        this.y = value;
    }

    private int width;

    /**
     * Gets the width for the Rectangle.
     *
     * @return Int32.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Sets the width for the Rectangle.
     *
     * @param value Int32.
     */
    public void setWidth(int value) {
        this.width = value;
    }

    private int height;

    /**
     * Gets the height for the rectangle.
     *
     * @return Int32.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets the left edge, keeping the right edge in place.
     *
     * @param value Value.
     */
    public void setLeft(int value) {
        // Keeps the right edge fixed. For example, x=10 and width=20 (right 30) with setLeft(15)
        // give x=15 and width=15. A value past the right edge makes width negative.
        int num = value - this.x;
        this.x = value;
        width -= num;
    }

    public int getLeft() {
        return x;
    }

    /**
     * Sets the ending horizontal position.
     *
     * @param value Right position.
     */
    public void setRight(int value) {
        // Keeps x fixed and changes only width. Right 30 with setRight(25) reduces width by 5.
        int num = value - this.getRight();
        width += num;
    }

    public int getRight() {
        return this.getX() + this.getWidth();
    }

    /**
     * Sets The top position.
     *
     * @param value Int32.
     */
    public void setTop(int value) {
        // Keeps the bottom edge fixed by shrinking or growing height by the same amount y moved.
        int num = value - this.y;
        this.y = value;
        height -= num;
    }

    public int getTop() {
        return y;
    }

    /**
     * Sets the bottom.
     *
     * @param value Int32.
     */
    public void setBottom(int value) {
        // Keeps y fixed and changes only height.
        int num = value - this.getBottom();
        height += num;
    }

    public int getBottom() {
        return this.getY() + this.getHeight();
    }

    /**
     * Gets a value indicating whether this Rectangle is empty.
     *
     * @return Boolean.
     */
    public boolean isEmpty() {
        // All four fields must be zero. A zero-size rectangle at (5, 5) is not empty.
        return height == 0 && width == 0 && this.x == 0 && y == 0;
    }

    /**
     * Returns intersection of two rectangles.
     *
     * @param left  Allows to calculate the intersection left.
     * @param right Allows to calculate the intersection right.
     * @return Rectangle.
     */
    public static Rectangle2 intersect(Rectangle2 left, Rectangle2 right) {
        // For example, (0,0,10,10) and (5,5,10,10) intersect to (5,5,5,5). Edge sums use int
        // arithmetic, so huge coordinates can wrap.
        int x1 = MathHelper.max(left.getX(), right.getX());
        int x2 = MathHelper.min(left.getX() + left.getWidth(), right.getX() + right.getWidth());
        int y1 = MathHelper.max(left.getY(), right.getY());
        int y2 = MathHelper.min(left.getY() + left.getHeight(), right.getY() + right.getHeight());

        // Rectangles that only touch (x2 == x1) give a zero-width result rather than the shared
        // empty instance.
        if (x2 >= x1 && y2 >= y1) {
            return new Rectangle2(x1, y1, (x2 - x1), (y2 - y1));
        } else {
            return Rectangle2.empty;
        }
    }

    /**
     * Tests whether two Rectangle objects have equal location and size.
     *
     * @param left  Rectangle.
     * @param right Rectangle.
     * @return Boolean.
     */
    public static boolean areEqual(Rectangle2 left, Rectangle2 right) {
        // Both arguments must be non-null. Unlike equals, this takes no object argument and
        // performs no type check.
        return left.getX() == right.getX() && left.getY() == right.getY() && left.getWidth() == right.getWidth() && left.getHeight() == right.getHeight();
    }

    /**
     * Create new Rectangle from the given ends of specified axes.
     *
     * @param left   Left
     * @param top    Top
     * @param right  Right
     * @param bottom Bottom.
     * @return Rectangle.
     */
    public static Rectangle2 fromLTRB(int left, int top, int right, int bottom) {
        // For example, fromLTRB(2, 3, 10, 7) gives (2, 3, 8, 4). Reversed edges give negative
        // sizes and are not rejected.
        return new Rectangle2(left, top, (right - left), (bottom - top));
    }

    /**
     * Offsets this Rectangle by the coordinates of the given point.
     *
     * @param value Point.
     */
    public void setLocation(Point2 value) {
        offset(value.getX(), value.getY());
    }

    /**
     * Offsets this Rectangle.
     *
     * @param x X
     * @param y Y.
     */
    public void offset(int x, int y) {
        this.setX(this.getX() + x);
        this.setY(this.getY() + y);
    }

    /**
     * Determines whether the specified object is equal to the current object.
     *
     * @param obj The object to compare with the current object.
     * @return true if the specified object  is equal to the current object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Rectangle2)) {
            return false;
        }

        Rectangle2 other = new Rectangle2(((Rectangle2) obj).x, ((Rectangle2) obj).y, ((Rectangle2) obj).width, ((Rectangle2) obj).height);
        // A subclass instance with equal fields counts as equal.
        return other.getX() == this.getX() && other.getY() == this.getY() && other.getWidth() == this.getWidth() && other.getHeight() == this.getHeight();
    }

    /**
     * Returns the hash code for this object.
     *
     * @return A 32-bit signed integer hash code.
     */
    @Override
    public int hashCode() {
        // Mixes y, width and height shifted by 13/19, 26/6 and 7/25 bits before XOR, so equal
        // fields do not cancel. For example, (1, 1, 0, 0) gives 8193.
        return this.getX() ^ ((this.getY() << 13) | (this.getY() >> 19)) ^ ((this.getWidth() << 26) | (this.getWidth() >> 6)) ^ ((this.getHeight() << 7) | (this.getHeight() >> 25));
    }

    @Override
    public String toString() {
        return StringHelper.format(com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext.getCulture(), "{{X={0}, Y={1}, Width={2}, Height={3}}}", new Object[]{x, y, width, height});
    }

    /**
     * Copies properties to another object.
     *
     * @param source Target object.
     */
    public void copyTo(Rectangle2 source) {
        // The parameter is the destination and must be non-null.
        source.height = height;
        source.width = width;
        source.x = x;
        source.y = y;
    }

    public Rectangle2 copy() {
        Rectangle2 result = new Rectangle2();
        copyTo(result);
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
        // Throws ClassCastException unless target is a Rectangle2.
        this.copyTo((Rectangle2) target);
    }
}
