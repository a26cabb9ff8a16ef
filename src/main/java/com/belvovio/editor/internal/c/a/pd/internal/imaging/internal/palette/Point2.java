/*
 * Holds a mutable pair of int coordinates with value-style equality on x and y, static helpers
 * that add or subtract a Size2, and conversions from PointF2 by ceiling, round-to-even or
 * truncation. A point can also be unpacked from one int word, offset in place, and duplicated
 * through copy, copyTo, clone and the CloneableBase methods, all of which go through copyTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

@Attribute2
public class Point2 extends CloneableBase
{
    static final String toStringFormat = "{{X={0}, Y={1}}}";

    /**
     * Shared instance handed out by empty(); every call returns this same object.
     */
    private static final Point2 EMPTY = new Point2();

    private int x;

    private int y;

    public Point2()
    {
    }

    public Point2(int x, int y)
    {
        this.x = x;
        this.y = y;
        
    }

    
    public Point2(Size2 size)
    {
        this.x = size.getWidth();
        this.y = size.getHeight();
    }

    /**
     * The low 16 bits become x and the high 16 bits y, each cast to short so values above 0x7FFF
     * turn negative; for example 0xFFFF0005 gives x=5, y=-1.
     */
    public Point2(int dw)
    {
        this.x = (short) lowWord(dw);
        this.y = (short) highWord(dw);
    }

    public static Point2 empty()
    {
        return EMPTY;
    }

    /**
     * True only at the origin, so a point built with explicit (0, 0) also counts as empty.
     */
    public boolean isEmpty()
    {
        return x == 0 && y == 0;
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

    public static Point2 add(Point2 pt, Size2 sz)
    {
        return new Point2(pt.getX() + sz.getWidth(), pt.getY() + sz.getHeight());
    }

    public static Point2 subtract(Point2 pt, Size2 sz)
    {
        return new Point2(pt.getX() - sz.getWidth(), pt.getY() - sz.getHeight());
    }

    /**
     * Each coordinate is rounded up with ceiling, so (1.2, -1.8) becomes (2, -1).
     */
    public static Point2 fromPointRound(PointF2 p)
    {
        return new Point2((int) ExtendedMath.ceiling((double) p.getX()), (int) ExtendedMath.ceiling((double) p.getY()));
    }

    /**
     * Each coordinate goes through ExtendedMath.roundToEven before the int cast.
     */
    public static Point2 fromPointFloor(PointF2 p)
    {
        return new Point2((int) ExtendedMath.roundToEven(p.getX()), (int) ExtendedMath.roundToEven(p.getY()));
    }

    public static Point2 fromPointTruncate(PointF2 p)
    {
        // The int cast drops the fraction toward zero, so (2.7, -2.7) becomes (2, -2).
        return new Point2((int) p.getX(), (int) p.getY());
    }

    /**
     * Both operands are copied before the sum; add itself builds a new point and leaves its
     * arguments unchanged either way.
     */
    public static Point2 addCopies(Point2 pt, Size2 sz)
    {
        return Point2.add(pt.copy(), sz.copy());
    }

    public static Point2 subtractCopies(Point2 pt, Size2 sz)
    {
        return Point2.subtract(pt.copy(), sz.copy());
    }

    /**
     * Dereferences both arguments, so neither may be null; equals instead returns false for null
     * or any non-Point2 argument.
     */
    public static boolean areEqual(Point2 left, Point2 right)
    {
        return left.getX() == right.getX() && left.getY() == right.getY();
    }

    public static boolean areNotEqual(Point2 left, Point2 right)
    {
        return !Point2.areEqual(left, right);
    }

    public static Size2 toSize(Point2 p)
    {
        return new Size2(p.getX(), p.getY());
    }

    public static PointF2 toPointF(Point2 p)
    {
        return new PointF2(p.getX(), p.getY());
    }

    public void offsetBy(Point2 p)
    {
        offset(p.getX(), p.getY());
    }

    /**
     * Changes this point in place through the setters; offsetBy feeds another point's coordinates
     * in as the deltas.
     */
    public void offset(int dx, int dy)
    {
        this.setX(this.getX() + dx);
        this.setY(this.getY() + dy);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Point2))
        {
            return false;
        }

        Point2 comp = (Point2) obj;
        return comp.getX() == this.getX() && comp.getY() == this.getY();
    }

    @Override
    public int hashCode()
    {
        // XOR keeps equal points on equal hashes, though swapped points such as (1, 2) and (2, 1)
        // share a hash as well.
        return x ^ y;
    }

    @Override
    public String toString()
    {
        return StringUtils.format(CultureInfo2.getInvariantCulture(), toStringFormat, new Object[] { x, y });
    }

    private static int lowWord(int dw)
    {
        return dw & 0xffff;
    }

    private static int highWord(int dw)
    {
        // The arithmetic shift copies the sign bit into the upper half, and the mask removes it
        // again, leaving only bits 16 to 31 of dw.
        return (dw >> 16) & 0xffff;
    }

    public void copyTo(Point2 dest)
    {
        dest.x = x;
        dest.y = y;
    }

    public Point2 copy()
    {
        Point2 dest = new Point2();
        copyTo(dest);

        return dest;
    }

    @Override
    public Object clone()
    {
        return copy();
    }
    
    
    public static boolean sameAs(Point2 p, Point2 rv)
    {
        return (p.equals(rv));
    }
    
    /**
     * Both clone variants return copy(), so every cloning path yields an independent Point2 with
     * the same coordinates.
     */
    @Override
    public Object Clone()
    { 
        return copy();
    }

    @Override
    public void CloneTo(Object target)
    { 
        // The cast requires target to be a Point2; any other type raises ClassCastException.
        this.copyTo((Point2) target);
    }    
    
}
