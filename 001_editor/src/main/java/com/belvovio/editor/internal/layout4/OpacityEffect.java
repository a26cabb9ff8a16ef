/*
 * Numeric attribute that rewrites one channel of a color from its value scaled to the 0–255 range,
 * and writes that value under the "red" key.
 */
package com.belvovio.editor.internal.layout4;

final class OpacityEffect extends NumericAttribute {
    @Override
    public final com.belvovio.editor.internal.support.internal.ColorValue2 normalize(com.belvovio.editor.internal.support.internal.ColorValue2 color) {
        // Only the component after alpha changes; for example, a value of 0.2 gives 255 × 0.2 =
        // 51. Alpha, green and blue are copied unchanged.
        return new com.belvovio.editor.internal.support.internal.ColorValue2(
                color.getAlpha(),
                com.belvovio.editor.internal.support.internal.MapUtil.roundToInt(255.0 * getValue()),
                color.getGreen(),
                color.getBlue());
    }

    @Override
    public final int getKey() {
        return 20;
    }

    @Override
    protected final NumericAttribute createEmpty() {
        return new OpacityEffect();
    }

    @Override
    public final void write(String key, DocumentXmlWriter writer) {
        writeAttribute("red", key, getValue(), writer);
    }
}
