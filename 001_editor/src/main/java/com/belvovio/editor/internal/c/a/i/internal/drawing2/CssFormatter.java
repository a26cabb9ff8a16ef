package com.belvovio.editor.internal.c.a.i.internal.drawing2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.d;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.e;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;

/**
 * Formats CSS values for colors and fonts.
 */
public final class CssFormatter
{
    /**
     * Used as the px size when a font reports a size of 0.
     */
    public static final int DEFAULT_FONT_SIZE = 16;

    /**
     * Converts a color to CSS color string.
     *
     * @param color the color to convert
     * @return CSS color string (e.g., "#FF0000" or "rgba(255, 0, 0, 0.5)")
     */
    public static String colorToCss(d color) {
		if (color == null) {
			throw new ArgumentNullException("color");
		}

		// Only fully opaque colors use the hex form; any lower alpha falls back to rgba.
		if (color.b() == 255) {
			return aV.a(
				"#{0:X2}{1:X2}{2:X2}",
				new Object[]{color.c(), color.d(), color.e()}
			);
		}

		// Alpha is scaled from 0–255 to 0–1 in float before bC.a with 2; alpha 128 gives 128/255 ≈
		// 0.502.
		double alpha = bC.a((double) (color.b() / 255.0f), 2);
		return aV.a(
			"rgba({0}, {1}, {2}, {3})",
			new Object[]{color.c(), color.d(), color.e(), alpha}
		);
	}

    /**
     * Converts a font to CSS font string.
     *
     * @param font the font information
     * @return CSS font string (e.g., "italic bold 12px Arial")
     */
    public static String fontToCss(e font) {
		if (font == null) {
			throw new ArgumentNullException("font");
		}

		String italicPart = font.d() ? "italic " : aV.a;
		String boldPart = font.c() ? "bold " : aV.a;
		// Only a size of exactly 0 falls back to 16; any other size, negative included, passes
		// through unchanged.
		float fontSize = font.h() == 0 ? DEFAULT_FONT_SIZE : font.h();

		return aV.a(
			"{0}{1}{2}px {3}",
			new Object[]{italicPart, boldPart, fontSize, font.g()});
	}

    private CssFormatter() {
    }
}
