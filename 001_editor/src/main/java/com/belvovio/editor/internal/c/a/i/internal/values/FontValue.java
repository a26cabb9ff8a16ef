/*
 * Holds either a TextDecoration parsed from a marker's text or, for any other value, a
 * FontFamilyValue2 parse; hasLengthValue tells which branch the constructor took.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.constants.internal.kinds.TextDecoration;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;

public class FontValue extends StyleValue {
	private TextDecoration font = new TextDecoration();
	private FontFamilyValue2 lengthValue;
	private boolean hasLength;

	private FontValue(CssValue value) {
		super(value);
		// On the marker branch lengthValue stays null and font holds the parsed result. Otherwise
		// font keeps its default instance.
		if (isMarker()) {
			font = HandlerRegistry.getValueHandler(TextDecoration.class)
					.parse(getText());
		} else {
			hasLength = true;
			lengthValue = FontFamilyValue2.parse(value);
		}

	}

	public static FontValue of(CssValue value) {
		return new FontValue(value);
	}

	public TextDecoration getFont() {
		return font;
	}

	public FontFamilyValue2 getLengthValue() {
		return lengthValue;
	}

	public boolean hasLengthValue() {
		return hasLength;
	}
}
