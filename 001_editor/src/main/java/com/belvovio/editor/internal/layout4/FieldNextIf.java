/*
 * The displayed result is always the fixed «Next Record If» text, whatever the condition is. The
 * condition is kept as three code arguments (left expression, operator, right expression) at
 * positions 0 to 2.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Represents a NEXTIF MERGE field.
 */
public class FieldNextIf extends Field
{
	@Override
	final FieldTask createResult()
		throws Exception
	{
		return new FieldInstruction2(this, "«Next Record If»", false);
	}

	/**
	 * createResult never calls this; the comparison is built from the field's switches and passed
	 * to the shared condition evaluator.
	 */
	final ResultValue evaluateCondition() throws Exception
	{
		return FieldConditionEvaluator.evaluateField(this, new FieldComparison(this.getSwitches()));
	}

	public String getLeftExpression()
	{
		return getSwitches().getArgumentAt(0, false, false);
	}

	public void setLeftExpression(String value) throws Exception
	{
		getSwitches().setArgument(0, value);
	}

	public String getComparisonOperator()
	{
		return getSwitches().getNameAt(1);
	}

	public void setComparisonOperator(String value) throws Exception
	{
		getSwitches().setArgument(1, value);
	}

	public String getRightExpression()
	{
		return getSwitches().getArgumentAt(2, false, false);
	}

	public void setRightExpression(String value) throws Exception
	{
		getSwitches().setArgument(2, value);
	}
}
