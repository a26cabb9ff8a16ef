/*
 * Colour transform keyed 27 that rescales each RGB channel by the stored value, keeps alpha, and
 * is written as a "tint" attribute.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class TintColorTransform extends NumericAttribute {

    public TintColorTransform() {
        super();
    }

    public TintColorTransform(double value) {
        super();
        setValue(value);
    }

    @Override
    public final ColorValue2 normalize(ColorValue2 color) {
        int r = adjustChannel(color.getRed());
        int g = adjustChannel(color.getGreen());
        int b = adjustChannel(color.getBlue());
        return new ColorValue2(color.getAlpha(), r, g, b);
    }

    @Override
    public final int getKey() {
        return 27;
    }

    /**
     * Non-negative values blend toward full intensity, and negative ones scale toward zero. For a
     * normalised channel of 0.5, a value of 0.5 gives 0.75 and a value of -0.5 gives 0.25.
     */
    private int adjustChannel(int channel) {
        double norm = MapUtil.toUnitChannel(channel);
        double scale = getValue();
        return MapUtil.fromUnitChannel((scale >= 0 ? norm * scale + (1 - scale) : norm * (scale + 1)));
    }

    @Override
    protected final NumericAttribute createEmpty() {
        return new TintColorTransform();
    }

    @Override
    public final void write(String layoutId, DocumentXmlWriter writer) {
        writeAttribute("tint", layoutId, getValue(), writer);
    }
}
