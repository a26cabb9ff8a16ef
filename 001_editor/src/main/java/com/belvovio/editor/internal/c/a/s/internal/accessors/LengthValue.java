package com.belvovio.editor.internal.c.a.s.internal.accessors;

import com.belvovio.editor.internal.c.a.s.internal.Reference.LengthUnit;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Represents a length value, composed of a numeric amount and a unit type.
/// </summary>
public class LengthValue
{
    /**
     * Holds the unit identifier; toString turns it into text through LengthUnit.
     */
    private int unitType;
    private float amount;

    /// <summary>
    /// Represents the culture specific information based on English (United States)
    /// </summary>
    public static final BindingContext usCulture = new BindingContext("en-US");

    /// <summary>
    /// Initializes a new instance with the specified amount and unit type.
    /// </summary>
    /// <param name="amount">The numeric portion of the length value.</param>
    /// <param name="unit">The unit type identifier.</param>
    public LengthValue(float amount, int unit)
    {
        // No validation. Any float, including NaN or negative values, and any int unit are stored
        // as given.
        this.amount = amount;
        this.unitType = unit;
    }

    /// <summary>
    /// Gets the unit type of the length value.
    /// </summary>
    public final int getUnitType()
    {
        return unitType;
    }

    /// <summary>
    /// Gets the numeric amount of the length value.
    /// </summary>
    public final float getAmount()
    {
        return amount;
    }

    /// <summary>
    /// Returns a string representation of the length value (amount and unit).
    /// </summary>
    /// <returns>A formatted string representing the length value.</returns>
    @Override
    public String toString()
    {
        // No separator between amount and unit. An amount of 1.5 prints as "1.5" with the unit
        // text appended, and the period is always the decimal point.
        return StringHelper.Format(usCulture, "{0}{1}", new Object[]{getAmount(),
                TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(LengthUnit.class), getUnitType())});
    }

    /// <summary>
    /// Determines whether the specified object is equal to the current object.
    /// </summary>
    /// <param name="other">The object to compare with the current object.</param>
    /// <returns><c>true</c> if the specified object is equal to the current object; otherwise, <c>false</c>.</returns>
    @Override
    public boolean equals(Object other)
    {
        // A null argument is never equal, even though this is checked before the reference test.
        if (ObjectHelper.areSame(null, other))
            return false;

        if (ObjectHelper.areSame(this, other))
            return true;

        // Anything that is not a LengthValue gives null here and so compares unequal.
        LengthValue that = TypeHelper.asType(other, LengthValue.class);

        if (ObjectHelper.areSame(null, that))
        {
            return false;
        }

        return this.isEqualTo(that);
    }

    /// <summary>
    /// Determines whether the specified <see cref="LengthValue"/> instance is equal to the current instance.
    /// </summary>
    /// <param name="other">The <see cref="LengthValue"/> to compare with the current instance.</param>
    /// <returns><c>true</c> if the specified instance is equal to the current instance; otherwise, <c>false</c>.</returns>
    public final boolean isEqualTo(LengthValue other)
    {
        if (ObjectHelper.areSame(null, other))
            return false;

        if (ObjectHelper.areSame(this, other))
            return true;

        // Both the unit and the amount must match. The same amount in a different unit is a
        // different value.
        return ObjectHelper.areEqual(other.unitType, this.unitType) && SingleUtils.isEqual(other.amount, this.amount);
    }

    /// <summary>
    /// Returns a hash code combining the unit type and the amount.
    /// </summary>
    /// <returns>A hash code for the current <see cref="LengthValue"/>.</returns>
    @Override
    public int hashCode()
    {
        // Unit hash times 397, XOR the amount's hash. Overflow in the multiplication wraps
        // silently, which is harmless for a hash.
        return (EnumFormatter.hashOf(this.unitType) * 397) ^ SingleUtils.getHashCode(this.amount);
    }
}
