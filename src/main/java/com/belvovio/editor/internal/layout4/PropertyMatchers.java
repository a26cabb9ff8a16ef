/*
 * Supplies checks used to validate property operands: shared static matchers for common value
 * types, plus factories that combine matchers or list allowed operands. Each check is a
 * NodeFilter3 whose matches method looks only at the given CssValue and, for length checks, the
 * nullable flag.
 */
package com.belvovio.editor.internal.layout4;

final class PropertyMatchers
{
    /**
     * Shared instances, one per value type or rule; each holds nothing beyond the type code fixed
     * when it is built.
     */
    static NodeFilter3 typeThreeMatcher = new ValueTypeMatcher(3);
    static NodeFilter3 typeFourMatcher = new ValueTypeMatcher(4);
    static NodeFilter3 anyFlagMatcher = new FlagMatcher();
    static NodeFilter3 typeFiveMatcher = new ValueTypeMatcher(5);
    static NodeFilter3 nonNegativeTypeThreeMatcher = new NonNegativeTypeMatcher(3);
    static NodeFilter3 nonNegativeTypeFourMatcher = new NonNegativeTypeMatcher(4);
    static NodeFilter3 nonNegativeMatcher = new NonNegativeMatcher();
    static NodeFilter3 nonNegativeTypeFiveMatcher = new NonNegativeTypeMatcher(5);
    static NodeFilter3 typeZeroMatcher = new ValueTypeMatcher(0);
    static NodeFilter3 typeTwoMatcher = new ValueTypeMatcher(2);
    static NodeFilter3 typeSixMatcher = new ValueTypeMatcher(6);
    static NodeFilter3 typeNineMatcher = new ValueTypeMatcher(9);

    static NodeFilter3 anyOf(NodeFilter3... matchers)
    {
        return new AnyOfMatcher(matchers);
    }

    /**
     * Single-operand shorthand for ofOperands.
     */
    static NodeFilter3 ofOperand(CssValue operand)
    {
        return ofOperands(operand);
    }

    static NodeFilter3 ofOperands(CssValue... operands)
    {
        return new OperandMatcher(operands);
    }

    static final class ValueTypeMatcher implements NodeFilter3
    {
        private int valueType;

        ValueTypeMatcher(int valueType)
        {
            this.valueType = valueType;
        }

        @Override
        public final boolean matches(CssValue operand, boolean nullable)
        {
            // Checks the type code only; the nullable flag is ignored.
            return operand.getValueType() == this.valueType;
        }
    }

    static final class NonNegativeTypeMatcher implements NodeFilter3
    {
        private int valueType;

        NonNegativeTypeMatcher(int valueType)
        {
            this.valueType = valueType;
        }

        @Override
        public final boolean matches(CssValue operand, boolean nullable)
        {
            // Needs both the type code and a double value of at least 0, so -1 of the right type
            // fails.
            return operand.getValueType() == this.valueType && operand.getDoubleValue() >= 0.0;
        }
    }

    static final class OperandMatcher implements NodeFilter3
    {
        private CssValue[] operands;

        OperandMatcher(CssValue[] operands)
        {
            this.operands = operands;
        }

        @Override
        public final boolean matches(CssValue operand, boolean nullable)
        {
            // Passes when the operand equals any of the listed operands.
            return operand.equalsAny(this.operands);
        }
    }

    static final class FlagMatcher implements NodeFilter3
    {
        @Override
        public final boolean matches(CssValue operand, boolean nullable)
        {
            // Left entirely to isNonNegativeLength with the nullable flag.
            return operand.isNonNegativeLength(nullable);
        }
    }

    static final class AnyOfMatcher implements NodeFilter3
    {
        private NodeFilter3[] matchers;

        AnyOfMatcher(NodeFilter3[] matchers)
        {
            this.matchers = matchers;
        }

        @Override
        public final boolean matches(CssValue operand, boolean nullable)
        {
            // Returns at the first matching filter, so later filters are not evaluated; an empty
            // list matches nothing.
            for (NodeFilter3 filter : this.matchers)
            {
                if (filter.matches(operand, nullable))
                {
                    return true;
                }
            }

            return false;
        }
    }

    static final class NonNegativeMatcher implements NodeFilter3
    {
        @Override
        public final boolean matches(CssValue operand, boolean nullable)
        {
            // Adds an explicit check that the double value is not negative, on top of the length
            // test.
            return operand.isNonNegativeLength(nullable) && operand.getDoubleValue() >= 0.0;
        }
    }
}
