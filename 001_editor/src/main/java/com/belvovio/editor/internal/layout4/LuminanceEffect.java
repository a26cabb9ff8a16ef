/*
 * Color attribute that sets a color's luminance to its stored value while keeping the input alpha;
 * it reports key 17 and is written as the "lum" attribute.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorFader;
import com.belvovio.editor.internal.support.internal.ColorValue2;

final class LuminanceEffect extends NumericAttribute {

    @Override
    public final ColorValue2 normalize(ColorValue2 color) {
        // The attribute value is the fade amount, and the input color's alpha is kept.
        ColorFader fader = new ColorFader(color);
        fader.setLuminance(this.getValue());
        return new ColorValue2(color.getAlpha(), fader.toColor());
    }

    @Override
    public final int getKey() {
        return 17;
    }

    @Override
    protected final NumericAttribute createEmpty() {
        return new LuminanceEffect();
    }

    @Override
    public final void write(String key, DocumentXmlWriter wr) {
        writeAttribute("lum", key, this.getValue(), wr);
    }
}
