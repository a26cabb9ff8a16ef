/*
 * Evaluates an IF field's condition and picks which of its two result arguments becomes the field
 * result. wrapComparison builds a new ComparisonParser from the current field code on every call.
 * FieldConditionEvaluator evaluates it, and ensureComparison caches the outcome in comparison. The
 * cache is cleared at the end of createResult, or by onAction when the part is the left or right
 * operand. resolveAction combines the separator kind with the cached outcome to rate each argument
 * node. canWorkAsMergeField lets the field act as a merge field only when non-merge fields are
 * enabled and the condition reads literally 0 = 0.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Field «IF» creates conditional text.
 *
 */
public class FieldIf extends Field implements MergeField
{
    /**
     * Cached evaluation result. Null means not evaluated yet, and ensureComparison fills it on
     * demand.
     */
    private ResultValue comparison;

    public FieldIf()
    {
    }

    @Override
    final FieldTask createResult() throws Exception
    {
        FieldTask res;

        ensureComparison();

        // An error result writes the error text itself instead of one of the two branches.
        if (!comparison.isError())
            res = new FieldInstruction2(this, getResultNode());
        else
            res = new FieldTextWriter2(this, comparison.asString());

        // Clears the cache so the next update evaluates the condition again from the current
        // operands.
        comparison = null;

        return res;
    }

