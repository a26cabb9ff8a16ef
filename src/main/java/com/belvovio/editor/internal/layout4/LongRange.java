/*
 * Represents a range of longs from start to end, with an IntervalTree built once from the same
 * bounds. Overlap and intersection tests go through that tree. Equality and the bounds check
 * compare values through PointFactory.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.IntervalTree;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;

final class LongRange
{
    private long start = 0L;
    private long end = 0L;
    private IntervalTree interval;

    LongRange(long start, long end)
    {
        this.start = start;
        this.end = end;
        // The tree is built only here, so the bounds are fixed after construction.
        this.interval = new IntervalTree(start, end);
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (MapUtil.referenceEquals(null, obj))
        {
            return false;
        }
        if (MapUtil.referenceEquals(this, obj))
        {
            return true;
        }
        // An exact class check, so an instance of any other class is never equal.
        if (obj.getClass() != getClass())
        {
            return false;
        }
        return equalsBounds((LongRange) obj);
    }

    @Override
    public final int hashCode()
    {
        // The 397 multiplier makes swapped bounds hash differently: (1, 2) and (2, 1) give
        // different values.
        return (HashUtil.hashLong(this.start) * 397) ^ HashUtil.hashLong(this.end);
    }

    final long[] intersect(LongRange other)
    {
        // On success the one-element array holds what tryIntersect wrote; otherwise an empty array
        // comes back, so callers must check the length.
        long[] intersection = new long[1];
        if (IntervalTree.tryIntersect(this.interval, new IntervalTree(other.start, other.end), intersection, true))
        {
            return intersection;
        }
        return new long[0];
    }

    final boolean overlaps(LongRange other)
    {
        return IntervalTree.intersects(this.interval, other.interval);
    }

    final boolean hasValidBounds()
    {
        // True when start is at most end once both are turned into values; a range with equal
        // bounds passes.
        return NumberUtil.lessOrEqual(PointFactory.toValue(this.start), PointFactory.toValue(this.end));
    }

    private boolean equalsBounds(LongRange other)
    {
        if (PointFactory.areEqual(this.start, other.start) && PointFactory.areEqual(this.end, other.end))
        {
            return true;
        }
        return false;
    }

    final long getStart()
    {
        return this.start;
    }

    final long getEnd()
    {
        return this.end;
    }
}
