package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Evaluates the condition of the conditional field.
 */
final class FieldConditionEvaluator {

    // <summary>
    // Table of condition operators.
    // </summary>
    private static final KeywordTable comparisonOperators = new KeywordTable("=", "<>", ">", "<", ">=", "<=");

    private FieldHandle fieldInfo;

    private ConditionOperands condition;

    /**
     * Initializes a new instance of the {@link FieldConditionEvaluator} class.
     *
     * @param field The field instance.
     * @param condition The condition.
     */
    private FieldConditionEvaluator(Field field, ConditionOperands condition) {
        this.condition = condition;
        this.fieldInfo = new FieldHandle(field);
    }

    /**
     * Evaluates the comparison condition of the field.
     *
     * @param field The field instance.
     * @param condition The conditions.
     * @return Evaluated result.
     */
    static ResultValue evaluateField(Field field, ComparisonCondition condition) throws Exception {
        IComparisonExpressionEvaluator fieldExpressionEvaluator = field.getStart().getOwnerDocument().getFieldOptions().getComparisonExpressionEvaluator();
        if (fieldExpressionEvaluator != null) {
            ComparisonEvaluationResult evaluationResult = fieldExpressionEvaluator.evaluate(field, new ComparisonExpression(condition.getLeftExpression(), condition.getComparisonOperator(), condition.getRightExpression()));
            if (evaluationResult != null) {
                if (!StringFormatter.isNullOrEmpty(evaluationResult.getErrorMessage())) {
                    return new FieldError(evaluationResult.getErrorMessage());
                } else {
                    return new BooleanValue(evaluationResult.getResult());
                }
            }
        }

        FieldConditionEvaluator evaluator = new FieldConditionEvaluator(field, new ConditionOperands(condition));
        return evaluator.evaluateCondition();
    }


    // <summary>
    // Evaluates the conditions.
    // </summary>
    private ResultValue evaluateCondition() throws Exception {
        if (condition.getLeftExpression() == null) {
            return new FieldError("Error! Missing test condition.");
        }

        // If the operator is missing, the condition is considered true.
        if (condition.getComparisonOperator() == null) {
            return new BooleanValue(true);
        }

        if (!isComparisonOperator(condition.getComparisonOperator())) {
            return new FieldError("Error! Unknown op code for conditional.");
        }

        if (condition.getRightExpression() == null) {
            return new FieldError("Error! Missing second part of test condition.");
        }

        ResultValue leftResult = null;
        ResultValue rightResult = null;

        // Both operands are fields: use their texts as they are.
        if (condition.isLeftField() && condition.isRightField()) {
            leftResult = new TitleValue(condition.getLeftExpression());
            rightResult = new TitleValue(condition.getRightExpression());
        }
        // Only the first operand is a field: look up the second one as a bookmark.
        else if (condition.isLeftField()) {
            leftResult = new TitleValue(condition.getLeftExpression());
            rightResult = lookupBookmark(condition.getRightExpression());
        }
        // Only the second operand is a field: look up the first one as a bookmark,
        // otherwise resolve both operands.
        else if (condition.isRightField()) {
            leftResult = lookupBookmark(condition.getLeftExpression());
            if (leftResult == null) {
                leftResult = NodeTypeChecker.resolveField(fieldInfo, condition.getLeftExpression());
                rightResult = NodeTypeChecker.resolveField(fieldInfo, condition.getRightExpression());
            } else {
                rightResult = new TitleValue(condition.getRightExpression());
            }
        }
        // No fields in operands.
        else {
            // Elaborate both operands prior to comparison.
            leftResult = evaluateOperand(condition.getLeftExpression());
            rightResult = evaluateOperand(condition.getRightExpression());
        }

        leftResult = operandOrLiteral(leftResult, condition.getLeftExpression());
        rightResult = operandOrLiteral(rightResult, condition.getRightExpression());

        boolean isLeftArg = leftResult instanceof TitleValue;
        boolean isRightArg = rightResult instanceof TitleValue;

        // At least one operand is text, so this is a string comparison.
        if (isLeftArg || isRightArg) {
            // Make sure we have the text of the field results for the comparison.
            String strLeftArg = isLeftArg ? leftResult.asString() : condition.getLeftExpression();
            String strRightArg = isRightArg ? rightResult.asString() : condition.getRightExpression();
            boolean isLeftNumeric = condition.isRightField() || StringFormatter.isNullOrEmpty(strRightArg) || !Character.isDigit(strRightArg.charAt(0));

            return new BooleanValue(compareOperands(strLeftArg, strRightArg, isLeftNumeric));
        }

        // Numeric comparison
        {
            double dblLeftArg = leftResult.doubleValue();
            double dblRightArg = rightResult.doubleValue();
            return new BooleanValue(compareNumbers(dblLeftArg, dblRightArg));
        }
    }

