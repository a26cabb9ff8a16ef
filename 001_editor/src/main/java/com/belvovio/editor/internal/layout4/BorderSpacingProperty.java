/*
 * Registers border-spacing, defaulting to zero length and matching only non-negative values.
 */
package com.belvovio.editor.internal.layout4;

final class BorderSpacingProperty extends ChoiceFieldBase {
	BorderSpacingProperty() {
		super("border-spacing", true, CssValue.ZERO_LENGTH, PropertyMatchers.nonNegativeMatcher);
	}
}
