/*
 * A color transform that shifts the red channel by a fraction of full scale. It is identified by
 * key 0x16 and written as the "redOff" attribute.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class RedOffsetTransform extends NumericAttribute
{
    @Override
    public final ColorValue2 normalize(ColorValue2 color)
    {
        // The value is scaled to 0..255 units and rounded. For example, 0.2 adds 51 to red. Alpha,
        // green and blue pass through unchanged.
        return new ColorValue2(color.getAlpha(), color.getRed() + MapUtil.roundToInt(255.0 * getValue()), color.getGreen(), color.getBlue());
    }

    @Override
    public final int getKey()
    {
        return 0x16;
    }

    @Override
    protected final NumericAttribute createEmpty()
    {
        return new RedOffsetTransform();
    }

    @Override
    public final void write(String parameterName, DocumentXmlWriter writer)
    {
        writeAttribute("redOff", parameterName, getValue(), writer);
    }
}
