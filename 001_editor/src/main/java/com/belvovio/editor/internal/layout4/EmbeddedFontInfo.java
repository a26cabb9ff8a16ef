/*
 * An attribute with key 2 that offsets colour alpha: normalize adds the stored value times 255,
 * rounded, to the colour's alpha. For example, 0.2 adds 51. write emits the value as alphaOff.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class EmbeddedFontInfo extends NumericAttribute
{
	@Override
	public final ColorValue2 normalize(ColorValue2 color) {
		return new ColorValue2(color.getAlpha() + MapUtil.roundToInt(255.0D * this.getValue()), color);
	}

	@Override
	public final int getKey() {
		return 2;
	}

	@Override
	protected final NumericAttribute createEmpty() {
		return new EmbeddedFontInfo();
	}

	@Override
	public final void write(String prefix, DocumentXmlWriter writer) {
		writeAttribute("alphaOff", prefix, this.getValue(), writer);
	}
}
