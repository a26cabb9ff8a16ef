package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * Represents an ordered pair of x- and y-coordinates that defines a point in a two-dimensional plane.
 */
@SerializableAttribute
public class Point extends Struct<Point> {

    /**
     * Point empty instance.
     */
    private static final Point empty = new Point();

    /**
     * Gets an empty Point object.
     *
     * @return  an empty Point.
     */
    public static Point getEmpty() {
        // The same shared instance is returned on every call, and Point is mutable, so callers
        // must copy it before changing it.
        return empty;
    }

    /**
     * Coordinate x of this point.
     */
    private int x;

    /**
     * Coordinate y of this point.
     */
    private int y;

    /**
     * Initializes a new instance of the Point class.
     */
    public Point() {
    }

    /**
     * Initializes a new instance of the Point class.
     *
     * @param xx - the x
     * @param yy - the y
     */
    public Point(int xx, int yy) {
        this.x = xx;
        this.y = yy;
    }

    /**
     * Initializes a new instance of the Point class.
     *
     * @param sz - the Size object from which to create a new Point.
     */
    public Point(Size sz) {
        this.x = sz.getWidth();
        this.y = sz.getHeight();
    }

    /**
     * Initializes a new instance of the Point class.
     *
     * @param dw - the int containing x and y in packed form.
     */
    public Point(int dw) {
        // The low 16 bits become x and the high 16 bits become y, each sign-extended by the short
        // cast: 0x00020003 gives (3, 2), 0xFFFF0001 gives (1, -1).
        this.x = (short) loWord(dw);
        this.y = (short) hiWord(dw);
    }

    /**
     * Gets a value indicating whether this Point is empty.
     *
     * @return true if this Point is empty; false otherwise.
     */
    public boolean isEmpty() {
        // Based only on the coordinates: any point at (0, 0) counts as empty, not just the shared
        // instance.
        return this.x == 0 && this.y == 0;
    }

    /**
     * Gets the x-coordinate of this Point.
     *
     * @return  the x-coordinate of this Point.
     */
    public int getX() {
        return this.x;
    }

    /**
     * Sets the x-coordinate of this Point.
     */
    public void setX( int value) {
        this.x = value;
    }

    /**
     * Gets the y-coordinate of this Point.
     *
     * @return  the y-coordinate of this Point.
     */
    public int getY() {
        return this.y;
    }

    /**
     * Sets the y-coordinate of this Point.
     */
    public void setY( int value) {
        this.y = value;
    }

    /**
     * Translates a given Point by a specified Size.
     *
     * @param pt - the Point to translate.
     * @param sz - A Size that specifies the pair of numbers to add to the coordinates of pt.
     * @return  the translated Point.
     */
    public static Point add(Point pt, Size sz) {
        return new Point(pt.getX() + sz.getWidth(), pt.getY() + sz.getHeight());
    }

    /**
     * Translates a Point by the negative of a specified size.
     *
     * @param pt - the Point to translate.
     * @param sz - A Size that specifies the pair of numbers to subtract from the coordinates of pt.
     * @return  the translated Point.
     */
    public static Point subtract(Point pt, Size sz) {
        return new Point(pt.getX() - sz.getWidth(), pt.getY() - sz.getHeight());
    }

    /**
     * Converts a PointF to a Point by performing a ceiling operation on all the coordinates.
     *
     * @param value - the PointF to be converted.
     * @return  the ceiling of the PointF specified as a Point.
     */
    public static Point ceiling(PointF value) {
        return new Point((int) msMath.ceiling(value.getX()), (int) msMath.ceiling(value.getY()));
    }

    /**
     * Converts a PointF to a Point by performing a round operation on all the coordinates.
     *
     * @param value - the PointF to be converted.
     * @return  the PointF specified as a Point.
     */
    public static Point round(PointF value) {
        return new Point((int) msMath.round(value.getX()), (int) msMath.round(value.getY()));
    }

    /**
     * Converts a PointF to a Point by performing a truncate operation on all the coordinates.
     *
     * @param value - the PointF to be converted.
     * @return  the PointF specified as a Point.
     */
    public static Point truncate(PointF value) {
        // The int cast truncates toward zero: 2.9 becomes 2 and -2.9 becomes -2, while ceiling
        // gives 3 and -2.
        return new Point((int) value.getX(), (int) value.getY());
    }

