package com.belvovio.editor.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * <h2>Color value</h2>
 * <p>The channels of an rgb()/rgba() value: red, green and blue as numbers 0..255, alpha as a
 * number 0..1 (RgbValue stores DEFAULT_ALPHA, 1, when none is written).
 */
public class ColorValue {
	private final CssProperty alpha;
	private final CssProperty red;
	private final CssProperty green;
	private final CssProperty blue;

	private ColorValue(CssProperty alpha, CssProperty red, CssProperty green, CssProperty blue) {
		this.alpha = alpha;
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/**
	 * Alpha comes first, as RgbValue passes it.
	 */
	public static ColorValue create(CssProperty alpha, CssProperty red, CssProperty green, CssProperty blue) {
		return new ColorValue(alpha, red, green, blue);
	}

	/**
	 * The color as a drawing color: channels read as numbers (unit 1), rounded and clamped to
	 * 0..255; alpha is scaled by 255.
	 */
	public Color2 getColor() {
		return Color2.fromArgb(toByte(alpha.getFloat((short) 1) * 255f),
				toByte(red.getFloat((short) 1)),
				toByte(green.getFloat((short) 1)),
				toByte(blue.getFloat((short) 1)));
	}

	private static int toByte(float value) {
		return Math.max(0, Math.min(255, Math.round(value)));
	}
}
