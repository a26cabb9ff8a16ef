/*
 * Four float operations whose subclasses supply the compute methods; the public wrappers swap
 * operands when reversed is set. create maps an ordered pair of codes from {2, 9, 11, 16, 19, 24,
 * 32, 61} to a subclass. Every listed pair and its mirror give the same subclass with the opposite
 * flag, for example (9, 19) gives SymmetricCombinator(true) and (19, 9) gives
 * SymmetricCombinator(false). Any other pair, including equal codes, falls back to
 * AlignmentStrategy(false).
 */
package com.belvovio.editor.internal.layout4;

abstract class FloatOperator {
	// When set, the operands are swapped before the operation is applied.
	private boolean reversed;

	protected FloatOperator(boolean reversed) {
		this.reversed = reversed;
	}

	/**
	 * Each code pairs with exactly three others. Unmatched inner cases break out of the switch to
	 * the default return.
	 */
	public static FloatOperator create(int x, int y) {
		switch (x) {
		case 9:
			switch (y) {
			case 19:
				return new SymmetricCombinator(true);
			case 24:
				return new AxisMirrorMode(false);
			case 61:
				return new CenteredCombiningMark(false);
			}
			break;
		case 2:
			switch (y) {
			case 32:
				return new FirstSecondInterpolator(true);
			case 16:
				return new PositionRule(false);
			case 11:
				return new AxisMirrorMode(true);
			}
			break;
		case 11:
			switch (y) {
			case 16:
				return new CenteredCombiningMark(false);
			case 2:
				return new AxisMirrorMode(false);
			case 32:
				return new SymmetricCombinator(true);
			}
			break;
		case 16:
			switch (y) {
			case 11:
				return new CenteredCombiningMark(true);
			case 32:
				return new AlignmentStrategy(true);
			case 2:
				return new PositionRule(true);
			}
			break;
		case 19:
			switch (y) {
			case 9:
				return new SymmetricCombinator(false);
			case 24:
				return new FirstSecondInterpolator(false);
			case 61:
				return new AlignmentStrategy(false);
			}
			break;
		case 24:
			switch (y) {
			case 9:
				return new AxisMirrorMode(true);
			case 19:
				return new FirstSecondInterpolator(true);
			case 61:
				return new PositionRule(false);
			}
			break;
		case 32:
			switch (y) {
			case 11:
				return new SymmetricCombinator(false);
			case 16:
				return new AlignmentStrategy(false);
			case 2:
				return new FirstSecondInterpolator(false);
			}
			break;
		case 61:
			switch (y) {
			case 9:
				return new CenteredCombiningMark(true);
			case 19:
				return new AlignmentStrategy(true);
			case 24:
				return new PositionRule(true);
			}
			break;
		}
		return new AlignmentStrategy(false);
	}

	/**
	 * With reversed set, add(1, 2) calls computeAdd(2, 1). Subtract, multiply and divide follow
	 * the same rule, which matters because those results depend on operand order.
	 */
	public final float add(float a, float b) {
		if (reversed) {
			return computeAdd(b, a);
		}
		return computeAdd(a, b);
	}

	public final float subtract(float a, float b) {
		if (reversed) {
			return computeSubtract(b, a);
		}
		return computeSubtract(a, b);
	}

	public final float multiply(float a, float b) {
		if (reversed) {
			return computeMultiply(b, a);
		}
		return computeMultiply(a, b);
	}

	public final float divide(float a, float b) {
		if (reversed) {
			return computeDivide(b, a);
		}
		return computeDivide(a, b);
	}

	/**
	 * Implementations receive operands already in order and must not swap them again.
	 */
	protected abstract float computeAdd(float a, float b);

	protected abstract float computeSubtract(float a, float b);

	protected abstract float computeMultiply(float a, float b);

	protected abstract float computeDivide(float a, float b);
}
