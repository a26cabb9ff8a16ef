/*
 * Scans a numeric literal with urlState, then classifies it by what follows. A unit name makes a
 * dimension, a percent sign a percentage, and anything else a plain number. Line, column and start
 * offset are taken before scanning, and each token copies the numeric value out of the scanned
 * Triple.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.Triple;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssParser;
import com.belvovio.editor.internal.c.a.pd.internal.css3.Token;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.CharStream;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NumberValue;

/**
 * Parses a number, percentage or dimension token.
 */
public class IdentifierParser extends ValueParser
{
	/**
	 * The Triple is cast as (NumberValue, text, numeric type byte). If startsIdentifier accepts
	 * the next three characters the result is a dimension. A following '%' gives a percentage, and
	 * anything else a number.
	 */
	public Node2 parseIdentifier(CssParser parser)
	{
		CharStream stream = parser.getCharStream();
		int from = stream.getIndex() + 1;
		int line = stream.getLine();
		int column = stream.getColumn();
		Triple number = CssParser.urlState.scan(parser);

		// startsIdentifier is given the next three characters. For 12px it accepts them, and
		// identState then reads px as the unit.
		if (AsciiCharClass.startsIdentifier(stream.charAt(1), stream.charAt(2), stream.charAt(3)))
		{
			Token.DimensionToken dimension = Token.dimensionToken(
																((String)number.getSecond()), line, column, from, stream.getIndex());
			dimension.setValue(((NumberValue) number.getFirst()).getValue());
			dimension.setNumericType((((Byte)number.getThird()).byteValue()));
			dimension.setUnit(CssParser.identState.scan(parser));
			// The text is reset to the whole span, such as 12px, which replaces the number-only
			// text given at creation. The stop index moves past the unit.
			dimension.setText(stream.substring(from, stream.getIndex()));
			dimension.setStopIndex(stream.getIndex());

			return dimension;
		}

		if (37 == stream.peekNext())
		{
			stream.consume();

			// The text is cut after the percent sign is consumed, so 50% keeps the sign in its
			// text.
			Token.NumericToken percentage = Token.percentageToken(
																stream.substring(from, stream.getIndex()), line, column, from, stream.getIndex());
			percentage.setValue(((NumberValue) number.getFirst()).getValue());

			return percentage;
		}

		Token.NumericToken numeric = Token.numberToken((String)number.getSecond(), line, column, from, stream.getIndex());
		numeric.setValue(((NumberValue) number.getFirst()).getValue());
		numeric.setNumericType(((Byte)number.getThird()).byteValue());

		return numeric;
	}

	@Override
	public Object parse(CssParser parser)
	{
		return parseIdentifier(parser);
	}
}
