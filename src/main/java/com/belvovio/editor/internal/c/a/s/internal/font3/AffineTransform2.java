/*
 * Holds six integer fields, m11 to m22 plus dx and dy, with value equality: two instances are
 * equal only when ObjectHelper reports the same type and all six fields match. It has no
 * arithmetic of its own and only carries the values.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class AffineTransform2 extends FontStructure
{
    private int m11;

    private int m12;

    private int m21;

    private int m22;

    private int dx;

    private int dy;

    public final int getM11()
    {
        return m11;
    }

    public final void setM11(int value)
    {
        m11 = value;
    }

    public final int getM12()
    {
        return m12;
    }

    public final void setM12(int value)
    {
        m12 = value;
    }

    public final int getM21()
    {
        return m21;
    }

    public final void setM21(int value)
    {
        m21 = value;
    }

    public final int getM22()
    {
        return m22;
    }

    public final void setM22(int value)
    {
        m22 = value;
    }

    public final int getDx()
    {
        return dx;
    }

    public final void setDx(int value)
    {
        dx = value;
    }

    public final int getDy()
    {
        return dy;
    }

    public final void setDy(int value)
    {
        dy = value;
    }

    protected final boolean contentEquals(AffineTransform2 other)
    {
        // Exact integer comparison of all six fields with no tolerance, so one differing offset
        // makes two transforms unequal.
        return m11 == other.m11 && m12 == other.m12 && m21 == other.m21 && m22 == other.m22 && dx == other.dx && dy == other.dy;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }
        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return contentEquals((AffineTransform2)obj);
    }

    @Override
    public int hashCode()
    {
        // Starting from 0, each step multiplies the running value by 397 and XORs in the next
        // field, so the same number in different fields usually hashes differently; int overflow
        // wraps.
        int result = 0;
        // m11 and m12 are mixed in raw while the others go through Int32Helper.hash. The hash still
        // agrees with equals, since each term depends only on its own field.
        result = (result * 397) ^ m11;
        result = (result * 397) ^ m12;
        result = (result * 397) ^ Int32Helper.hash(m21);
        result = (result * 397) ^ Int32Helper.hash(m22);
        result = (result * 397) ^ Int32Helper.hash(dx);
        result = (result * 397) ^ Int32Helper.hash(dy);
        return result;
    }
}
