package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

/**
 The binary expression.
 */
class BinaryExpression extends Expression {
	/**
	 The Left Operand.
	 */
	private Expression left;

	/**
	 The Right Operand.
	 */
	private Expression right;

	/**
	    boolean flag indicating the result was pre-computed.
	 */
	private boolean computed;

	/**
	    boolean flag indicating the cached result.
	 */
	private boolean cachedResult;

	/**
	    Initializes a new instance of the BinaryExpression class.

	    The expression context.
	 @param left The Left Operand.
	 @param right The Right Operand.
	 */
	public BinaryExpression(ExpressionContext contextader, Expression left,
	                        Expression right) {
		super(contextader);
		this.left = left;
		this.right = right;
	}

	/**
	 Gets the Left Operand.
	 */
	public Expression getLeft() {
		return this.left;
	}

	/**
	 Gets the Right Operand.
	 */
	public Expression getRight() {
		return this.right;
	}

	/**
	    Evaluates the current expression with the specified context.

		  The evaluated expression.
	 */
	@Override
	public Expression evaluate(String context) {
		Expression replacement = this.left.evaluate(context);
		Expression subExpr = this.right.evaluate(context);
		// Both operands are evaluated before this check, so the right side is always evaluated,
		// even when the left is unspecified.
		if (replacement == this.getEmpty().getUnspecified()) {
			// An unspecified left collapses the expression. A constant left yields the right
			// result, otherwise the unspecified marker is kept.
			return (this.left.isConstant()) ? subExpr : replacement;
		}

		// The combination uses the unevaluated right operand. Its evaluated form is applied only
		// below.
		replacement = replacement.combine(this.right);

		if (this.left.isConstant()) {
			replacement = subExpr.applyTo(replacement);
		}

		return replacement;
	}

	/**
	 Gets the negated.
	 @return The negated expression.
	 */
	@Override
	public Expression getNegated() {
		// Only a constant left operand lets the right operand stand in as the negation.
		return (this.left.isConstant()) ? this.right :
				this.getEmpty().getUnspecified();
	}

	/**
	 Gets whether Value is constant.
	 @return Whether both operands are constant.
	 */
	@Override
	public boolean isConstant() {
		// The first answer is cached and reused. This assumes the operands' constness does not
		// change after the first call.
		if (!this.computed) {
			this.cachedResult =
					this.left.isConstant() && this.right.isConstant();
			this.computed = true;
		}

		return this.cachedResult;
	}
}
