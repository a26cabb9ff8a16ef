package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/** 
 Represents measurement value in hundredths.
*/
class Hundredths implements Cloneable
{
    /**
     Gets measurement value in hundredths.
    */
    private int hundredths;

    public final Hundredths copy()
    {
        return (Hundredths) memberwiseClone();
    }

    /**
     Initializes a new instance of the {@link Hundredths} class.
    */
    Hundredths()
    {
    }

    /**
	 * Initializes a new instance of the {@link Hundredths} class.
	 *
	 * @param value Measurement value in hundredths.
	 */
    Hundredths(int value)
    {
        hundredths = value;
    }

    /**
     Creates an instance of {@link Hundredths} from a {@code double} value.
    @param value Measurement value.
    @return Measurement in hundredths.
    */
    static Hundredths fromDouble(double value)
    {
        return new Hundredths((int) (value * 100));
    }

    /**
     Determines whether two measurement values in hundredths match.
    */
    private boolean isSameValue(Hundredths that)
    {
        if (MapUtil.referenceEquals(null, that))
        {
            return (false);
        }

        if (MapUtil.referenceEquals(this, that))
        {
            return (true);
        }

        if (that.hundredths == hundredths)
        {
            return (true);
        }

        return (false);
    }

    /**
	 * Determines whether the specified object is equal to the current object.
	 *
	 * @param that The object to compare with the current object.
	 * @return {@code true} if the specified object is equal to the current object;
	 *         otherwise, {@code false}.
	 */
    @Override
    public boolean equals(Object that)
    {
        if (MapUtil.referenceEquals(null, that))
        {
            return (false);
        }

        if (MapUtil.referenceEquals(this, that))
        {
            return (true);
        }

        if (that.getClass() != Hundredths.class)
        {
            return (false);
        }

        return (isSameValue((Hundredths) that));
    }

    /**
	 * Returns the hash code for this instance.
	 *
	 * @return A 32-bit signed integer hash code.
	 */
    @Override
    public int hashCode()
    {
        return hundredths;
    }

    /**
     Gets measurement value in hundredths.
    @return The hundredths.
    */
    final int getHundredths()
    {
        return this.hundredths;
    }

    /**
     Convert measurement value in hundredths to {@code double} value.
    */
    final double toDouble()
    {
        return hundredths / 100.0;
    }

    /**
     Gets the measurement value as a rounded {@code double}.
    @return The double value.
    */
    final double getDoubleValue()
    {
        return MapUtil.round(toDouble());
    }

    private Object memberwiseClone()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException ce)
        {
            throw new IllegalStateException(ce);
        }
    }
}
