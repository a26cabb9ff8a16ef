/*
 * Colour attribute with key 10 that scales only the green channel by the stored value and writes
 * itself as greenMod.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class GreenModulation extends NumericAttribute
{
    @Override
    public final ColorValue2 normalize(ColorValue2 value)
    {
        // For example, green 200 with a value of 0.5 gives 100, while a value of 1.5 gives 300,
        // which is clamped to 255. Alpha, red and blue are passed through unchanged.
        return new ColorValue2(
            value.getAlpha(),
            value.getRed(),
            NumberUtil.clamp(com.belvovio.editor.internal.support.internal.MapUtil.round(value.getGreen() * this.getValue()), 0, 255),
            value.getBlue());
    }

    @Override
    public final int getKey()
    {
        return 10;
    }

    @Override
    protected final NumericAttribute createEmpty()
    {
        return new GreenModulation();
    }

    @Override
    public final void write(String alpha, DocumentXmlWriter attributes)
    {
        writeAttribute("greenMod", alpha, this.getValue(), attributes);
    }
}
