/*
 * Parses a comma-separated sequence of gradient color stops from a component-value stream into a
 * ColorStopList and reports problems into an ErrorList. Each loop pass reads one color, then
 * decides from the next value whether the stop ends, continues after a comma, or carries a
 * position. A position is parsed into a Length and rejected when it is unitless and non-zero. The
 * method returns false right after recording the first error; stops added before that stay in the
 * list.
 */
package com.belvovio.editor.htmlcss.css.gradient;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.tokens.NumericTokenBase;
import com.belvovio.editor.htmlcss.css.tokens.WhitespaceToken;
import com.belvovio.editor.htmlcss.css.valueparsers.ColorParser;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

class ColorStopParser {
	/**
	 * Reads color stops from the {@code ComponentValue} stream, adding each parsed color stop to {@code
	 * outputBuilder}
	 *
	 * @param stream        The input stream to read from
	 * @param outputBuilder An object used as output
	 * @param errors        A list of errors, occurred during parsing this subsequence
	 */
	static boolean parseColorStops(ComponentValueReader stream, ColorStopList outputBuilder, ErrorList errors) {
		if (outputBuilder == null) {
			throw new NullPointerException("outputBuilder");
		}

		// An empty stream skips the loop and returns true with no stops added. Example "red 10%,
		// blue": red, whitespace, 10% gives a positioned stop; the comma restarts the loop; blue
		// is followed by end of input, so two stops result.
		while (!stream.isEof()) {
			// skip whitespaces, if any
			stream.consumeWhitespace();

			ComponentValue peekInput = stream.next();
			ArgbColor color = ColorParser.parseArgbColor(peekInput, errors);

			if (color == null) {
				errors.addError(new CssError(peekInput.getLocation(), StringExtensions.format(
						"Cannot recognize an entity '{0}' of type '{1}' as valid color", peekInput.toString(), ComponentValue.ContentType.getNames().get(Byte.valueOf(peekInput.getContentType())))));
				return false;
			}

			// Pulled from the stream rather than peeked, so every branch below either consumes
			// this value or puts it back with rewind.
			peekInput = stream.next();

			if (peekInput == null) // input sequence is over
			{
				outputBuilder.addStop(ColorStop.fromColor(color).copy());
				return true;
			}

			// comma: the color stop has no position
			if (peekInput.getContentType() == 0
					&& peekInput.getPreservedToken().getType() == 24) {
				// Whitespace after the comma is dropped here so the next pass starts on the color
				// itself.
				stream.consumeWhitespace();

				outputBuilder.addStop(ColorStop.fromColor(color).copy());
				continue;
			}

			// ends the color stop list; the token is left in the stream
			if (peekInput.getContentType() == 0
					&& peekInput.getPreservedToken().getType() == 23) {
				outputBuilder.addStop(ColorStop.fromColor(color));
				// Puts the terminating value back so the caller can consume it after this method
				// returns.
				stream.rewind(1);
				return true;
			}

			// whitespace: a position may follow
			if (peekInput.getContentType() == 0
					&& peekInput.getPreservedToken().getType() == 19) {
				ComponentValue whitespaceInput = peekInput;
				peekInput = stream.next();

				if (peekInput == null) {
					outputBuilder.addStop(ColorStop.fromColor(color).copy());
					return true;
				}

				if (peekInput.getContentType() == 0
						&& peekInput.getPreservedToken().getType() == 24) {
					stream.consumeWhitespace();

					outputBuilder.addStop(ColorStop.fromColor(color).copy());
					continue;
				}

				if (peekInput.getContentType() == 0
						&& peekInput.getPreservedToken().getType() == 23) {
					outputBuilder.addStop(ColorStop.fromColor(color));
					stream.rewind(1);
					return true;
				}

				// Only three token types are accepted as a position, and those are the ones cast
				// to NumericTokenBase below.
				if (peekInput.getContentType() != 0
						|| ((peekInput.getPreservedToken().getType() != 11)
						&& (peekInput.getPreservedToken().getType() != 10)
						&& (peekInput.getPreservedToken().getType() != 9)
				)) {
					// Here we expect a position with numeric type, but there is an unexpected token
					errors.addError(new CssError(peekInput.getLocation(), StringExtensions.format(
							"'Numeric token base' with position value is expected after color component ('{0}') of color stop, followed by {1} whitespace(s), but instead there is '{2}' entity of '{3}' type",
							color.serializeDefault(), Integer.valueOf(((WhitespaceToken) whitespaceInput.getPreservedToken()).getSourceLength()),
							peekInput.toString(), ComponentValue.ContentType.getNames().get(Byte.valueOf(peekInput.getContentType())))));
					return false;
				}

				// The numeric token is turned back into text and reparsed as a Length, so units
				// such as percentages come through Length's own parser.
				String positionValueString = ((NumericTokenBase) peekInput.getPreservedToken()).toString();
				Length position = new Length();
				Length[] tempOutParam0 = new Length[]{position};
				boolean subResult = Length.tryParse(positionValueString, tempOutParam0);
				// tryParse reports its value through the one-element array, so element 0 is copied
				// back into position whether it was filled in place or replaced.
				tempOutParam0[0].CloneTo(position);

				if (!subResult) {
					errors.addError(new CssError(peekInput.getLocation(), StringExtensions.format(
							"Cannot parse a string '{0}' as valid position value of Length type", positionValueString)));
					return false;
				}

				// Checked here so the failure becomes a reported error; fromColorStop would
				// otherwise throw IllegalArgumentException for the same value.
				if (position.isUnitlessNonZero()) {
					errors.addError(new CssError(peekInput.getLocation(), StringExtensions.format(
							"Unitless non-zero position '{0}' is prohibited in color stops", position.serializeDefault())));
					return false;
				}

				outputBuilder.addStop(ColorStop.fromColorStop(color, position).copy());
				// Remove all trailing whitespaces
				stream.consumeWhitespace();

				// After a positioned stop, only end of input or a comma are accepted; any other
				// value is an error.
				peekInput = stream.next();

				if (peekInput == null) {
					return true;
				}

				if (peekInput.getContentType() == 0
						&& peekInput.getPreservedToken().getType() == 24) {
					stream.consumeWhitespace();
					continue;
				}

				errors.addError(new CssError(peekInput.getLocation(), StringExtensions.format(
						"Comma token is expected after position '{0}' in last color stop, but instead is '{1}' entity of '{2}' type",
						position.serializeDefault(), peekInput.toString(), ComponentValue.ContentType.getNames().get(Byte.valueOf(peekInput.getContentType())))));
				return false;
			} else {
				errors.addError(new CssError(peekInput.getLocation(), StringExtensions.format(
						"Comma or whitespace token is expected after color component ('{0}') of color stop, but instead there is '{1}' entity of '{2}' type",
						color.serializeDefault(), peekInput.toString(), ComponentValue.ContentType.getNames().get(Byte.valueOf(peekInput.getContentType())))));
				return false;
			}
		}

		return true;
	}
}
