/*
 * A named formula over three operand strings. evaluate parses each operand against the given
 * parser and passes the three numbers to the supplied function. The setters replace operands and
 * take effect at the next evaluate.
 */
package com.belvovio.editor.internal.layout4;

class TernaryFormula extends CloneableNamedValue {
	private String first;
	private String second;
	private String third;
	private TernaryDoubleFunction evaluator;

	TernaryFormula(String[] formulaParts, TernaryDoubleFunction evaluator) {
		// Only indices 1 to 3 are read, so index 0 and any parts past index 3 are ignored. For
		// example, {"x", "1", "2", "3"} gives operands "1", "2" and "3".
		if (formulaParts.length < 4) {
			throw new IllegalArgumentException(
					"Wrong number of formula parts.\r\nParameter name: formulaParts");
		}

		first = formulaParts[1];
		second = formulaParts[2];
		third = formulaParts[3];
		this.evaluator = evaluator;
	}

	TernaryFormula(String[] formulaParts, TernaryDoubleFunction evaluator,
			String name) {
		this(formulaParts, evaluator);
		setName(name);
	}

	@Override
	public final double evaluate(NumericParser context) {
		// Operands are parsed again on every call, first to third, so the result follows the
		// current context and any operand changed by a setter.
		double val1 = NumericParser.parseOperand(first, context);
		double val2 = NumericParser.parseOperand(second, context);
		double val3 = NumericParser.parseOperand(third, context);
		return evaluator.apply(val1, val2, val3);
	}

	final String getFirst() {
		return this.first;
	}

	final void setFirst(String value) {
		this.first = value;
	}

	final String getSecond() {
		return this.second;
	}

	final void setSecond(String value) {
		this.second = value;
	}

	final String getThird() {
		return this.third;
	}

	final void setThird(String value) {
		this.third = value;
	}
}
