/*
 * Holds a three-part condition in the field's switch arguments: left expression at position 0,
 * comparison operator at 1 and right expression at 2. buildSkipRecord hands a FieldComparison
 * built over those switches to FieldConditionEvaluator, while createResult only emits a fixed
 * placeholder label.
 */
package com.belvovio.editor.internal.layout4;

public class FieldSkipIf extends Field {
    @Override
    final FieldTask createResult() throws Exception {
        return new FieldInstruction2(this, "«Skip Record If...»", false);
    }

    final ResultValue buildSkipRecord() throws Exception {
        // The comparison reads the same switches that the setters below edit, so a setter's change
        // is seen on the next evaluation.
        return FieldConditionEvaluator.evaluateField(this, new FieldComparison(getSwitches()));
    }

    public String getLeftExpression() {
        return getSwitches().getArgumentAt(0, false, false);
    }

    public void setLeftExpression(String value) throws Exception {
        getSwitches().setArgument(0, value);
    }

    public String getComparisonOperator() {
        return getSwitches().getNameAt(1);
    }

    public void setComparisonOperator(String value) throws Exception {
        getSwitches().setArgument(1, value);
    }

    public String getRightExpression() {
        return getSwitches().getArgumentAt(2, false, false);
    }

    public void setRightExpression(String value) throws Exception {
        getSwitches().setArgument(2, value);
    }
}
