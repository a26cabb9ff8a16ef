/*
 * Holds an angle as a double in degrees and compares it by value. fromDegrees wraps the value into
 * the range from 0 up to one full turn through normalize, while the constructors keep the value as
 * given. Conversions to and from other units go through UnitConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public class Angle
{
    private double degrees;

    public Angle()
    {
        this.degrees = 0;
    }

    public Angle(double degrees)
    {
        this.degrees = degrees;
    }

    public static Angle fromDegrees(double degrees)
    {
        Angle angle = new Angle(degrees);
        angle.normalize();
        return angle;
    }

    /**
     * The converted value is not normalized, unlike the result of fromDegrees.
     */
    public static Angle fromRadians(double radians)
    {
        return new Angle(UnitConverter.minutesScaled(radians));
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
        // Requires the exact runtime type, so an instance of a subclass is never equal to an
        // Angle.
        if (RuntimeTypes.typeOf(obj) != TypeHelper.getType(Angle.class))
        {
            return false;
        }
        return isEqualTo((Angle) obj);
    }

    public boolean isEqualTo(Angle other)
    {
        if (RuntimeTypes.referenceEquals(null, other))
        {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, other))
        {
            return true;
        }
        return DoubleHelper.equalsDouble(other.degrees, this.degrees);
    }

    @Override
    public int hashCode()
    {
        return DoubleHelper.hashOf(degrees);
    }

    /**
     * A magnitude above one full turn is reduced with %, which keeps the sign, and negative values
     * are then raised by whole turns. With a turn of M, -1.5M becomes -0.5M and then 0.5M, while a
     * value exactly equal to M stays M.
     */
    private void normalize()
    {
        double max = UnitConverter.minutesScaled(360.0);

        if (MathUtil.abs(this.degrees) > max)
        {
            degrees %= max;
        }
        while (this.degrees < 0)
        {
            degrees += max;
        }
    }

    public double getDegrees()
    {
        return degrees;
    }

    public double getRadians()
    {
        return UnitConverter.pointsToMinutes(getDegrees());
    }

    public double getGradians()
    {
        return UnitConverter.scaledToMinutes(getDegrees());
    }
}
