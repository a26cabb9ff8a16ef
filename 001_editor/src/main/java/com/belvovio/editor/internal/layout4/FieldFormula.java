/*
 * Evaluates a formula field. The field's extracted text is normalized, its first character
 * dropped, and the rest handed to NodeTypeChecker.applyFill. A text outcome becomes 0 when blank
 * and a syntax error otherwise, and a ZeroValueSingleton becomes empty text. createResult wraps
 * any non-error value in a FieldInstruction2.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

public class FieldFormula extends Field {
	@Override
	final FieldTask createResult() throws Exception {
		ResultValue value;
		// Error values become a FieldTextWriter2 carrying their text.
		if (!(value = evaluate()).isError()) {
			return new FieldInstruction2(this, value);
		}
		else {
			return new FieldTextWriter2(this, value.asString());
		}
	}

	final ResultValue evaluate() throws Exception {
		String input = StringFormatter.normalize(FieldResultReader.extractText(this));
		return evaluateExpression(input.substring(1));
	}

	private ResultValue evaluateExpression(String input) throws Exception {
		FieldFormula tempVar = this;
		ResultValue value = NodeTypeChecker.applyFill(tempVar, input);
		if (value instanceof TitleValue) {
			String text = value.asString();
			if (StringFormatter.isBlank(text)) {
				return new NumericFieldValue(0.0);
			}
			else {
				return FieldError.syntaxError();
			}
		}
		else if (value instanceof ZeroValueSingleton) {
			return new TitleValue("");
		}
		else {
			return value;
		}
	}
}
