/*
 * A composite key of three members, any of which may be null. Equality and hashing both work on
 * the members' values, so equal keys land in the same map slot.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Key object that contains three members.
 */
final class TripleKey
{
    public TripleKey(AxisLabelBuilder first, MetricsKey second, DrawingSize third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    private AxisLabelBuilder first;
    private MetricsKey second;
    private DrawingSize third;

    private boolean equalsKey(TripleKey other)
    {
        // Compares the members in order using null-aware equality; the first mismatch ends the
        // check.
        if (!MapUtil.areEqual(this.first, other.first)) return false;
        if (!MapUtil.areEqual(this.second, other.second)) return false;
        if (!MapUtil.areEqual(this.third, other.third)) return false;
        return true;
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

        // The classes must match exactly before the cast.
        if (obj.getClass() != this.getClass())
        {
            return false;
        }

        return this.equalsKey((TripleKey)obj);
    }

    @Override
    public final int hashCode()
    {
        // A null member contributes 0. Each step multiplies the running hash by 397 and XORs in
        // the next member. For example, hashes 1, 2 and 3 give (1*397)^2 = 399, then 399*397 =
        // 158403, and 158403 ^ 3 = 158400.
        int hashCode = ((this.first != null) ? this.first.hashCode() : 0);
        hashCode = hashCode * 397 ^ ((this.second != null) ? this.second.hashCode() : 0);
        hashCode = hashCode * 397 ^ ((this.third != null) ? this.third.hashCode() : 0);
        return hashCode;
    }
}
