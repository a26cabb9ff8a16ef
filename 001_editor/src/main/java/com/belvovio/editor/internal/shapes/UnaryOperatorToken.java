/*
 * Formula tokens for one-operand operators: parentheses, percent, negation and unary plus, each
 * made by a static factory and copied through newInstance. The base class forwards nearly every
 * query about ranges, sizes and evaluability to its operand, and writes the token text before the
 * operand's text. Percent and negation share a numeric evaluator that turns the evaluated operand
 * into a number and applies the operation. Parentheses and unary plus pass the operand's
 * simplified value through, and drop themselves when dimension filling reports a shape other than
 * 1 by 1.
 */
package com.belvovio.editor.internal.shapes;

abstract class UnaryOperatorToken extends AbstractExpressionToken
{
    /**
     * Most methods call through to this without a null check, so it must be set before they run;
     * setReadOnly alone tolerates null.
     */
    protected CellValue operand;
    
    /**
     * Returns a fresh token of the same concrete kind with no operand; the copying methods fill in
     * the operand afterwards.
     */
    public abstract UnaryOperatorToken newInstance();
    
    public static UnaryOperatorToken createParentheses() {
        return new ParenthesesOperator();
    }
    
    public static UnaryOperatorToken createPercent() {
        return new PercentOperator();
    }
    
    public static UnaryOperatorToken createNegation() {
        return new NegationOperator();
    }
    
    public static UnaryOperatorToken createUnaryPlus() {
        return new UnaryPlusOperator();
    }
    
    public CellValue getOperand() {
        return this.operand;
    }
    
    public void setOperand(final CellValue value) {
        this.operand = value;
    }
    
    /**
     * Only a true flag is passed down; a false flag leaves the operand untouched.
     */
    @Override
    public void setReadOnly(final boolean readOnly) {
        if (readOnly && this.operand != null) {
            this.operand.setReadOnly(true);
        }
    }
    
    @Override
    public boolean isReference2() {
        return true;
    }
    
    /**
     * Builds a copy of the same kind around the unwrapped operand, leaving this token unchanged.
     */
    @Override
    public CellValue unwrap() {
        final UnaryOperatorToken copy = this.newInstance();
        copy.operand = this.operand.unwrap();
        return copy;
    }
    
    @Override
    public int getBitCount() {
        return this.operand.getBitCount();
    }
    
    @Override
    public int sizeOf(final Area2 range) {
        // The operand's answer is folded to two outcomes: 96 passes through and any other value
        // becomes 64.
        return (this.operand.sizeOf(range) == 96) ? 96 : 64;
    }
    
    @Override
    public void finish() {
        this.operand.finish();
    }
    
    @Override
    public int countIn(final Area2 range, final int bits) {
        return this.operand.countIn(range, bits);
    }
    
    @Override
    public boolean hasValueIn(final Area2 range) {
        return this.operand.hasValueIn(range);
    }
    
    @Override
    public int getPriority(final Area2 range, final boolean computed) {
        return this.operand.getPriority(range, computed);
    }
    
    @Override
    public boolean matchesRange(final Area2 range, final int first, final int last, final boolean vector) {
        return this.operand.matchesRange(range, first, last, vector);
    }
    
    @Override
    public boolean isEmptyIn(final Area2 range, final boolean computed) {
        return this.operand.isEmptyIn(range, computed);
    }
    
    @Override
    public void appendTo(final StringBuilder builder, final FormulaStringBuilder callbacks) {
        // Prefix form: for an operand written as x, a negation appends - and then x, giving -x.
        this.appendTo2(builder, callbacks);
        this.operand.appendTo(builder, callbacks);
    }
    
    @Override
    public boolean isEvaluable(final Area2 range) {
        return this.operand.isEvaluable(range);
    }
    
    @Override
    public boolean isPrintable(final Area2 range) {
        return this.operand.isPrintable(range);
    }
    
    @Override
    public boolean isComparableIn(final Area2 range) {
        return this.operand.isComparableIn(range);
    }
    
    @Override
    public long spanIn(final Area2 range, final int dimension) {
        return this.operand.spanIn(range, dimension);
    }
    
