package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

/**
 * Represents an ordered pair of integer x- and y-coordinates that defines a
 * point in a two-dimensional plane.
 */
@Attribute2
public class Point2 extends CloneableBase<Point2> {

    /**
     * The doubled braces are literal braces around the two placeholders, so the point (3, -4) is
     * written as {X=3, Y=-4}.
     */
    static final String toStringFormat = "{{X={0}, Y={1}}}";
    /**
     * This shared instance is never returned directly. The class has setters, so getEmpty hands
     * out a clone instead.
     */
    private static final Point2 EMPTY = new Point2();
    private int x;
    private int y;

    /**
     * Initializes a new instance of the {@link Point2} class at the origin.
     */
    public Point2() {
    }

    /**
     * Initializes a new instance of the {@link Point2} class with the specified
     * coordinates.
     *
     * @param x The horizontal position of the point.
     * @param y The vertical position of the point.
     */
    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Initializes a new instance of the {@link Point2} class from a
     * {@link Size2}.
     *
     * @param size The size from which to create the new {@link Point2}.
     */
    public Point2(Size2 size) {
        this.x = size.getWidth();
        this.y = size.getHeight();
    }

    /**
     * Initializes a new instance of the {@link Point2} class using
     * coordinates specified by an integer value.
     *
     * @param dw A 32-bit integer that specifies the coordinates for the new
     * {@link Point2}.
     */
    public Point2(int dw) {
        // The low 16 bits give x and the high 16 bits give y. Each is cast to short so it comes
        // back signed. For dw = 0xFFFF0002, x is 2 and y is -1; without the cast y would be 65535.
        this.x = (short) Point2.lowWord(dw);
        this.y = (short) Point2.highWord(dw);
    }

    /**
     * Gets a {@link Point2} that represents the origin of a two-dimensional
     * plane.
     *
     * @return A new {@link Point2} that represents the origin of a
     * two-dimensional plane.
     */
    public static Point2 getEmpty() {
        // Returns a fresh clone on each call, so a caller that changes the result cannot move the
        // shared origin.
        return EMPTY.Clone();
    }

    /**
     * Gets a value indicating whether this {@link Point2} is empty.
     *
     * @return {@code true} if both {@link #getX()} and {@link #getY()} are 0;
     * otherwise, {@code false}.
     */
    public boolean isEmpty() {
        return x == 0 && y == 0;
    }

    /**
     * Gets the x-coordinate of this {@link Point2}.
     *
     * @return The x-coordinate of this {@link Point2}.
     */
    public int getX() {
        return x;
    }

    /**
     * Sets the x-coordinate of this {@link Point2}.
     *
     * @param x The x-coordinate of this {@link Point2}.
     */
    public void setX(int x) {
        this.x = x;
    }

    /**
     * Gets the y-coordinate of this {@link Point2}.
     *
     * @return The y-coordinate of this {@link Point2}.
     */
    public int getY() {
        return y;
    }

    /**
     * Sets the y-coordinate of this {@link Point2}.
     *
     * @param y The y-coordinate of this {@link Point2}.
     */
    public void setY(int y) {
        this.y = y;
    }

    /**
     * Translates a {@link Point2} by a given {@link Size2}.
     *
     * @param pt The {@link Point2} to translate.
     * @param sz The {@link Size2} that specifies the numbers to add to the x-
     * and y-coordinates of the {@link Point2}.
     * @return The translated {@link Point2}.
     */
    public static Point2 add(Point2 pt, Size2 sz) {
        // Coordinates add as int, so a sum past Integer.MAX_VALUE wraps to a negative value
        // without an error. A null point or size throws NullPointerException.
        return new Point2(pt.x + sz.getWidth(), pt.y + sz.getHeight());
    }

    /**
     * Translates a {@link Point2} by the negative of a given
     * {@link Size2}.
     *
     * @param pt The {@link Point2} to translate.
     * @param sz The {@link Size2} that specifies the numbers to subtract from
     * the coordinates of the {@link Point2}.
     * @return The translated {@link Point2}.
     */
    public static Point2 subtract(Point2 pt, Size2 sz) {
        return new Point2(pt.x - sz.getWidth(), pt.y - sz.getHeight());
    }

    /**
     * Converts the specified {@link PointF2} object to a {@link Point2}
     * object by rounding the value of the {@link PointF2} object's x and y
     * coordinates up to the next higher integer value.
     *
     * @param value The {@link PointF2} object to convert.
     * @return The converted {@link Point2} object.
     */
    public static Point2 ceiling(PointF2 value) {
        return new Point2((int) ExtendedMath.ceiling(value.getX()), (int) ExtendedMath.ceiling(value.getY()));
    }

    /**
     * Converts the specified {@link PointF2} object to a {@link Point2}
     * object by rounding the value of the {@link PointF2} object's x and y
     * coordinates to the nearest integer.
     *
     * @param value The {@link PointF2} object to convert.
     * @return The converted {@link Point2} object.
     */
    public static Point2 round(PointF2 value) {
        return new Point2(IntMath.round(value.getX()), IntMath.round(value.getY()));
    }

