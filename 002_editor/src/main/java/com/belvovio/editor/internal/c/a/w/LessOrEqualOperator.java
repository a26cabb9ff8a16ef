/*
 * Formula comparison operator that yields a FormulaBoolean, true when the left number is at most
 * the right.
 */
package com.belvovio.editor.internal.c.a.w;

final class LessOrEqualOperator extends ComparisonOperator {
	@Override
	final protected FormulaResult compare(FormulaNumber left, FormulaNumber right) {
		return new FormulaBoolean(left.getValue() <= right.getValue());
	}

	@Override
	final int getPriority() {
		return 6;
	}
}
