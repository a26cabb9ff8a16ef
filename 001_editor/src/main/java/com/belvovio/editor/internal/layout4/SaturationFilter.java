/*
 * Colour transform that fades a colour to this attribute's numeric value as its saturation through
 * ColorFader, keeping the input alpha. It reports key 23, writes itself as a "sat" attribute and
 * creates blank instances of its own type.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorFader;
import com.belvovio.editor.internal.support.internal.ColorValue2;

final class SaturationFilter extends NumericAttribute
{
    @Override
    public final ColorValue2 normalize(ColorValue2 color)
    {
        ColorFader fader = new ColorFader(color);
        fader.setSaturation(this.getValue());
        // The alpha of the input is carried over unchanged. Only the faded colour value is replaced.
        return new ColorValue2(color.getAlpha(), fader.getResult());
    }

    @Override
    public final int getKey()
    {
        return 23;
    }

    @Override
    protected final NumericAttribute createEmpty()
    {
        return new SaturationFilter();
    }

    @Override
    public final void write(String key, DocumentXmlWriter writer)
    {
        writeAttribute("sat", key, this.getValue(), writer);
    }
}
