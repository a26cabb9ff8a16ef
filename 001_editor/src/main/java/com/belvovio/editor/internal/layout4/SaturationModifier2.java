/*
 * Scales a color's HSL saturation by the attribute value and writes the value as the satMod
 * attribute.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorFader;
import com.belvovio.editor.internal.support.internal.ColorValue2;

final class SaturationModifier2 extends NumericAttribute {
	@Override
	public final ColorValue2 normalize(ColorValue2 color) {
		ColorFader fader = new ColorFader(color);
		// Multiplicative: a value of 0.5 turns saturation 0.8 into 0.4, while alpha, hue and
		// lightness carry over unchanged.
		double sat = fader.getSaturation() * getValue();
		return new ColorValue2(color.getAlpha(), ColorFader.fromHsl(fader.getHue(), sat, fader.getLightness()));
	}

	@Override
	public final int getKey() {
		return 24;
	}

	@Override
	protected final NumericAttribute createEmpty() {
		return new SaturationModifier2();
	}

	@Override
	public final void write(String qualifier, DocumentXmlWriter data) {
		writeAttribute("satMod", qualifier, getValue(), data);
	}
}
