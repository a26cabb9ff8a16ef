/*
 * A mutable vector of two floats with add, subtract, scale, negate, min, max and length helpers.
 * Each helper builds a new PointF3 and leaves its arguments unchanged. Equality compares x and y
 * exactly, and the hash combines the same two fields, so equal values hash alike. copy and Clone
 * both create a fresh instance through copyTo.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * A two-component float vector (a point, a size or an offset in the layout code), copied by value.
 */
class PointF3 extends PropertyBase<PointF3>
{
    public float x;
    public float y;

    /**
     * (0, 0). Shared: callers take copy() before changing it.
     */
    public static final PointF3 Zero = new PointF3(0f, 0f);

    /**
     * (1, 1). Shared: callers take copy() before changing it.
     */
    public static final PointF3 One = new PointF3(1f, 1f);

    public PointF3()
    {
    }

    public PointF3(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public static PointF3 add(PointF3 a, PointF3 b)
    {
        return new PointF3(a.x + b.x, a.y + b.y);
    }

    public static PointF3 subtract(PointF3 a, PointF3 b)
    {
        return new PointF3(a.x - b.x, a.y - b.y);
    }

    public static PointF3 multiply(PointF3 v, float factor)
    {
        return new PointF3(v.x * factor, v.y * factor);
    }

    public static PointF3 divide(PointF3 v, float divisor)
    {
        // A zero divisor gives Infinity or NaN components rather than an exception.
        return new PointF3(v.x / divisor, v.y / divisor);
    }

    public static PointF3 negate(PointF3 v)
    {
        return new PointF3(-v.x, -v.y);
    }

    /**
     * Component-wise maximum.
     */
    public static PointF3 max(PointF3 a, PointF3 b)
    {
        // Math.max yields NaN for a component whenever either input component is NaN.
        return new PointF3(Math.max(a.x, b.x), Math.max(a.y, b.y));
    }

    /**
     * Component-wise minimum.
     */
    public static PointF3 min(PointF3 a, PointF3 b)
    {
        return new PointF3(Math.min(a.x, b.x), Math.min(a.y, b.y));
    }

    public static boolean isEqual(PointF3 a, PointF3 b)
    {
        return ObjectHelper.equals(a, b);
    }

    public static boolean isNotEqual(PointF3 a, PointF3 b)
    {
        return !ObjectHelper.equals(a, b);
    }

    /**
     * The Euclidean length of the vector.
     */
    public float length()
    {
        // The squares are summed in double before the root, so large components do not overflow
        // float. For example, (3, 4) gives 5.
        return (float) Math.sqrt((double) x * x + (double) y * y);
    }

    public void copyTo(PointF3 target)
    {
        target.x = x;
        target.y = y;
    }

    public PointF3 copy()
    {
        PointF3 result = new PointF3();
        // copyTo writes into the new instance, so the result shares nothing with this one.
        copyTo(result);
        return result;
    }

    @Override
    public PointF3 Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(PointF3 other)
    {
        copyTo(other);
    }

    @Override
    public int hashCode()
    {
        return HashUtil.combine(x, y);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof PointF3))
        {
            return false;
        }
        PointF3 other = (PointF3) obj;
        // Float == makes 0f equal -0f, and a NaN component makes an instance unequal to its copy.
        // The identity check above still matches an instance to itself.
        return other.x == x && other.y == y;
    }
}
