/*
 * Color modifier keyed 26 that scales each RGB channel by its numeric value, keeps alpha unchanged
 * and is written as the shade attribute.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class ShadeModifier extends NumericAttribute
{
    public ShadeModifier()
    {
    }

    public ShadeModifier(double value)
    {
        setValue(value);
    }

    @Override
    public final ColorValue2 normalize(ColorValue2 value)
    {
        int componentA = scaleComponent(value.getRed());
        int componentB = scaleComponent(value.getGreen());
        int componentC = scaleComponent(value.getBlue());
        return new ColorValue2(value.getAlpha(), componentA, componentB, componentC);
    }

    @Override
    public final int getKey()
    {
        return 26;
    }

    private int scaleComponent(int component)
    {
        // The channel is taken as a unit fraction, multiplied and clamped to 0..1 before
        // conversion back. For example, a channel of 0.8 at value 0.5 gives 0.4, while value 1.5
        // gives 1.2, which is clamped to 1.0.
        double value = MapUtil.toUnitChannel(component) * getValue();
        return MapUtil.fromUnitChannel(NumberUtil.clamp(value, 0.0, 1.0));
    }

    @Override
    protected final NumericAttribute createEmpty()
    {
        return new ShadeModifier();
    }

    @Override
    public final void write(String ns, DocumentXmlWriter writer)
    {
        writeAttribute("shade", ns, getValue(), writer);
    }
}
