/*
 * Presents a field code as a comparison condition by position: argument 0 is the left expression,
 * 1 the operator and 2 the right expression, while the left and right operands are the field's
 * results at indices 0 and 2.
 */
package com.belvovio.editor.internal.layout4;

final class FieldComparison implements ComparisonCondition {
  private FieldCode expression;

  FieldComparison(FieldCode expression) {
    this.expression = expression;
  }


  @Override
  public final String getLeftExpression() {
    return this.expression.getArgumentAt(0, false, false);
  }

  @Override
  public final FormattedFieldResult getLeftOperand() {
    return expression.getResult(0);
  }

  @Override
  public final String getComparisonOperator() {
    return this.expression.getArgumentAt(1, false, false);
  }

  @Override
  public final String getRightExpression() {
    return this.expression.getArgumentAt(2, false, false);
  }

  @Override
  public final FormattedFieldResult getRightOperand() {
    return expression.getResult(2);
  }
}
