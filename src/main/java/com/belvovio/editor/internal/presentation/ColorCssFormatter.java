/*
 * Formats a colour as a CSS rgba() string, with the alpha byte scaled from 0–255 to 0–1, so 255
 * gives 1.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ColorCssFormatter {
	public static String toRgbaString(Color2 color) {
		return StringHelper.format("rgba({0}, {1}, {2}, {3})", new Object[] { color.getR(), color.getG(), color.getB(), (color.getA() & 0xFF) / 255f });
	}
}
