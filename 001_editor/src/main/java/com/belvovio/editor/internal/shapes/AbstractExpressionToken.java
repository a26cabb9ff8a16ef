package com.belvovio.editor.internal.shapes;

/**
 * Base class for all additional tokens.
 */
abstract class AbstractExpressionToken extends AbstractCalcValue {
	/**
	 * Gets a value indicating whether a token is reference.
	 * 
	 * @return true if token refers to a cell; otherwise, false.
	 */
	public abstract boolean isReference2();

	/**
	 * Gets a value indicating whether a token is Boolean.
	 */
	@Override
	public boolean isBoolean() {
		// Every token reports itself as Boolean unless a subclass overrides this.
		return true;
	}

	/**
	 * Gets the size of this instance.
	 * 
	 * @return The size.
	 */
	@Override
	public int size() {
		// The size is fixed at 13 for all tokens unless overridden.
		return 13;
	}

	/**
	 * Gets the text of the token.
	 * 
	 * @return Token text.
	 */
	public abstract String getTokenText();

	/**
	 * Appends the text of the token to the builder.
	 * 
	 * @param builder
	 *            The target builder.
	 * @param context
	 *            The formatting context.
	 */
	public abstract void appendText(StringBuilder builder, TokenFormatContext context);

	/**
	 * Gets the null value. Token is a separate entity that does not contain values.
	 * 
	 * @return null.
	 */
	@Override
	public Object getValue() {
		// Tokens carry no value of their own.
		return null;
	}

	/**
	 * Clears cached information (if any).
	 */
	@Override
	public void clearCache() {
	}

	/**
	 * Converts the token into a value depending on the area.
	 * 
	 * @param area
	 *            The area.
	 * @return The associated value.
	 */
	@Override
	public Object valueIn(Area2 area) {
		// When simplify returns this same token, null is returned rather than calling valueIn on
		// itself again.
		final CellValue simplified = simplify(area);
		if (simplified == this) {
			return null;
		}
		return simplified.valueIn(area);
	}

	/**
	 * Calculates this token value.
	 * 
	 * @param area
	 *            Context area for token calculation.
	 * @return Calculated token value.
	 */
	@Override
	public CellValue evaluate(Area2 area) {
		// Evaluation goes to whatever simplify returns for this area.
		CellValue simplified = simplify(area);
		return simplified.evaluate(area);
	}

	/**
	 * Gets this token type: plain (value/reference) or compound.
	 * 
	 * @return always false.
	 */
	@Override
	public boolean isPlain() {
		return false;
	}

	/**
	 * Returns true always.
	 */
	@Override
	public boolean isArrayLike() {
		return true;
	}

	/**
	 * Resolves the appropriate iterator for a token operand.
	 * 
	 * @param arg
	 *            A token operand.
	 * @param area
	 *            The target cell.
	 * @param tag
	 *            The requested iterator tag.
	 * @return The best iterator for an operand.
	 */
	CellIterator resolveOperand(CellValue arg, Area2 area, int tag) {
		// In array mode with tag 96, expandArray is switched off while the iterator is created and
		// then set back to true, so nested arrays are not expanded.
		if (area.arrayMode && tag == 96) {
			// Nested array expansion is switched off while the iterator is created
			if (area.expandArray) {
				area.expandArray = false;
				CellIterator result = arg.createIterator(area, 96);
				area.expandArray = true;
				return result;
			} else {
				return arg.createIterator(area, 96);
			}
		}

		// From here on the requested tag is replaced by the operand's own tag.
		tag = arg.getTag();
		// Outside reference mode, an operand without tag 96 is wrapped in an EmptyShapeNode;
		// otherwise it is iterated with tag 64.
		if (!area.referenceMode && tag != 96) {
			return new EmptyShapeNode(arg);
		} else {
			return arg.createIterator(area, 64);
		}
	}
}
