/*
 * Holds the radius and grow flag of a blur effect, compares instances by both values and describes
 * them after the base class name, without changing any pixels.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.internal.compare.EqualityHelper;
import com.belvovio.editor.internal.c.a.s.internal.lang.Casts;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class BlurEffectiveData extends EffectEffectiveData implements IBlurEffectiveData
{
    private double _radius;

    /**
     * Grow flag, kept as given and reported next to the radius; applyEffect reads neither value.
     */
    private boolean _grow;

    BlurEffectiveData(double radius, boolean grow)
    {
        _radius = radius;
        _grow = grow;
    }

    @Override
    public final double getRadius()
    {
        return _radius;
    }

    @Override
    public final boolean getGrow()
    {
        return _grow;
    }

    @Override
    public boolean equals(Object other)
    {
        // safe cast
        final BlurEffectiveData _other = Casts.<BlurEffectiveData>asType(other, BlurEffectiveData.class);
        if (_other == null)
            return false;

        if (ObjectHelper.referenceEquals(this, other))
            return true;

        // Radius is compared with the double helper and grow with the boolean helper; both must
        // match for equality.
        return EqualityHelper.equalsDouble(this._radius, _other._radius) &&
               EqualityHelper.equalsBoolean(this._grow, _other._grow);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    PixelBuffer applyEffect(PixelBuffer p)
    {
        return p; // blur is not applied to the pixels
    }

    @Override
    String describe()
    {
        // Appends the radius text and then the grow flag to the runtime class name.
        return Strings.concatValues(super.describe(), DoubleUtils.toString(_radius), _grow);
    }
}
