/*
 * Holds the blue part of a color as a fraction and applies it: normalize keeps the color's alpha,
 * red and green and sets blue to the value times 255, rounded, so 0.2 gives 51; write emits it
 * under the name "blue".
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class BlueChannel extends NumericAttribute
{
    @Override
    public final ColorValue2 normalize(ColorValue2 color)
    {
        return new ColorValue2(color.getAlpha(), color.getRed(), color.getGreen(),
            MapUtil.roundToInt(255.0 * getValue()));
    }

    @Override
    public final int getKey()
    {
        return 3;
    }

    @Override
    protected final NumericAttribute createEmpty()
    {
        return new BlueChannel();
    }

    @Override
    public final void write(String tag, DocumentXmlWriter writer)
    {
        writeAttribute("blue", tag, getValue(), writer);
    }
}
