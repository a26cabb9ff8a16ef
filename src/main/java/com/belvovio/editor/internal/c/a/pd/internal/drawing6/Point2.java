package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

/**
 * Represents an ordered pair of X and Y coordinates that define a point in a two-dimensional plane.
 */
@MarkerAttribute
public class Point2 extends GenericWrapper {
    /**
     * The empty point.
     */
    private static final Point2 EMPTY = new Point2();

    /**
     * The x.
     */
    private int xCoord;

    /**
     * The y.
     */
    private int yCoord;

    /**
     * To string format.
     */
    static final String TO_STRING_FORMAT = "{{X={0}, Y={1}}}";

    /**
     * Creates new instance.
     */
    public Point2() {
    }

    /**
     * Creates new instance.
     *
     * @param x
     *                  The x.
     * @param y
     *                  The y.
     */
    public Point2(int x, int y) {
        this.xCoord = x;
        this.yCoord = y;
    }

    /**
     * Creates new instance.
     *
     * @param sz
     *               The size.
     */
    public Point2(Size2 sz) {
        this.xCoord = sz.getWidth();
        this.yCoord = sz.getHeight();
    }

    /**
     * Creates new instance.
     *
     * @param dw
     *               The encoded.
     */
    public Point2(int dw) {
        // In the packed form the low 16 bits are X and the high 16 bits are Y, each sign-extended
        // by the short cast. For example, 0x0002FFFF gives X = -1, Y = 2.
        this.xCoord = (short) lowWord(dw);
        this.yCoord = (short) highWord(dw);
    }

    /**
     * Gets the empty point.
     *
     * @return The empty point.
     */
    public static Point2 getEmpty() {
        // This returns the single shared instance, not a copy. Point2 is mutable, so callers that
        // may change it copy it first, as ImageBase does.
        return Point2.EMPTY;
    }

    /**
     * Determines whether this instance is empty.
     *
     * @return <c>true</c> if empty; otherwise, <c>false</c>.
     */
    public boolean isEmpty() {
        // Only (0,0) is empty, so a point from the default constructor is empty.
        return this.xCoord == 0 && this.yCoord == 0;
    }

    /**
     * Gets the x coordinate.
     *
     * @return The x.
     */
    public int getXCoord() {
        return this.xCoord;
    }

    /**
     * Sets the x coordinate.
     *
     * @param value
     *                  The x.
     */
    public void setXCoord(int value) {
        this.xCoord = value;
    }

    /**
     * Gets the y coordinate.
     *
     * @return The y.
     */
    public int getYCoord() {
        return this.yCoord;
    }

    /**
     * Sets the y coordinate.
     *
     * @param value
     *                  The y.
     */
    public void setYCoord(int value) {
        this.yCoord = value;
    }

    /**
     * Translates a {@link Point2} by a given {@link Size2} .
     *
     * @param pt
     *               The point.
     * @param sz
     *               The size.
     *
     * @return The translated point.
     */
    public static Point2 add(Point2 pt, Size2 sz) {
        // The integer additions wrap on overflow without any check.
        return new Point2(pt.getXCoord() + sz.getWidth(), pt.getYCoord() + sz.getHeight());
    }

    /**
     * Translates a {@link Point2} by the negative of a given {@link Size2} .
     *
     * @param pt
     *               The point.
     * @param sz
     *               The size.
     *
     * @return The result.
     */
    public static Point2 subtract(Point2 pt, Size2 sz) {
        return new Point2(pt.getXCoord() - sz.getWidth(), pt.getYCoord() - sz.getHeight());
    }

    /**
     * Converts the specified {@link PointF2} to a {@link Point2} by rounding.
     *
     * @param pointf
     *                   The point.
     *
     * @return The point.
     */
    public static Point2 fromPointFRounded(PointF2 pointf) {
        // Each coordinate is converted separately through double. Unlike truncation, 2.6 gives 3
        // here.
        return new Point2((int) MathUtil.round((double) pointf.getX()),
                (int) MathUtil.round((double) pointf.getY()));
    }

    /**
     * Converts the specified {@link PointF2} to a {@link Point2} by ceiling.
     *
     * @param pointf
     *                   The point.
     *
     * @return The point.
     */
    public static Point2 fromPointFCeiling(PointF2 pointf) {
        // Ceiling moves toward positive infinity, so 1.2 gives 2 and -1.5 gives -1.
        return new Point2((int) MathUtil.ceiling(
                pointf.getX()), (int) MathUtil.ceiling(pointf.getY()));
    }

    /**
     * Converts the specified {@link PointF2} to a {@link Point2} by truncating.
     *
     * @param pointf
     *                   The point.
     *
     * @return The point.
     */
    public static Point2 fromPointFTruncated(PointF2 pointf) {
        // The int cast truncates toward zero, so 1.7 gives 1 and -1.7 gives -1.
        return new Point2((int) pointf.getX(),
                (int) pointf.getY());
    }

    /**
     * Adds the copy.
     *
     * @param ptF1relativeFrom24bppRgb
     *                                     The point.
     * @param sizeFrom
     *                                     Size from.
     * @return The point.
     */
    public static Point2 addCopy(Point2 ptF1relativeFrom24bppRgb, Size2 sizeFrom) {
        return add(ptF1relativeFrom24bppRgb.copy(), sizeFrom.copy());
    }

