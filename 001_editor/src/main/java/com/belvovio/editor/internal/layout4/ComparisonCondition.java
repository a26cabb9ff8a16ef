/*
 * Describes a comparison by its operator, its left and right expression text, and its left and
 * right formatted operands.
 */
package com.belvovio.editor.internal.layout4;

interface ComparisonCondition
{
    String getComparisonOperator() throws Exception;
    String getRightExpression() throws Exception;
    String getLeftExpression() throws Exception;
    
    FormattedFieldResult getLeftOperand();
    
    FormattedFieldResult getRightOperand();
}
