package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class AlphaModEffect extends NumericAttribute {
    @Override
    public final ColorValue2 normalize(ColorValue2 color) {
        // The new color is built from the alpha times this value, converted to int, together
        // with the original color.
        return new ColorValue2(MapUtil.toInt(color.getAlpha() * this.getValue()), color);
    }

    @Override
    public final int getKey() {
        return 1;
    }

    @Override
    protected final NumericAttribute createEmpty() {
        return new AlphaModEffect();
    }

    @Override
    public final void write(String localName, DocumentXmlWriter writer) {
        writeAttribute("alphaMod", localName, this.getValue(), writer);
    }
}