    // <summary>
    // Evaluates an operand.
    // </summary>
    private ResultValue evaluateOperand(String operand) throws Exception {
        ResultValue result;
        return isResolved(result = NodeTypeChecker.resolveNamed(fieldInfo, operand)) ? result : NodeTypeChecker.resolveField(fieldInfo, operand);
    }

    // <summary>
    // If the operand has not been resolved to a result,
    // then use the original text as the result.
    // </summary>
    private static ResultValue operandOrLiteral(ResultValue result, String origText) {
        return isResolved(result) ? result : new TitleValue(origText);
    }

    // <summary>
    // Checks whether an operand has been resolved to a result.
    // </summary>
    private static boolean isResolved(ResultValue result) {
        return result != null && !result.isEmpty() && !(result instanceof BooleanValue);
    }

    // <summary>
    // Looks up the bookmark in the document and then returns its content as the field result.
    // </summary>
    private ResultValue lookupBookmark(String fieldExpression) throws Exception {
        Bookmark bookmark = Field.findBookmark(fieldInfo.getField(), fieldExpression);
        return bookmark != null ? new TitleValue(bookmark.getTextContent(true)) : null;
    }

    // <summary>
    // Performs the string comparison of two operands, supporting
    // wildcards if the operators are Equals & NotEquals.
    // </summary>
    private boolean compareOperands(String strLeftArg, String strRightArg, boolean isLeftArgNumeric) {
        boolean hasWildcards = isLeftArgNumeric && (isEqualsOperator() || isNotEqualsOperator());
        boolean containsWildcards = strRightArg.indexOf('?') != -1 || strRightArg.indexOf('*') != -1;

        if (hasWildcards && containsWildcards) {
            RegexPattern regex = new RegexPattern(buildPattern(strRightArg, strLeftArg));
            return regex.matches(strLeftArg) == isEqualsOperator();
        }
        return compareNumbers(StringUtils.compareAsNumbers(strLeftArg, strRightArg), 0.0);
    }

    // <summary>
    // Builds the regular expression pattern for the wildcards operation.
    // </summary>
    private static String buildPattern(String strRightArg, String strLeftArg) {
        StringBuilder pattern = new StringBuilder("\\A");
        boolean done;
        boolean replaceAsterisk;
        String argRight = strRightArg;
        done = false;
        replaceAsterisk = true;
        int count = strRightArg.length();

        int iposFirst;
        // If there is a '*' inside the right arg, then adjust the right arg
        if ((iposFirst = argRight.indexOf('*')) > 0 && iposFirst < count - 1) {
            // Check if the left arg length equals the position of the asterisk.
            if (strLeftArg.length() == iposFirst) {
                argRight = StringFormatter.replaceChar(argRight, '*', '?');
            }
            // Check if the asterisk is adjacent to the last character.
            else if (iposFirst == count - 2) {
                argRight = StringFormatter.remove(argRight, count - 1);
            }
            // Check if the asterisk is at the last position of the left arg.
            else if (iposFirst == strLeftArg.length() - 1) {
                argRight = StringFormatter.remove(argRight, iposFirst + 1);
            } else {
                if (iposFirst > 1) {
                    if ((count = argRight.length() - 1 - iposFirst) > iposFirst) {
                        count = iposFirst;
                    }
                    argRight = StringFormatter.substring(argRight, iposFirst + 1, count);
                } else {
                    count = strLeftArg.length() - iposFirst - 1;
                    if ((count = (argRight.length() - iposFirst - 1 - count)) <= 0) {
                        count = 1;
                    }
                    argRight = StringFormatter.substring(argRight, iposFirst + 1, count);
                }
            }
        }

        count = 0;
        while (argRight.length() > count) {
            char ch;
            switch (ch = argRight.charAt(count)) {
                case '*':
                    // Only the first asterisk matches any sequence
                    if (replaceAsterisk) {
                        MapUtil.appendTo(pattern, ".*");
                        replaceAsterisk = false;
                    }
                    // Later asterisks match literally
                    else {
                        MapUtil.appendTo(pattern, "\\u");
                        MapUtil.appendTo(pattern, NumberFormatter.toHex(ch));
                    }

                    done = count == strRightArg.length() - 1;
                    break;
                // Wild character
                case '?':
                    pattern.append('.');
                    break;
                default:
                    MapUtil.appendTo(pattern, "\\u");
                    MapUtil.appendTo(pattern, NumberFormatter.toHex(ch));
                    break;
            }

            ++count;
            if (done) {
                break;
            }
        }

        MapUtil.appendTo(pattern, "\\z");
        return pattern.toString();
    }