    @Override
    public CellValue fillDims(final int[] data, final Area2 range, final boolean allowTwoD) {
        // data is read after the operand call, so the operand's dimensions decide. At 1 by 1 this
        // token is kept; otherwise a new token of the same kind wraps the operand's result.
        final CellValue op = this.operand.fillDims(data, range, allowTwoD);
        if (data[0] == 1 && data[1] == 1) {
            return this;
        }
        final UnaryOperatorToken copy = this.newInstance();
        copy.operand = op;
        return copy;
    }
    
    @Override
    public CellValue fillDim(final int[] data, final Area2 range) {
        final CellValue op = this.operand.fillDim(data, range);
        // Same rule as fillDims for a single dimension: a length of 1 keeps this token.
        if (data[0] == 1) {
            return this;
        }
        final UnaryOperatorToken copy = this.newInstance();
        copy.operand = op;
        return copy;
    }
    
    @Override
    public CellValue fillSpan(final int[] data, final Area2 range) {
        final CellValue op = this.operand.fillSpan(data, range);
        if (data[0] == 1) {
            return this;
        }
        final UnaryOperatorToken copy = this.newInstance();
        copy.operand = op;
        return copy;
    }
    
    @Override
    public CellIterator wrapAsReference(final Area2 range, final int bits) {
        // A reference result is tried only in reference mode, when the operand's bit count is 96,
        // or in array mode when 96 bits are requested. A non-empty operand iterator is then
        // wrapped with caching over a style wrapper for the current row and column.
        if (range.referenceMode || this.operand.getBitCount() == 96 || range.arrayMode && bits == 96) {
            final CellIterator op = this.operand.wrapAsReference(range, bits);
            if (!op.isEmpty()) {
                return new CachingPixelWrapper(op, new StyleRecordWrapper(range, this, range.row, range.column), range);
            }
        }
        // Reached when no reference was tried or the operand's iterator was empty. The operand's
        // flag is cleared and an empty node holding this token is returned.
        this.operand.setFlag(false);
        return new EmptyShapeNode(this);
    }
    
    @Override
    public boolean equalsValue(final CellValue other) {
        // Type code 13 is checked before the cast. Equal tokens must have the same kind and equal
        // operands.
        if (other.getTypeCode() != 13) {
            return false;
        }
        if (((AbstractExpressionToken)other).kind() != this.kind()) {
            return false;
        }
        final UnaryOperatorToken rhs = (UnaryOperatorToken)other;
        return this.operand.equalsValue(rhs.operand);
    }
    
    @Override
    public CellValue matchOrNull(final CellValue other) {
        // Returns this token when it equals other; otherwise the search continues inside the
        // operand.
        if (this.equalsValue(other)) {
            return this;
        }
        return this.operand.matchOrNull(other);
    }
    
    @Override
    public CellValue bindTo(final Area2 current, final int maxRank, final Workbook book) {
        // The operand is replaced by its bound form, and this same token is returned rather than a
        // copy.
        this.operand = this.operand.bindTo(current, maxRank, book);
        return this;
    }
    
    /**
     * Kind 20; divides the number by 100, so 50 becomes 0.5.
     */
    private static class PercentOperator extends NumericUnaryOperator
    {
        private PercentOperator() {
            super();
        }
        
        @Override
        public byte kind() {
            return 20;
        }
        
        @Override
        public UnaryOperatorToken newInstance() {
            return new PercentOperator();
        }
        
        @Override
        public String getTokenText() {
            return "%";
        }
        
        @Override
        public void appendTo2(final StringBuilder builder, final FormulaStringBuilder callbacks) {
            builder.append("%");
        }
        
        @Override
        public double applyNumeric(final double value) {
            return value / 100.0;
        }
    }
    
    /**
     * Kind 19; flips the sign, so 5 becomes -5.
     */
    private static class NegationOperator extends NumericUnaryOperator
    {
        private NegationOperator() {
            super();
        }
        
        @Override
        public byte kind() {
            return 19;
        }
        
        @Override
        public UnaryOperatorToken newInstance() {
            return new NegationOperator();
        }
        
        @Override
        public String getTokenText() {
            return "-";
        }
        
        @Override
        public void appendTo2(final StringBuilder builder, final FormulaStringBuilder callbacks) {
            builder.append("-");
        }
        
        @Override
        public double applyNumeric(final double value) {
            return -value;
        }
    }
    
    private abstract static class NumericUnaryOperator extends UnaryOperatorToken
    {
        public abstract double applyNumeric(final double p0);
        
