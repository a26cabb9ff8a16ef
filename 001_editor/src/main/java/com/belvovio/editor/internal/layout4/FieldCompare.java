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
    final FieldTask createResult() throws Exception {
        // The comparison takes its operands from the field arguments: left at 0, operator at 1,
        // right at 2.
        FieldComparison fieldCompare = new FieldComparison(getSwitches());

        ResultValue result = FieldConditionEvaluator.evaluateField(this, fieldCompare);
        // An error from evaluation becomes a FieldTextWriter2 rather than text.
        if (!result.isError()) {
            return new FieldInstruction2(this, result);
        } else {
            return new FieldTextWriter2(this, result.asString());
        }
    }

    /**
     * Gets the left side of the comparison.
     */
    public String getLeftExpression() {
        return getSwitches().getArgumentAt(0, false, false);
    }

    /**
     * Sets the left side of the comparison.
     */
    public void setLeftExpression(String value) throws Exception {
        getSwitches().setArgument(0, value);
    }

    /**
     * Gets conditional operator.
     */
    public String getComparisonOperator() {
        // The operator is read with getNameAt, while both sides are read with getArgumentAt.
        return getSwitches().getNameAt(1);
    }

    /**
     * Sets conditional operator.
     */
    public void setComparisonOperator(String value) throws Exception {
        getSwitches().setArgument(1, value);
    }

    /**
     * Gets the right side of the comparison.
     */
    public String getRightExpression() {
        return getSwitches().getArgumentAt(2, false, false);
    }

    /**
     * Sets the right side of the comparison.
     */
    public void setRightExpression(String value) throws Exception {
        getSwitches().setArgument(2, value);
    }
}