    @Override
    final int resolveAction(Action part) throws Exception
    {
        // Kind 0: the true and false nodes get 1 and other parts get 0. Kind 1: parts other than
        // the two branches get 1. A branch gets 3 when evaluation failed or it is not the chosen
        // branch, and 0 otherwise. For example, a true condition rates the false node 3. Any other
        // kind throws.
        switch (getSeparator().getKind())
        {
            case 0:
                return part == getTrueNode() || part == getFalseNode() ? 1 : 0;
            case 1:
                if (part != getTrueNode() && part != getFalseNode())
                    return 1;
                ensureComparison();
                return comparison.isError() || part != getResultNode() ? 3 : 0;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    final void onAction(Action part) throws Exception
    {
        // The parser is rebuilt from the current switches so it identifies today's operands. The
        // cache is dropped only for an operand part, because only operands feed the condition.
        ComparisonParser parser = wrapComparison();
        if (part == parser.getLeftOperand() || part == parser.getRightOperand())
            comparison = null;

        super.onAction(part);
    }

    @Override
    final void refresh()
    {
        // The field is marked dirty before the base refresh runs.
        setDirty(true);
        super.refresh();
    }

    private void ensureComparison() throws Exception
    {
        if (comparison != null) return;
        comparison = createComparison();
    }

    private ResultValue createComparison() throws Exception
    {
        return FieldConditionEvaluator.evaluateField(this, wrapComparison());
    }

    private ComparisonParser wrapComparison()
    {
        // A new parser is built on each call, so changes to the switches show up at once. The cost
        // is parsing again every time.
        return new ComparisonParser(getSwitches());
    }

    //region IMergeField
    @Override
    @ReservedForInternalUse
    @Deprecated
    public String getMergeFieldName()
    {
        FormattedFieldResult node = getTrueNode();
        // Uses the normalized text of the true branch with braces trimmed at both ends. For
        // example, "{Name}" gives "Name".
        String left = CellLayoutHelper.normalizeText(node.getFormattedText(true));
        left = StringFormatter.trimStart(left, '{');
        left = StringFormatter.trimEnd(left, '}');
        return left;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean canWorkAsMergeField() throws Exception
    {
        // Returns false right away when the document's mail merge does not use non-merge fields.
        if (!getStart().getDocument().getMailMerge().getUseNonMergeFields()) return false;

        // IF field can work as a MERGEFIELD only when it looks like: { IF 0 = 0 "MERGE_FIELD_NAME" "PLACEHOLDER" }
        ComparisonCondition comparison = wrapComparison();
        // The strings must be exactly "0", "=" and "0". A condition rewritten by a fallback in
        // ComparisonParser has an empty left expression, so it never passes.
        if ("0".equals(comparison.getLeftExpression()) &&
                "=".equals(comparison.getComparisonOperator()) &&
                "0".equals(comparison.getRightExpression()))
            return true;

        return false;
    }
    //endregion

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean isMergeValueRequired()
    {
        return false;
    }

    @Override
    final boolean isResultAbsent()
    {
        return !isResultPresent();
    }

    private FormattedFieldResult getResultNode()
    {
        // Expects comparison to be set already. It is reached only after ensureComparison in
        // createResult.
        return comparison.toBoolean() ? getTrueNode() : getFalseNode();
    }

    final FormattedFieldResult getTrueNode()
    {
        return wrapComparison().getTrueNode();
    }

    final FormattedFieldResult getFalseNode()
    {
        return wrapComparison().getFalseNode();
    }

    /**
     * Positional arguments are fixed: 0 left expression, 1 operator, 2 right expression, 3 true
     * text, 4 false text.
     */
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

    public String getTrueText()
    {
        return getSwitches().getNameAt(3);
    }

    public void setTrueText(String value) throws Exception
    {
        getSwitches().setArgument(3, value);
    }

    public String getFalseText()
    {
        return getSwitches().getNameAt(4);
    }

    public void setFalseText(String value) throws Exception
    {
        getSwitches().setArgument(4, value);
    }

    public int evaluateCondition() throws Exception
    {
        // Evaluates fresh and leaves the cached comparison untouched.
        ResultValue value = createComparison();
        if (value.isError()) return FieldIfComparisonResult.ERROR;

        return value.toBoolean() ? FieldIfComparisonResult.TRUE : FieldIfComparisonResult.FALSE;
    }

    //region Style support
    @Override
    final EntryStyle createStyle()
    {
        return new FieldPropertyCleaner(getStart().getDocument());
    }
    //endregion

    final static class ComparisonParser implements ComparisonCondition
    {
        private ComparisonParts parsed;

        ComparisonParser(FieldCode switches)
        {
            // Collects the parts straight from arguments 0 to 4, keeping the result node and the
            // text for the operands and branches.
            ComparisonParts parts = new ComparisonParts(
                    switches.getResult(0), switches.getArgumentAt(0, false, false),
                    switches.getArgumentAt(1, false, false),
                    switches.getResult(2), switches.getArgumentAt(2, false, false),
                    switches.getResult(3), switches.getResult(4)
            );

            // Fall back to a simplified comparison when the arguments do not form a full condition.
            ComparisonParts intercept;

            // Fallbacks are tried in order, empty comparison first and then numeric. The first one
            // that applies replaces the parsed parts, and if neither applies the direct parts are
            // used.
            intercept = tryEmptyComparison(switches, parts);
            if (intercept != null) {
                parsed = intercept;
                return;
            }

            intercept = tryNumericComparison(switches, parts);
            if (intercept != null) {
                parsed = intercept;
                return;
            }

            parsed = parts;
        }

        @Override
        public final FormattedFieldResult getLeftOperand()
        {
            return parsed.getLeftNode();
        }

        @Override
        public final String getLeftExpression()
        {
            return parsed.getLeftExpression();
        }

        @Override
        public final String getComparisonOperator()
        {
            return parsed.getComparisonOperator();
        }

        @Override
        public final FormattedFieldResult getRightOperand()
        {
            return parsed.getRightNode();
        }

        @Override
        public final String getRightExpression()
        {
            return parsed.getRightExpression();
        }

        final FormattedFieldResult getTrueNode()
        {
            return parsed.getTrueNode();
        }

        final FormattedFieldResult getFalseNode()
        {
            return parsed.getFalseNode();
        }

        private static ComparisonParts tryEmptyComparison(FieldCode switches, ComparisonParts parts)
        {
            // Both fallbacks need at least two results, because they reuse result 1 for both
            // branches.
            if (switches.getResults().size() < 2) return null;

            // If the left expression is an operator and the comparison operator is not:
            // - IF = "Apple" "Banana"

            if (FieldConditionEvaluator.isComparisonOperator(parts.getComparisonOperator())) return null;
            // For IF = "Apple" "Banana", the left expression "=" is an operator but argument 1 is
            // not. The condition becomes "" = "", and both branches point to result 1.
            if (!FieldConditionEvaluator.isComparisonOperator(parts.getLeftExpression())) return null;

            return new ComparisonParts(
                    null, "",
                    "=",
                    null, "",
                    switches.getResult(1), switches.getResult(1)
            );
        }

        /**
         * Matches only strings made entirely of ASCII digits, so "-5", "1.5" and "" do not match.
         */
        private static RegexPattern NUMERIC_PATTERN = new RegexPattern("^[0-9]+$", 0);

        private static ComparisonParts tryNumericComparison(FieldCode switches, ComparisonParts parts)
        {
            if (switches.getResults().size() < 2) return null;

            // If the comparison operator is not an operator and the left expression is not numeric.

            if (FieldConditionEvaluator.isComparisonOperator(parts.getComparisonOperator())) return null;
            // A purely numeric left expression skips this fallback. For IF abc "Yes", the left
            // expression is not numeric and "Yes" is not an operator, so the condition becomes ""
            // = "" and both branches use result 1.
            if (NUMERIC_PATTERN.matches(parts.getLeftExpression())) return null;

            return new ComparisonParts(
                    null, "",
                    "=",
                    null, "",
                    switches.getResult(1), switches.getResult(1)
            );
        }

        //
        // POJO for keeping comparison parts.
        //

        static final class ComparisonParts
        {
            /**
             * In the fallback forms, leftNode and rightNode are null and the expressions are empty
             * strings.
             */
            private FormattedFieldResult leftNode;
            private String leftExpression;
            private String comparisonOperator;
            private FormattedFieldResult rightNode;
            private String rightExpression;
            private FormattedFieldResult trueNode;
            private FormattedFieldResult falseNode;

            ComparisonParts(
                    FormattedFieldResult leftNode, String leftExpression,
                    String comparisonOperator,
                    FormattedFieldResult rightNode, String rightExpression,
                    FormattedFieldResult trueNode, FormattedFieldResult falseNode
            )
            {
                this.leftExpression = leftExpression;
                this.comparisonOperator = comparisonOperator;
                this.rightExpression = rightExpression;
                this.trueNode = trueNode;
                this.falseNode = falseNode;
                this.leftNode = leftNode;
                this.rightNode = rightNode;
            }

            final FormattedFieldResult getLeftNode()
            {
                return this.leftNode;
            }

            final String getLeftExpression()
            {
                return this.leftExpression;
            }

            final String getComparisonOperator()
            {
                return this.comparisonOperator;
            }

            final FormattedFieldResult getRightNode()
            {
                return this.rightNode;
            }

            final String getRightExpression()
            {
                return this.rightExpression;
            }

            final FormattedFieldResult getTrueNode()
            {
                return this.trueNode;
            }

            final FormattedFieldResult getFalseNode()
            {
                return this.falseNode;
            }
        }
    }
}
