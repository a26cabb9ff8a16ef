/*
 * Turns a numeric fill-effect mode and a base color into a result color: transparent, a palette
 * default, the base color itself, a copy darkened or lightened by ColorAdjuster, or black or white
 * for contrast. Modes 7 and 8 are first rewritten into modes 3 to 6 from the base color's
 * brightness, so they go through the same adjustment path.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.s.internal.palette.Palette;
import com.belvovio.editor.internal.c.a.s.internal.runtime.StructBase;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

class ColorTransformHelper extends StructBase {
	public ColorTransformHelper() {
	}

	// Modes 7 and 8 pick a darker or lighter shade depending on the brightness of
	// the base color.
	public static Color adjustColor(int fillEffectMode, Color baseColor) {
		if (fillEffectMode == 7 || fillEffectMode == 8) {
			// Example: mode 7 on a color with brightness 0.6 becomes mode 3 (amount -0.3); at
			// brightness 0.2 it becomes mode 5 (amount +0.3).
			fillEffectMode = selectLumaMode(baseColor.copy(), fillEffectMode);
		}

		// Modes outside 0 to 9 leave amount at zero and still reach ColorAdjuster with a copy of
		// the base color.
		float amount = 0.0f;
		switch (fillEffectMode) {
		case 0:
			return Color.getTransparent().copy();
		case 1:
			return Palette.getDefaultColor();
		case 2:
			// Only this branch hands back the caller's own instance rather than a copy.
			return baseColor;
		case 3:
			amount = -0.3f;
			break;
		case 4:
			amount = -0.5f;
			break;
		case 5:
			amount = 0.3f;
			break;
		case 6:
			amount = 0.5f;
			break;
		case 9:
			return contrastingColor(baseColor.copy());
		default:
			break;
		}

		return ColorAdjuster.adjust(baseColor.copy(), amount);
	}

	private static int selectLumaMode(Color baseColor, int fillEffectMode) {
		// A brightness of exactly 0.4 counts as dark, the same cut that contrastingColor uses.
		if (baseColor.getBrightness() > 0.4f) {
			if (fillEffectMode == 7) {
				return 3;
			}

			return 4;
		}

		if (fillEffectMode == 7) {
			return 5;
		}

		return 6;
	}

	private static Color contrastingColor(Color baseColor) {
		if (baseColor.getBrightness() > 0.4f) {
			return Color.getBlack().copy();
		}

		return Color.getWhite().copy();
	}


	public void copyFrom(ColorTransformHelper other) {
	}

	public ColorTransformHelper copy() {
		ColorTransformHelper result = new ColorTransformHelper();
		copyFrom(result);
		return result;
	}

	@Override
	public Object clone() {
		return copy();
	}


	private boolean isEqualTo(ColorTransformHelper other) {
		return true;
	}

	@Override
	public boolean equals(Object obj) {
		if (ObjectExtensions.referenceEquals(null, obj)) {
			return false;
		}

		if (ObjectExtensions.referenceEquals(this, obj)) {
			return true;
		}

		if (!(obj instanceof ColorTransformHelper)) {
			return false;
		}

		return isEqualTo(((ColorTransformHelper) obj));
	}


	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object others) {
		copyFrom(((ColorTransformHelper) others));
	}

}
