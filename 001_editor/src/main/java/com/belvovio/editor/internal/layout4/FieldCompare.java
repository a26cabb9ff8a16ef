package com.belvovio.editor.internal.layout4;

/**
 * This field conditionally evaluates two numbers, dates, times, cell ranges, or string literals, which will yield
 * either a True (1) or False (0).
 */
public class FieldCompare extends Field {
    /**
     * {@inheritDoc}
     */
    @Override
    final FieldResult calculateResult() throws Exception {
        // The comparison takes its operands from the field arguments: left at 0, operator at 1,
        // right at 2.
        FieldComparison fieldCompare = new FieldComparison(getFieldArgs());

        ResultValue result = FieldConditionEvaluator.evaluateField(this, fieldCompare);
        // An error from evaluation becomes an ErrorResult rather than text.
        if (!result.isError()) {
            return new TextResult(this, result);
        } else {
            return new ErrorResult(this, result.getError());
        }
    }

    /**
     * Gets the left side of the comparison.
     */
    public String getLeftExpression() {
        return getFieldArgs().getArgumentAt(0, false, false);
    }

    /**
     * Sets the left side of the comparison.
     */
    public void setLeftExpression(String value) throws Exception {
        getFieldArgs().setArgumentAt(0, value);
    }

    /**
     * Gets conditional operator.
     */
    public String getComparisonOperator() {
        // The operator is read with getNameAt, while both sides are read with getArgumentAt.
        return getFieldArgs().getNameAt(1);
    }

    /**
     * Sets conditional operator.
     */
    public void setComparisonOperator(String value) throws Exception {
        getFieldArgs().setArgumentAt(1, value);
    }

    /**
     * Gets the right side of the comparison.
     */
    public String getRightExpression() {
        return getFieldArgs().getArgumentAt(2, false, false);
    }

    /**
     * Sets the right side of the comparison.
     */
    public void setRightExpression(String value) throws Exception {
        getFieldArgs().setArgumentAt(2, value);
    }
}