    /**
     * Translates a given Point by a specified Size.
     *
     * @param pt - the Point to translate.
     * @param sz - A Size that specifies the pair of numbers to add to the coordinates of pt.
     * @return  the translated Point.
     */
    public static Point op_Addition(Point pt, Size sz) {
        return add(pt.Clone(), sz.Clone());
    }

    /**
     * Translates a Point by the negative of a specified size.
     *
     * @param pt - the Point to translate.
     * @param sz - A Size that specifies the pair of numbers to subtract from the coordinates of pt.
     * @return  the translated Point.
     */
    public static Point op_Subtraction(Point pt, Size sz) {
        return subtract(pt.Clone(), sz.Clone());
    }

    /**
     * Compares two Point objects. The result specifies whether the values of
     * the X and Y properties of the two Point objects are equal.
     *
     * @param left - a Point to compare.
     * @param right - a Point to compare.
     * @return true if the X and Y values of left and right are equal; otherwise, false.
     */
    public static boolean op_Equality(Point left, Point right) {
        // Dereferences both arguments, so null throws NullPointerException; equals(Object) returns
        // false for null instead.
        return left.x == right.x && left.y == right.y;
    }

    /**
     * Determines whether the specified Point objects are not equal.
     *
     * @param left - the Point to compare.
     * @param right - the Point to compare.
     * @return true if the left and right are not equal; otherwise, false.
     */
    public static boolean op_Inequality(Point left, Point right) {
        return !(op_Equality(left, right));
    }

    /**
     * Converts a Point to a Size.
     *
     * @param p - the Point to be converted.
     * @return  the converted Point.
     */
    public static Size to_Size(Point p) {
        return new Size(p.getX(), p.getY());
    }

    /**
     * Converts a Point to a PointF.
     *
     * @param p - the Point to be converted.
     * @return  the converted Point.
     */
    public static PointF to_PointF(Point p) {
        return new PointF(p.getX(), p.getY());
    }

    /**
     * Adjusts the location of this point by the coordinates of the supplied point.
     *
     * @param p - the offset to apply.
     */
    public void offset(Point p) {
        offset(p.getX(), p.getY());
    }

    /**
     * Adjusts the location of this point by the supplied pair of axis values.
     * @param dx  the horizontal offset
     * @param dy  the vertical offset
     */
    public void offset(int dx, int dy) {
        // Changes this instance in place; int overflow wraps around.
        this.setX(this.getX() + dx);
        this.setY(this.getY() + dy);
    }

    /**
     * Tests whether two locations are equal.
     *
     * @param obj - the object to compare with.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so null never equals a Point. Unlike PointF, a subclass
        // instance with the same coordinates compares equal.
        if (!( obj instanceof Point)) {
            return false;
        }
        Point comp = ((Point) obj).Clone();
        return comp.getX() == this.getX() && comp.getY() == this.getY();
    }

    /**
     * Generates a hash value.
     */
    @Override
    public int hashCode() {
        // Mirrored points such as (1, 2) and (2, 1) collide, and every (n, n) hashes to 0.
        return (this.x ^ this.y);
    }

    /**
     * Gets the values as a string.
     */
    @Override
    public String toString() {
        // Doubled braces in PointFormat are literal braces, so (3, 4) prints as {X=3, Y=4}.
        return StringExtensions.format(CultureInfo.getCurrentCulture(), PointFormat, Integer.valueOf(this.x), Integer.valueOf(this.y));
    }

    static final String PointFormat = "{{X={0}, Y={1}}}";

    private static int loWord(int value) {
        return (int) ((long) value & 0xFFFF);
    }

    private static int hiWord(int value) {
        return (int) (((long) value >> 16) & 0xFFFF);
    }

    /**
     * Clone and the operator helpers rely on this to copy every field.
     */
    @Override
    public void CloneTo(Point dst) {
        dst.x = this.x;
        dst.y = this.y;
    }

    @Override
    public Point Clone() {
        Point dst = new Point();
        CloneTo(dst);
        return dst;
    }

    @Override
    public Object clone() {
        return Clone();
    }
    /**
     * Throws NullPointerException when left is null.
     */
    public static boolean equals(Point left, Point right) {
	    return left.equals(right);
    }

}
