/*
 * Numeric attribute that writes its value into a color: normalize scales it to 0–255 and places it
 * as the third channel argument of a new ColorValue2, and write emits it under the name "green".
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class ColorOpacity extends NumericAttribute
{
    @Override
    public final ColorValue2 normalize(ColorValue2 color)
    {
        // 0xFF = 255
        return new ColorValue2(color.getAlpha(), color.getRed(),
        MapUtil.round(255.0 * getValue()), color.getBlue());
    }

    @Override
    public final int getKey()
    {
        return 9;
    }

    @Override
    protected final NumericAttribute createEmpty()
    {
        return new ColorOpacity();
    }

    @Override
    public final void write(String parent, DocumentXmlWriter xml)
    {
        writeAttribute("green", parent, getValue(), xml);
    }
}
