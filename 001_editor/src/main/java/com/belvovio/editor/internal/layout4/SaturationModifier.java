/*
 * Color modifier keyed 25 that shifts HSL saturation by its numeric value and is written as the
 * satOff attribute.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorFader;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class SaturationModifier extends NumericAttribute
{
    @Override
    public final ColorValue2 normalize(ColorValue2 value)
    {
        ColorFader color = new ColorFader(value);
        // Converts the color to HSL through ColorFader, adds the value to the saturation and
        // rebuilds the color with the original alpha; for example, saturation 0.4 with value 0.2
        // becomes 0.6.
        ColorValue2 modified = new ColorValue2(value.getAlpha(), ColorFader.toColor(color.getHue(), color.getSaturation() + getValue(), color.getLightness()));
        // This result is returned whenever the input saturation is not near zero.
        if (!NumberUtil.isNearZero(color.getSaturation()))
        {
            return modified;
        }

        ColorValue2 hslModified = ColorFader.toColor(color.getHue(), getValue() * 5.0, color.getLightness());
        return new ColorValue2(modified.getAlpha(), modified.getRed(), modified.getGreen(), hslModified.getBlue());
    }

    @Override
    public final int getKey()
    {
        return 25;
    }

    @Override
    protected final NumericAttribute createEmpty()
    {
        return new SaturationModifier();
    }

    @Override
    public final void write(String ns, DocumentXmlWriter writer)
    {
        writeAttribute("satOff", ns, getValue(), writer);
    }
}
