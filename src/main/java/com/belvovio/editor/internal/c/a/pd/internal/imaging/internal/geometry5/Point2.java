/*
 * Mutable integer point whose copies are made through copyTo, whether they are requested by copy,
 * clone, Clone or CloneTo. Points are equal when both coordinates match, and hashCode combines the
 * coordinates.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class Point2 extends CloneableBase
{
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

    public int getX()
    {
        return this.x;
    }

    public void setX(int value)
    {
        this.x = value;
    }

    public int getY()
    {
        return this.y;
    }

    public void setY(int value)
    {
        this.y = value;
    }

    /**
     * Overwrites both coordinates of the given point, which must not be null.
     */
    public void copyTo(Point2 point)
    {
        point.x = this.x;
        point.y = this.y;
    }

    public Point2 copy()
    {
        Point2 point = new Point2();
        this.copyTo(point);
        return point;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean equalsPoint(Point2 point)
    {
        return point.x == this.x
            && point.y == this.y;
    }

    @Override
    public boolean equals(Object obj)
    {
        // The assert fires only when assertions are enabled; otherwise a null argument reaches the
        // next check and returns false.
        assert obj != null;

        if (TypeResolver.referenceEquals(null, obj))
        {
            return false;
        }

        if (TypeResolver.referenceEquals(this, obj))
        {
            return true;
        }

        if (!(obj instanceof Point2))
        {
            return false;
        }

        return this.equalsPoint((Point2) obj);
    }

    public static boolean areEqual(Point2 pt1, Point2 pt2)
    {
        // Calls equals on pt1, so pt1 must not be null.
        return pt1.equals(pt2);
    }

    @Override
    public int hashCode()
    {
        // For example, (1, 2) hashes to 33, and so does (0, 33); such collisions are consistent
        // with equals.
        return 31 * this.x + this.y;
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object obj)
    {
        copyTo((Point2) obj);
    }
}
