/*
 * Color given by a hue angle, saturation and lightness, converted to a concrete color through
 * ColorFader with the hue scaled to a fraction of a full turn. Equality and hashing combine the
 * base class result with the three components, and copies carry the modifiers over through
 * copyModifiersTo.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorFader;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class HslColor extends ColorValue
{
    private Angle hueAngle = new Angle();

    private double saturation;

    private double lightness;

    @Override
    public final ColorValue copy()
    {
        HslColor copy = new HslColor();

        copy.lightness = lightness;
        copy.saturation = saturation;
        copy.hueAngle = hueAngle;

        copyModifiersTo(copy);
        return copy;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (!super.equals(obj))
        {
            return false;
        }
        HslColor other = (HslColor)obj;

        return MapUtil.areEqual(other.hueAngle, hueAngle) &&
            NumberUtil.areEqual(other.saturation, saturation) &&
            NumberUtil.areEqual(other.lightness, lightness);
    }

    @Override
    public final int hashCode()
    {
        int hashCode = super.hashCode();
        // Each component's hash is XORed into the base hash, matching the fields that equals
        // compares.
        hashCode ^= HashUtil.hash(hueAngle.getValue());
        hashCode ^= HashUtil.hash(saturation);
        hashCode ^= HashUtil.hash(lightness);

        return hashCode;
    }

    @Override
    public final int getTypeCode()
    {
        return 1;
    }

    @Override
    protected final ColorValue2 convert(ThemeStyleProvider context)
    {
        // Hue in degrees divided by 360 gives a fraction, so 90 degrees becomes 0.25; lightness is
        // passed before saturation.
        ColorValue2 result = new ColorFader(
            hueAngle.toDegrees() / 360.0,
            lightness,
            saturation).toColor();

        return result;
    }

    final double getLightness()
    {
        return lightness;
    }

    final void setLightness(double value)
    {
        this.lightness = value;
    }

    final double getSaturation()
    {
        return saturation;
    }

    final void setSaturation(double value)
    {
        this.saturation = value;
    }

    final Angle getHueAngle()
    {
        return hueAngle;
    }

    final void setHueAngle(Angle value)
    {
        this.hueAngle = value;
    }
}
