/*
 * Holds one set of effect values: a colour transform, a fill angle, an opacity and an integer
 * mode. Equality, hashing and copying all take in these four fields on top of the parent's state.
 * Copies own a separate transform but share the fill angle with their source.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class EffectSettings extends ComparableValue2 implements Cloneable
{
    /**
     * Starts as an RGB colour that the constructor gives an alpha modifier; the setter may replace
     * it with null, which hashCode and copy allow for.
     */
    private ColorValue transform = new RgbColorModel();
    private double opacity;
    private int mode;
    private Angle fill = new Angle();

    EffectSettings()
    {
        // The default transform carries an alpha modifier with value 0.5.
        this.transform.setAlphaModifier(new AlphaColorValue());
        this.transform.getAlphaModifier().setValue(0.5d);
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (!super.equals(obj))
        {
            return false;
        }
        EffectSettings other = (EffectSettings) obj;
        // Mode is compared exactly, opacity through NumberUtil, and transform and fill through
        // MapUtil rather than by calling their equals directly.
        if (other.mode != this.mode || !NumberUtil.areEqual(other.opacity, this.opacity) || !MapUtil.areEqual(other.transform, this.transform) || !MapUtil.areEqual(other.fill, this.fill))
        {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        int result = super.hashCode();
        if (this.transform != null)
        {
            result ^= this.transform.hashCode();
        }
        return (((result ^ HashUtil.hashDouble(this.fill.getValue())) ^ HashUtil.hashDouble(this.opacity)) ^ this.mode);
    }

    @Override
    final ComparableValue2 copy()
    {
        // The clone is shallow, so the fill angle object stays shared with this instance; only the
        // transform is copied again below.
        EffectSettings result = (EffectSettings) memberwiseClone();
        if (this.transform != null)
        {
            result.transform = this.transform.copy();
        }
        return result;
    }

    @Override
    final int getKey()
    {
        return 2;
    }

    final ColorValue getTransform()
    {
        return this.transform;
    }

    final void setTransform(ColorValue value)
    {
        this.transform = value;
    }

    final Angle getFill()
    {
        return this.fill;
    }

    final void setFill(Angle value)
    {
        this.fill = value;
    }

    final double getOpacity()
    {
        return this.opacity;
    }

    final void setOpacity(double value)
    {
        this.opacity = value;
    }

    final int getMode()
    {
        return this.mode;
    }

    final void setMode(int value)
    {
        this.mode = value;
    }

    private Object memberwiseClone()
    {
        try
        {
            // The class implements Cloneable, so clone is expected to succeed; the checked
            // exception is rethrown unchecked.
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
