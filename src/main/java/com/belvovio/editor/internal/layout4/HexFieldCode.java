/*
 * CSS value holding an integer color, passing 11 to its base; appendCss writes it as '#' followed
 * by NumberFormatter's hex text for the color.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

final class HexFieldCode extends CssValue {
	private int color;

	HexFieldCode(final int color) {
		super(11, color);
		this.color = color;
	}

	final int getCode() {
		return this.color;
	}

	@Override
	final void appendCss(final StringBuilder sb) {
		MapUtil.append(sb.append('#'), NumberFormatter.formatHex(this.color));
	}
}
