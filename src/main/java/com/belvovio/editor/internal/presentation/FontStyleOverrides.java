/*
 * Adjusts font style bits for a few named fonts. A case-insensitive table maps each name to bits
 * to clear and bits to set, and applyOverride returns the adjusted style, or the style unchanged
 * for a null or unlisted name.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;

final class FontStyleOverrides {
	private int clearMask;
	private int setMask;
	/**
	 * The culture-ignore-case comparer makes lowercase and mixed-case keys match names in any
	 * casing.
	 */
	private static final Dictionary<String, FontStyleOverrides> OVERRIDES = new Dictionary(StringComparer2.getCultureIgnoreCase());

	static {
		OVERRIDES.addItem("arial black", new FontStyleOverrides(1, 0));
		OVERRIDES.addItem("arial narrow bold", new FontStyleOverrides(0, 1));
		OVERRIDES.addItem("franklin gothic medium", new FontStyleOverrides(1, 0));
		OVERRIDES.addItem("aharoni", new FontStyleOverrides(0, 1));
		OVERRIDES.addItem("Berlin Sans FB Demi", new FontStyleOverrides(0, 1));
		OVERRIDES.addItem("Harlow Solid Italic", new FontStyleOverrides(0, 2));
	}

	static int applyOverride(String name, int style) {
		if (name == null) {
			return style;
		} else {
			FontStyleOverrides[] outVal = {null};
			OVERRIDES.tryGetValue(name, outVal);
			FontStyleOverrides override = outVal[0];
			if (override == null) {
				return style;
			} else {
				// Examples: "arial black" with style 1 gives 1 & ~1 | 0 = 0, and "Harlow Solid
				// Italic" with style 1 gives 1 & ~0 | 2 = 3.
				int newStyle = style & override.clearMask | override.setMask;
				return newStyle;
			}
		}
	}

	private FontStyleOverrides(int clearBits, int setBits) {
		// Stores the complement so that applyOverride needs only one AND and one OR.
		this.clearMask = ~clearBits;
		this.setMask = setBits;
	}
}
