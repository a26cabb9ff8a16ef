/*
 * Holds an x and a y coordinate as longs, with value equality over both.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class LongPoint2 extends FontStructure
{
    private long xCoord;

    private long yCoord;

    public final long getXCoord()
    {
        return xCoord;
    }

    public final void setXCoord(long value)
    {
        xCoord = value;
    }

    public final long getYCoord()
    {
        return yCoord;
    }

    public final void setYCoord(long value)
    {
        yCoord = value;
    }

    protected final boolean contentEquals(LongPoint2 other)
    {
        // Both coordinates must match exactly; the type check in equals runs first, so only points
        // of the same type reach here.
        return xCoord == other.xCoord && yCoord == other.yCoord;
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

        return contentEquals((LongPoint2)obj);
    }

    @Override
    public int hashCode()
    {
        // Each coordinate is cast to int, keeping its low 32 bits, so points that differ only
        // above bit 31 share a hash.
        int result = 0;
        result = (result * 397) ^ (int)xCoord;
        result = (result * 397) ^ (int)yCoord;
        return result;
    }
}
