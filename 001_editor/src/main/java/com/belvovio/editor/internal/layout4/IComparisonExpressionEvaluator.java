/*
 * Declares one hook that takes a field and a comparison expression and returns their evaluation
 * result.
 */
package com.belvovio.editor.internal.layout4;

public interface IComparisonExpressionEvaluator
{
	ComparisonEvaluationResult evaluate(Field field, ComparisonExpression expression);
}