        /**
         * Errors from the operand pass through, and a blank gives zero without calling
         * applyNumeric. A value convertible with type code 7 gets the operation, and anything else
         * gives the not-numeric error. For example, negating 5 gives -5, while percent of a blank
         * gives 0.
         */
        @Override
        public CellValue simplify(final Area2 range) {
            final CellValue value = this.operand.evaluate(range);
            if (value.isError()) {
                return value;
            }
            if (value == BlankValue.INSTANCE) {
                return NumberValue2.ZERO;
            }
            final NumberValue2 num = value.getTypeFor(range, 7);
            if (num != null) {
                return new NumberValue2(this.applyNumeric(num.doubleValue()));
            }
            return ErrorValue.NOT_NUMERIC;
        }
    }
    
    private static class ParenthesesOperator extends DelegatingOperator
    {
        private ParenthesesOperator() {
            super();
        }
        
        @Override
        public CellValue simplify(final Area2 range) {
            // topLevel is cleared while the inner expression is simplified and set back to true
            // afterwards, so the operand is treated as nested. A flag that was already false is
            // left alone.
            if (range.topLevel) {
                range.topLevel = false;
                final CellValue result = this.operand.simplify(range);
                range.topLevel = true;
                return result;
            }
            return this.operand.simplify(range);
        }
        
        @Override
        public int sizeOf(final Area2 range) {
            // Unlike the base class, the operand's size answer passes through without being folded
            // to 64 or 96.
            return this.operand.sizeOf(range);
        }
        
        @Override
        public byte kind() {
            return 21;
        }
        
        @Override
        public UnaryOperatorToken newInstance() {
            return new ParenthesesOperator();
        }
        
        @Override
        public String getTokenText() {
            return "()";
        }
        
        @Override
        public void appendTo2(final StringBuilder builder, final FormulaStringBuilder callbacks) {
            builder.append("()");
        }
        
        @Override
        public CellIterator wrapAsReference(final Area2 range, final int bits) {
            return this.operand.wrapAsReference(range, bits);
        }
        
        /**
         * The operand is written between round brackets, as (x), rather than after the "()" token
         * text.
         */
        @Override
        public void appendTo(final StringBuilder builder, final FormulaStringBuilder callbacks) {
            builder.append('(');
            this.operand.appendTo(builder, callbacks);
            builder.append(')');
        }
    }
    
    private static class UnaryPlusOperator extends DelegatingOperator
    {
        private UnaryPlusOperator() {
            super();
        }
        
        @Override
        public byte kind() {
            return 18;
        }
        
        @Override
        public UnaryOperatorToken newInstance() {
            return new UnaryPlusOperator();
        }
        
        @Override
        public String getTokenText() {
            return "+";
        }
        
        @Override
        public void appendTo2(final StringBuilder builder, final FormulaStringBuilder callbacks) {
            builder.append("+");
        }
        
        @Override
        public CellIterator wrapAsReference(final Area2 range, final int bits) {
            // Reference resolution goes through resolveOperand with the operand, instead of the
            // base class's mode checks.
            return resolveOperand(this.operand, range, bits);
        }
        
        @Override
        public void appendTo(final StringBuilder builder, final FormulaStringBuilder callbacks) {
            this.appendTo2(builder, callbacks);
            this.operand.appendTo(builder, callbacks);
        }
    }
    
    /**
     * Operators that leave the value unchanged: simplifying yields the operand's result, and array
     * and dimension queries pass through.
     */
    private abstract static class DelegatingOperator extends UnaryOperatorToken
    {
        @Override
        public CellValue simplify(final Area2 range) {
            return this.operand.simplify(range);
        }
        
        @Override
        public boolean isArrayLike() {
            return this.operand.isArrayLike();
        }
        
        @Override
        public CellValue fillDims(final int[] data, final Area2 range, final boolean allowTwoD) {
            final CellValue op = this.operand.fillDims(data, range, allowTwoD);
            // When the operand is not 1 by 1, the operand's own result is returned bare. The base
            // class instead wraps it in a new token.
            return (data[0] == 1 && data[1] == 1) ? this : op;
        }
        
        @Override
        public CellValue fillDim(final int[] data, final Area2 range) {
            final CellValue op = this.operand.fillDim(data, range);
            return (data[0] == 1) ? this : op;
        }
        
        @Override
        public CellValue fillSpan(final int[] data, final Area2 range) {
            final CellValue op = this.operand.fillSpan(data, range);
            return (data[0] == 1) ? this : op;
        }
    }
}
