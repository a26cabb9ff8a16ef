/*
 * Shifts a colour's luminance by the attribute's value while keeping its alpha, and writes the
 * value as the lumOff attribute; createEmpty supplies a blank instance of the same effect.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorFader;
import com.belvovio.editor.internal.support.internal.ColorValue2;

final class LuminanceOffsetEffect extends NumericAttribute {

    @Override
    public ColorValue2 normalize(ColorValue2 value) {
        ColorFader fader = new ColorFader(value);
        // The shift is additive, so a value of zero leaves the luminance unchanged.
        fader.setLuminance(fader.getLuminance() + getValue());
        return new ColorValue2(value.getAlpha(), fader.toRgb());
    }

    @Override
    public int getKey() {
        return 19;
    }

    @Override
    protected NumericAttribute createEmpty() {
        return new LuminanceOffsetEffect();
    }

    @Override
    public void write(String name, DocumentXmlWriter writer) {
        writeAttribute("lumOff", name, getValue(), writer);
    }

}
