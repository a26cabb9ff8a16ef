/*
 * Scales the blue channel of a color by this attribute's numeric value and rounds the product with
 * MapUtil.round. It serializes under the XML name "blueMod" with key 4.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class BlueModifier extends NumericAttribute {
	@Override
	public final ColorValue2 normalize(ColorValue2 colorValue) {
		// Red, green and alpha pass through unchanged; only the scaled blue is rounded.
		return new ColorValue2(colorValue.getRed(), colorValue.getGreen(), colorValue.getAlpha(), MapUtil.round(colorValue.getBlue() * this.getValue()));
	}

	@Override
	public final int getKey() {
		return 4;
	}

	@Override
	protected final NumericAttribute createEmpty() {
		return new BlueModifier();
	}

	@Override
	public final void write(String name, DocumentXmlWriter writer) {
		this.writeAttribute("blueMod", name, this.getValue(), writer);
	}
}