    /**
     * Subtracts the copy.
     *
     * @param location2
     *                      The location2.
     * @param size
     *                      The size.
     *
     * @return The point.
     */
    public static Point2 subtractCopy(Point2 location2, Size2 size) {
        return Point2.subtract(location2.copy(), size.copy());
    }

    /**
     * Converts to size.
     *
     * @param p
     *              The point.
     *
     * @return The size.
     */
    public static Size2 toSize(Point2 p) {
        return new Size2(p.getXCoord(), p.getYCoord());
    }

    /**
     * Converts to {@link PointF2} .
     *
     * @param p
     *              The point.
     *
     * @return The {@link PointF2} .
     */
    public static PointF2 toPointF(Point2 p) {
        return new PointF2(p.getXCoord(), p.getYCoord());
    }

    /**
     * Determines whether the specified points are equal.
     *
     * @param pt1
     *                The point.
     * @param pt2
     *                The point2.
     *
     * @return <c>true</c> if equal; otherwise, <c>false</c>.
     */
    public static boolean areEqual(Point2 pt1, Point2 pt2) {
        // The fields are compared directly, so a null argument throws NullPointerException.
        return pt1.xCoord == pt2.xCoord && pt1.yCoord == pt2.yCoord;
    }

    /**
     * Determines whether the specified points are not equal.
     *
     * @param pt1
     *                The point.
     * @param pt2
     *                The point2.
     *
     * @return <c>true</c> if not equal; otherwise, <c>false</c>.
     */
    public static boolean notEqual(Point2 pt1, Point2 pt2) {
        return !Point2.areEqual(pt1, pt2);
    }

    /**
     * Translates this {@link Point2} by the specified amount.
     *
     * @param dx
     *               The x.
     * @param dy
     *               The y.
     */
    public void offset(int dx, int dy) {
        this.setXCoord(this.getXCoord() + dx);
        this.setYCoord(this.getYCoord() + dy);
    }

    /**
     * Translates this {@link Point2} by the specified amount.
     *
     * @param p
     *              The point.
     */
    public void offsetBy(Point2 p) {
        this.offset(p.getXCoord(), p.getYCoord());
    }

    /**
     * Determines whether the specified object is equal to this instance.
     *
     * @param p1
     *               The first point.
     * @param p2
     *               The second point.
     *
     * @return <c>true</c> if equal; otherwise, <c>false</c> .
     */
    public static boolean valueEquals(Point2 p1, Point2 p2) {
        // This delegates to equals, so p1 must not be null, and a null p2 yields false.
        return p1.equals(p2);
    }

    /**
     * Return the low word.
     *
     * @param value
     *                  The value.
     *
     * @return The Integer.
     */
    private static int lowWord(int value) {
        return value & 65535;
    }

    /**
     * Return the high word.
     *
     * @param value
     *                  The value.
     *
     * @return The Integer.
     */
    private static int highWord(int value) {
        // The mask removes the sign bits brought in by the arithmetic shift. For example,
        // 0xFFFE0000 gives 0xFFFE, which the short cast in the constructor turns into -2.
        return value >> 16 & 65535;
    }

    /**
     * Creates a copy of this instance.
     *
     * @param target
     *                   The copy of this instance.
     */
    public void copyTo(Point2 target) {
        target.xCoord = this.xCoord;
        target.yCoord = this.yCoord;
    }

    /**
     * Creates a copy of this object.
     *
     * @return The created copy of this object.
     */
    public Point2 copy() {
        Point2 copy = new Point2();
        this.copyTo(copy);
        return copy;
    }

    /**
     * Determines whether the specified object is equal to this instance.
     *
     * @param obj
     *                The object to compare with this instance.
     *
     * @return <c>true</c> if equal; otherwise, <c>false</c> .
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Point2)) {
            return false;
        }
        // Only the coordinates are compared, so a subclass instance with the same coordinates is
        // equal.
        Point2 other = ((Point2) obj).copy();
        return other.getXCoord() == this.getXCoord() && other.getYCoord() == this.getYCoord();
    }

    /**
     * Gets the hash code.
     *
     * @return The hash code.
     */
    @Override
    public int hashCode() {
        // This agrees with equals, since both use only the coordinates. Swapped pairs such as
        // (3,5) and (5,3) collide, and every (n,n) hashes to 0.
        return this.xCoord ^ this.yCoord;
    }

    /**
     * Returns a {@link String} that represents this instance.
     *
     * @return A {@link String} that represents this instance.
     */
    @Override
    public String toString() {
        // The invariant culture keeps the digits independent of the locale. Doubled braces emit
        // literal braces, so (3,5) prints as {X=3, Y=5}.
        return StringUtil.format(CultureInfo2.getInvariantCulture(), TO_STRING_FORMAT,
                new Object[]{Integer.valueOf(this.xCoord), Integer.valueOf(this.yCoord)});
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return A new object that is a copy of this instance.
     */
    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return A new object that is a copy of this instance.
     */
    @Override
    public Object Clone() {
        return this.copy();
    }

    /**
     * Creates a copy of this object.
     *
     * @param obj
     *                The copy of this object.
     */
    @Override
    public void CloneTo(Object obj) {
        // This throws ClassCastException if obj is not a Point2.
        this.copyTo((Point2) obj);
    }
}