    // <summary>
    // Performs comparison of the numbers on the left and the right sides.
    // </summary>
    private boolean compareNumbers(double dblLeftArg, double dblRightArg) {
        switch (comparisonOperators.indexOf(condition.getComparisonOperator())) {
            case 0: // "="
                return dblLeftArg == dblRightArg;
            case 1: // "<>"
                return dblLeftArg != dblRightArg;
            case 2: // ">"
                return dblLeftArg > dblRightArg;
            case 3: // "<"
                return dblLeftArg < dblRightArg;
            case 4: // ">="
                return dblLeftArg >= dblRightArg;
            case 5: // "<="
                return dblLeftArg <= dblRightArg;
            default:
                throw new IllegalArgumentException();
        }
    }

    // <summary>
    // Determines whether the operator is a comparison operator.
    // </summary>
    static boolean isComparisonOperator(String operator) {
        switch (comparisonOperators.indexOf(operator)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return true;
            default:
                return false;
        }
    }

    // <summary>
    // Determines whether the operator is the Equal operator.
    // </summary>
    private boolean isEqualsOperator() {
        return "=".equals(condition.getComparisonOperator());
    }

    private boolean isNotEqualsOperator() {
        return "<>".equals(condition.getComparisonOperator());
    }

    // <summary>
    // Provides access to the field condition.
    // </summary>
    static final class ConditionOperands {

        private String leftOperand;
        private boolean isLeftField;
        private String operator;
        private String rightOperand;
        private boolean isRightField;

        /**
         * Constructor for conditional operand.
         *
         * @param condition The condition parameter.
         */
        ConditionOperands(ComparisonCondition condition) throws Exception {
            FormattedFieldResult operand;
            if ((operand = condition.getLeftOperand()) != null) {
                leftOperand = operand.getFormattedText(true);
                isLeftField = isFieldOperand(condition.getLeftExpression(), condition.getLeftOperand());
            } else {
                leftOperand = condition.getLeftExpression();
            }

            operator = condition.getComparisonOperator();
            if ((operand = condition.getRightOperand()) != null) {
                rightOperand = operand.getFormattedText(true);
                isRightField = isFieldOperand(condition.getRightExpression(), condition.getRightOperand());
            } else {
                rightOperand = condition.getRightExpression();
            }
        }

        private static boolean isFieldOperand(String fieldExpression, FormattedFieldResult operand) {
            if (!BodyNormalizer.isValidText(fieldExpression)) {
                return false;
            }

            if (FieldTypes.isBookmarkRange(operand.getCurrentRange())) {
                return false;
            }

            return true;
        }

        /**
         * Gets expression for left operand.
         */
        final String getLeftExpression() {
            return leftOperand;
        }

        /**
         * Specifies whether left operand is field.
         */
        final boolean isLeftField() {
            return isLeftField;
        }

        /**
         * Gets comparison operator.
         */
        final String getComparisonOperator() {
            return operator;
        }

        /**
         * Gets expression for right operand.
         */
        final String getRightExpression() {
            return rightOperand;
        }

        /**
         * Specifies whether right operand is field.
         */
        final boolean isRightField() {
            return isRightField;
        }
    }

}