    /**
     * Converts the specified {@link PointF2} object to a {@link Point2}
     * object by truncating the {@link PointF2} object's x and y coordinates.
     *
     * @param value The {@link PointF2} object to convert.
     * @return The truncated {@link Point2} object.
     */
    public static Point2 truncate(PointF2 value) {
        // The casts truncate toward zero, so (1.7, -1.7) becomes (1, -1). Use round or ceiling
        // when that bias matters.
        return new Point2((int) value.getX(), (int) value.getY());
    }

    /**
     * Translates a {@link Point2} by a given {@link Size2}.
     *
     * @param pt The {@link Point2} to translate.
     * @param sz The {@link Size2} that specifies the numbers to add the x- and
     * y-coordinates of the {@link Point2}.
     * @return The translated {@link Point2}.
     */
    public static Point2 op_Addition(Point2 pt, Size2 sz) {
        return Point2.add(pt, sz);
    }

    /**
     * Translates a {@link Point2} by the negative of a given
     * {@link Size2}.
     *
     * @param pt The {@link Point2} to translate.
     * @param sz The {@link Size2} that specifies the numbers to subtract from
     * the coordinates of the {@link Point2}.
     * @return The translated {@link Point2}.
     */
    public static Point2 op_Subtraction(Point2 pt, Size2 sz) {
        return Point2.subtract(pt, sz);
    }

    /**
     * Determines whether the coordinates of the specified points are equal.
     *
     * @param left A point to compare for equality.
     * @param right A point to compare for equality.
     * @return {@code true} if {@link #getX()} and {@link #getY()} values of the
     * {@code left} and {@code right} points are equal; otherwise,
     * {@code false}.
     */
    public static boolean op_Equality(Point2 left, Point2 right) {
        // Compares the fields directly, so a null argument throws NullPointerException; isEquals
        // is the null-tolerant form.
        return left.x == right.x && left.y == right.y;
    }

    /**
     * Determines whether the coordinates of the specified points are not equal.
     *
     * @param left A point to compare for inequality.
     * @param right A point to compare for inequality.
     * @return {@code true} if {@link #getX()} and {@link #getY()} values of the
     * {@code left} and {@code right} points are not equal; otherwise,
     * {@code false}.
     */
    public static boolean op_Inequality(Point2 left, Point2 right) {
        return !Point2.op_Equality(left, right);
    }

    /**
     * Returns the specified {@link Point2} as a {@link Size2}.
     *
     * @param p The {@link Point2} to convert.
     * @return The {@link Size2} structure this method converts to.
     */
    public static Size2 to_Size(Point2 p) {
        return new Size2(p.x, p.y);
    }

    /**
     * Returns the specified {@link Point2} as a {@link PointF2}.
     *
     * @param p The {@link Point2} to convert.
     * @return The {@link PointF2} structure this method converts to.
     */
    public static PointF2 to_PointF(Point2 p) {
        return new PointF2(p.x, p.y);
    }

    public static java.awt.Point toAwtPoint(Point2 p) {
        return new java.awt.Point(p.x, p.y);
    }

    /**
     * Translates this {@link Point2} by the specified {@link Point2}.
     *
     * @param p The {@link Point2} used offset this {@link Point2}.
     */
    public void offset(Point2 p) {
        this.offset(p.x, p.y);
    }

    /**
     * Translates this {@link Point2} by the specified amount.
     *
     * @param dx The amount to offset the x-coordinate.
     * @param dy The amount to offset the y-coordinate.
     */
    public void offset(int dx, int dy) {
        // Changes this point in place and wraps on int overflow, unlike add and subtract, which
        // return a new point.
        this.x += dx;
        this.y += dy;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof Point2)) {
            return false;
        }

        Point2 point = (Point2) obj;
        // The instanceof test accepts subclasses of Point2 with equal coordinates. SizeF2.equals
        // also requires the same runtime type.
        return point.x == x && point.y == y;
    }

    @Override
    public int hashCode() {
        // This is consistent with equals, but swapped coordinates collide: (3, 5) and (5, 3) both
        // give 6, and every point with x == y hashes to 0.
        return x ^ y;
    }

    @Override
    public String toString() {
        return StringUtils.format(CultureInfo2.getInvariantCulture(), toStringFormat, new Object[]{x, y});
    }

    /**
     * Keeps bits 0 to 15 as a value from 0 to 65535; the caller restores the sign with its short
     * cast.
     */
    private static int lowWord(int value) {
        return value & 0xFFFF;
    }

    /**
     * The mask drops the sign bits copied in by the arithmetic shift, leaving a value from 0 to
     * 65535.
     */
    private static int highWord(int value) {
        return (value >> 16) & 0xFFFF;
    }

    @Override
    public void CloneTo(Point2 target) {
        // Overwrites both coordinates of an existing target, so the target must not be null.
        target.x = this.x;
        target.y = this.y;
    }

    @Override
    public Point2 Clone() {
        Point2 cloneObject = new Point2();
        this.CloneTo(cloneObject);
        return cloneObject;
    }

    public Point2 copy() {
        return Clone();
    }

    /**
     * Null-tolerant equality: two nulls are equal, and a null against a non-null is not.
     */
    public static boolean isEquals(Point2 first, Point2 second) {
        if (first == second) {
            return true;
        }

        // Only first needs a check here. A null second reaches equals and fails its instanceof
        // test.
        if (first == null) {
            return false;
        }

        return first.equals(second);
    }

}
