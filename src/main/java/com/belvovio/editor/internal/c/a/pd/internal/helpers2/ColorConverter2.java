/*
 * Converts CMYK components on a 0-255 scale to an RGB color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class ColorConverter2 {

	/**
	 * Converts a CMYK color to an RGB color.
	 */
	public static Color2 cmykToRgb(int cyan, int magenta, int yellow, int key) {
		double c = cyan;
		double m = magenta;
		double y = yellow;
		double k = key;
		
		c /= 255;
		m /= 255;
		y /= 255;
		k /= 255;

		// Each channel is (1 - (x(1 - k) + k)) * 255, rounded by adding 0.5 before truncation;
		// cyan 128 with key 0 gives 127.0, plus 0.5, truncated to red 127.
		return Color2.fromRgb(
				(int) (((1.0d - (c * (1.0d - k) + k)) * 255) + 0.5),
				(int) (((1.0d - (m * (1.0d - k) + k)) * 255) + 0.5),
				(int) (((1.0d - (y * (1.0d - k) + k)) * 255) + 0.5)
				).copy();
	}
}
