/*
 * Base for choice fields that default to medium and accept thin, medium, thick or any non-negative
 * value.
 */
package com.belvovio.editor.internal.layout4;

abstract class DmlNodeBase extends ChoiceFieldBase {
	protected DmlNodeBase(String name) {
        super(name, false, CssValue.MEDIUM, PropertyMatchers.anyOf(
            PropertyMatchers.ofOperands(CssValue.THIN, CssValue.MEDIUM, CssValue.THICK),
            PropertyMatchers.nonNegativeMatcher));
    }
}
