/*
 * Base for choice fields named by a keyword, defaulting to NONE and matching only the ten keywords
 * from NONE through OUTSET.
 */
package com.belvovio.editor.internal.layout4;

abstract class FormulaFunctionBase extends ChoiceFieldBase {
	protected FormulaFunctionBase(String keyword) {
		super(keyword, false, CssValue.NONE,
				PropertyMatchers.ofOperands(CssValue.NONE, CssValue.HIDDEN, CssValue.DOTTED, CssValue.DASHED,
						CssValue.SOLID, CssValue.DOUBLE, CssValue.GROOVE, CssValue.RIDGE, CssValue.INSET,
						CssValue.OUTSET));
	}
}
