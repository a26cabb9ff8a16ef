package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorFader;
import com.belvovio.editor.internal.support.internal.ColorValue2;

final class HueModifier extends NumericAttribute {
	@Override
	public final ColorValue2 normalize(ColorValue2 color) {
		// The fader is built from the incoming color, and only its hue is changed.
		ColorFader fader = new ColorFader(color);
		// The hue is scaled by this attribute's value, so a hue of 0.5 with a value of 2
		// becomes 1.
		fader.setHue(fader.getHue() * getValue());

		// The result keeps the alpha of the input.
		return new ColorValue2(color.getAlpha(), fader.toColorValue());
	}

	@Override
	public final int getKey() {
		return 13;
	}

	@Override
	protected final NumericAttribute createEmpty() {
		return new HueModifier();
	}

	@Override
	public final void write(String prefix, DocumentXmlWriter writer) {
		// The value is written as the hueMod attribute under the given prefix.
		writeAttribute("hueMod", prefix, getValue(), writer);
	}
}
