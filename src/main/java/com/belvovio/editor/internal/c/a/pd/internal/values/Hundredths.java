/*
 * Wraps an integer count of hundredths and compares instances by that count. It converts the count
 * to a fraction and, through UnitConverter.inchesToEmu, to a scaled value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.values;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

/**
 * An integer value counted in hundredths.
 */
public class Hundredths
{
    private int hundredths;

    public Hundredths()
    {

    }

    public Hundredths(int value)
    {
        this.hundredths = value;
    }

    public boolean isEqualTo(Hundredths other)
    {
        if (RuntimeTypes.referenceEquals(null, other))
        {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, other))
        {
            return true;
        }
        return other.hundredths == this.hundredths;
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
        // Requires the exact runtime type, as in the other value classes.
        if (RuntimeTypes.typeOf(obj) != TypeHelper.getType(Hundredths.class))
        {
            return false;
        }
        return isEqualTo((Hundredths) obj);
    }

    /**
     * The count itself serves as the hash, which is consistent with isEqualTo comparing only the
     * count.
     */
    @Override
    public int hashCode()
    {
        return hundredths;
    }

    public int getHundredths()
    {
        return hundredths;
    }

    /**
     * For example, 250 gives 2.5; the 100.0 divisor keeps the fractional part.
     */
    public double getFraction()
    {
        return getHundredths() / 100.0;
    }

    /**
     * Converts the fraction, so a count of 250 passes 2.5 to inchesToEmu.
     */
    public double getScaled()
    {
        return UnitConverter.inchesToEmu(getFraction());
    }

}
