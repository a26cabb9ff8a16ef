package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Represents number in text form.
*/
final class NumericText implements Cloneable {
	private String text;

	/**
	 * Creates new number in text form.
	 *
	 * @param number Number value.
	*/
	NumericText(double number) {
		text = NumberFormatter.formatDouble(number);
	}

	/**
	 * Creates new number in text form.
	 *
	 * @param text Numeric text.
	*/
	NumericText(String text) {
		// Text for which hasText is false is stored as "0", so the stored text is never blank.
		if (!StringUtils.hasText(text)) {
			this.text = "0";
		} else {
			this.text = text;
		}
	}

    /**
	 * Returns duplicate instance of current number.
	 *
	 * @return Duplicate instance.
	*/
	final NumericText duplicate() {
		// Shallow clone; the only field is a String, which cannot be changed, so the copy does not
		// affect the original.
		return (NumericText)this.memberwiseClone();
	}

	/**
	 * Converts text to double value using specified parser.
	 *
	 * @param parser Numerical parser.
	 * @return Numeric representation of the text.
	*/
	final double toDouble(NumericParser parser) {
		// Three attempts in order: plain number, points value, then the parser; NaN from the first
		// two means that form did not apply.
		double value = NumberFormatter.tryParseDouble(text);
		if (!Double.isNaN(value)) {
			return value;
		}

		value = OoxmlReader.parsePointsValue(text, null);
		if (!Double.isNaN(value)) {
			return value;
		}

		return NumericParser.parseOperand(text, parser);
	}

	/**
	 * Returns the numeric text.
	 *
	 * @return Numeric text.
	*/
	final String getString() {
		return text;
	}

	private Object memberwiseClone() {
		try {
			return clone();
		}
		catch (CloneNotSupportedException exception) {
			// Cannot happen while the class implements Cloneable; rethrown unchecked so callers
			// need no throws clause.
			throw new IllegalStateException(exception);
		}
	}
}
