/*
 * Color transform with key 6 that turns the hue half a turn, subtracting 1 above 1 (0.7 becomes
 * 1.2, then 0.2), and writes itself as an empty prefix:comp element.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorFader;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ShiftFunction extends KeyedValue {
	@Override
	public final ColorValue2 normalize(ColorValue2 argb) {
		ColorFader fader = new ColorFader(argb);
		double hue = fader.getHue() + 0.5;

		if (hue > 1)
			--hue;
		fader.setHue(hue);

		return fader.toColorValue();
	}

	@Override
	public final ColorContext copy() {
		return new ShiftFunction();
	}

	@Override
	public final void write(String nsPrefix, DocumentXmlWriter writer) {
		writer.writeEmptyElement(StringFormatter.format("{0}:comp", nsPrefix));
	}

	@Override
	public final int getKey() {
		return 6;
	}
}
