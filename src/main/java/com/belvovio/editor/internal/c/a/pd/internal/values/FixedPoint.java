/*
 * Stores a number as a double scaled by 100000 and compares instances by that scaled value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.values;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public class FixedPoint
{
    private final static double SCALE = 100000.0;

    private double raw;

    public FixedPoint()
    {
    }

    /**
     * The argument is the already scaled value, unlike the one passed to fromValue.
     */
    public FixedPoint(double rawValue)
    {
        this.raw = rawValue;
    }

    /**
     * For example, 1.5 is stored as 150000.
     */
    public static FixedPoint fromValue(double value)
    {
        return new FixedPoint(value * SCALE);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (RuntimeTypes.referenceEquals(null, obj))
        {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, obj))
        {
            return true;
        }
        // Requires the exact runtime type, so instances of subclasses never compare equal.
        if (RuntimeTypes.typeOf(obj) != TypeHelper.getType(FixedPoint.class))
        {
            return false;
        }
        return isEqualTo((FixedPoint) obj);
    }

    public boolean isEqualTo(FixedPoint other)
    {
        if (RuntimeTypes.referenceEquals(null, other))
        {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, other))
        {
            return true;
        }
        return DoubleHelper.equalsDouble(other.raw, this.raw);
    }

    @Override
    public int hashCode()
    {
        return DoubleHelper.hashOf(raw);
    }

    public double getRaw()
    {
        return raw;
    }

    /**
     * Undoes the scale: a raw value of 150000 gives 1.5.
     */
    public double getValue()
    {
        return raw / SCALE;
    }
}
