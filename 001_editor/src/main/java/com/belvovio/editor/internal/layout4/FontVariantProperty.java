/*
 * Defines the font-variant property, defaulting to normal and accepting normal or small-caps.
 */
package com.belvovio.editor.internal.layout4;

final class FontVariantProperty extends ChoiceFieldBase {
	FontVariantProperty() {
		super("font-variant", true, CssValue.NORMAL, PropertyMatchers.ofOperands(CssValue.NORMAL, CssValue.SMALL_CAPS));

	}

}
