/*
 * Parses the argument of an An+B function into an NthExpression holding the coefficient A and the
 * offset B, or reports why it cannot. parse walks the component values with a ComponentValueReader
 * and skips whitespace before each one. A ParseStage byte (Beginning, then AfterN and/or
 * AfterSign) decides which tokens are accepted next. The locals A, B and delimeterSign carry what
 * is known from one stage to the next, and each successful path ends in NthExpression.of(A, B)
 * once nothing but whitespace remains. Invalid input adds one CssError to the caller's ErrorList
 * and yields null; the only exception guards an internal state inconsistency.
 */
package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValue.ContentType;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.tokens.DelimToken;
import com.belvovio.editor.htmlcss.css.tokens.DimensionToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.NumberToken;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.css.datatypes.CssNumericValue.Sign;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.HashMap;
import java.util.Map;

/**
 * A + B microsyntax parser
 */
public class AnPlusBParser {

	/**
	 * Returns null whenever it adds an error. Traced examples: "odd" gives (2, 1), "-n" gives (-1,
	 * 0), "3n-4" gives (3, -4), "n + 2" gives (1, 2) and "7" gives (0, 7).
	 */
	public static NthExpression parse(
		List<com.belvovio.editor.htmlcss.css.component.ComponentValue> components,
		ErrorList errors) {
		// Accepted forms (input is a sequence of preserved tokens, whitespaces between them are skipped):
		// 1] "even" / "odd" - a single Ident token, meaning 2n + 0 / 2n + 1
		// 2] "n", "-n" or "+n" (Delim '+' directly followed by Ident "n") - A is 1 or -1
		// 3] "2n" - Dimension token with unit "n", its integer is A
		// 4] "n-5", "2n-5" - Ident or Dimension token with "n-<int>" suffix, B is the negated suffix
		// 5] "5" - a single Number token, A == 0 and B is that number
		// After the 'n' part there may follow either a signed Number ("n +5"), or a '+' / '-' Delim,
		// followed by an unsigned Number ("n + 5", "n - 5"). Ident values are compared case-sensitively.

		int A = 0;
		// Paths that never assign B, such as a bare 'n', '+n' or '-n', rely on this 0 default.
		int B = 0;
		// Null until a sign between the n part and B is known; true keeps the following unsigned
		// number as B, and false negates it. It is set together with every switch to AfterSign.
		Boolean delimeterSign = null;

		// An empty argument is rejected before a reader exists, so this error carries no location.
		if (CollectionUtils.isEmpty(components)) {
			errors.addError(new CssError(null, "Value of a function cannot be empty"));
			return null;
		}

		ComponentValueReader reader = new ComponentValueReader(components);
		// Leading whitespace is skipped once here, so a whitespace-only argument gets its own
		// message instead of the truncation error at the end.
		reader.consumeWhitespace();
		if (reader.isEof()) {
			errors.addError(new CssError(reader.getSpan(), "Value of a function contains only whitespace(s)"));
			return null;
		}

		// Counts the components taken by the loop, starting at 1 for the first. It only feeds
		// error messages, and the Ident read directly after a leading '+' is not counted.
		int currentComponentIndex = 0;

		// 'beginning' stage
		byte stage = ParseStage.BEGINNING;

		// parse loop
		while (!reader.isEof()) {
			// Because whitespace is skipped before every component, the stage logic never sees it;
			// "2n + 1" reaches it as Dimension, Delim, Number.
			reader.consumeWhitespace();
			ComponentValue value = reader.next();
			// A null component ends the loop and falls through to the truncation error after it.
			if (value == null) {
				break;
			}
			currentComponentIndex++;

			// only preserved tokens (content type 0) are allowed
			if (value.getContentType() != 0) {
				errors.addError(new CssError(
					value.getLocation(),
					StringExtensions.format(
						"Component value at iteration '{0}' at '{1}' stage is of '{2}' type with '{3}' value, " +
							"while An+B microsyntax allows only Preserved tokens to be present in the function argument",
						currentComponentIndex, ParseStage.getStageNames().get((byte) stage),
						ContentType.getNames().get(value.getContentType()), value.toString())));

				return null;
			}

			// Each case either returns, moves the stage forward (Beginning to AfterN or AfterSign,
			// AfterN to AfterSign), or leaves the switch to read the next component. The stage
			// never moves backwards.
			switch (stage) {
				case ParseStage.BEGINNING:
					// n-
					// -n
					// n
					// odd
					// even
					// Dimension
					// Number
					// Delim

					// token type 0 - Ident token; (short) 4 - ordinal string comparison
					if (value.getPreservedToken().getType() == 0) {
						// Stays true only for 'even' and 'odd', which must be the whole argument;
						// 'n' and '-n' clear it because an offset may still follow.
						boolean validIdent = true;
						String identValue = ((IdentToken)value.getPreservedToken()).getValue();

						if (StringExtensions.equals("even", identValue, (short) 4)) {
							A = 2;
							B = 0;
						}
						else if (StringExtensions.equals("odd", identValue, (short) 4)) {
							A = 2;
							B = 1;
						}
						else if (StringExtensions.equals("n", identValue, (short) 4)) {
							// Bare 'n': A is 1, and B keeps its 0 default unless the AfterN stage
							// supplies one.
							A = 1;
							validIdent = false;
						}
						else if (StringExtensions.equals("-n", identValue, (short) 4)) {
							A = -1;
							validIdent = false;
						}
						else if (StringExtensions.equals("n-", identValue, (short) 4)) {
							// A trailing minus inside the ident acts as the delimiting sign, so
							// the stage jumps straight to AfterSign with delimeterSign false; "n-
							// 3" gives A = 1, B = -3.
							A = 1;
							delimeterSign = false;
							stage = ParseStage.AFTER_SIGN;
							// The continue is required. Falling through would reach the shared
							// tail below with validIdent still true and treat 'n-' like 'even',
							// either rejecting the number that follows or returning (1, 0).
							continue;
						}
						else if (StringExtensions.startsWith(identValue, "n-", (short) 4)) {
							// The exact 'n-' case is tested first, so the ident here has at least
							// one character after 'n-'; for "n-7", bPart is "7".
							String bPart = StringExtensions.substring(identValue, 2);
							// One-element array used as the out-parameter that receives the parsed
							// integer.
							int[] parsedB = {0};
							if (!Int32Extensions.tryParse(bPart,
								0, CultureInfo.getInvariantCulture(),
								parsedB)) {
								// error
								errors.addError(new CssError(
									reader.getSpan(),
									StringExtensions.format(
										"Ident token at iteration '{0}' and in stage '{1}' has value '{2}', " +
											"that starts from 'n-', but its subsequent part '{3}' cannot be parsed as valid integer",
										currentComponentIndex, ParseStage.getStageNames().get((byte) stage),
										identValue, bPart)));

								return null;
							}
							B = parsedB[0];

							// 'n-<int>' means A == 1 and a negative B
							A = 1;
							// Traced for "n-7": parsedB gives 7, so the result is A = 1, B = -7.
							B *= -1;

							// This form is complete in one token, so only trailing whitespace may
							// follow it.
							reader.consumeWhitespace();
							if (!reader.isEof()) {
								// error
								errors.addError(new CssError(
									reader.getSpan(),
									StringExtensions.format(
										"Valid Ident token with value '{0}' is present at iteration '{1}' on stage '{2}', " +
											"but it is followed by the other component values (1st one is '{3}'), when no other content is allowed",
										identValue, currentComponentIndex, ParseStage.getStageNames().get((byte) stage),
										reader.peekNext().toString())));

								return null;
							}

							// in this case we are done - no further sequences
							return NthExpression.of(A, B);
						}
						else {
							// error - possibly, different Ident token
							errors.addError(new CssError(
								reader.getSpan(),
								StringExtensions.format(
									"Ident token at iteration '{0}' and in stage '{1}' has invalid value '{2}'",
									currentComponentIndex, ParseStage.getStageNames().get((byte) stage), identValue)));
							// Covers every other ident value, for example "foo" or "N".
							return null;
						}

						// Shared tail for 'even', 'odd', 'n' and '-n': trailing whitespace is
						// consumed before testing whether anything follows.
						reader.consumeWhitespace();
						if (validIdent) {
							if (!reader.isEof()) {
								// error - there are other tokens following A+B expression
								errors.addError(new CssError(
								reader.getSpan(),
									StringExtensions.format(
										"Valid Ident token with value '{0}' is present at iteration '{1}' on stage '{2}', " +
											"but it is followed by the other component values (1st one is '{3}'), when no other content is allowed",
										identValue, currentComponentIndex, ParseStage.getStageNames().get((byte) stage),
										reader.peekNext().toString())));

								return null;
							}
							else {
								// 'even' or 'odd' - nothing may follow them. Done
								return NthExpression.of(A, B);
							}
						}
						else {
							// Nothing after 'n' or '-n' means B stays 0; for example, "-n" gives A
							// = -1, B = 0.
							if (reader.isEof()) {
								// in this case there are no attched numbers - A is a global sign, B == 0
								return NthExpression.of(A, B);
							}
							else {
								// switch to AFTER_N stage - a sign or a signed number follows 'n'
								stage = ParseStage.AFTER_N;
							}
						}
					}
					// token type 11 - Dimension token
					else if (value.getPreservedToken().getType() == 11) {
						// A Dimension supplies A as its number and the n part, possibly with an
						// attached offset, as its unit. For "3n-2" the branches below expect
						// number 3 with unit "n-2".
						DimensionToken dimensionToken = (DimensionToken)value.getPreservedToken();
						// number type 1 - Float
						if (dimensionToken.getNumber().getType() == 1) {
							// error - only integers are allowed
							errors.addError(new CssError(
								dimensionToken.getOrigin(),
								StringExtensions.format(
									"Number '{0}' from dimension token '{1}', which occured at iteration '{2}' in stage '{3}', is Float, " +
										"while only integer numbers are allowed",
									dimensionToken.getNumber().toString(), dimensionToken.toString(),
									currentComponentIndex, ParseStage.getStageNames().get((byte) stage))));
							return null;
						}

						// A is taken before the unit is examined, so all unit branches share it;
						// if the unit is rejected, the value is dropped along with the error.
						A = dimensionToken.getNumber().getInteger();

						if (StringExtensions.equals(
							dimensionToken.getUnit(), "n", (short) 4)) {
							// For example, "5n" followed only by whitespace returns A = 5, B = 0.
							reader.consumeWhitespace();
							if (reader.isEof()) {
								return NthExpression.of(A, 0);
							}

							// switch to AFTER_N stage - a sign or a signed number follows 'n'
							stage = ParseStage.AFTER_N;
						}
						else if (StringExtensions.equals(
							dimensionToken.getUnit(), "n-", (short) 4)) {
							// skip to AFTER_SIGN
							delimeterSign = false;
							// Same handling as the 'n-' ident: "2n- 1" ends as A = 2, B = -1 once
							// AfterSign reads the 1.
							stage = ParseStage.AFTER_SIGN;
						}
						else if (StringExtensions.startsWith(
							dimensionToken.getUnit(), "n-", (short) 4)) {
							// The exact "n-" unit is matched above, so bPart is never empty here;
							// for unit "n-4" it is "4".
							String bPart = StringExtensions.substring(dimensionToken.getUnit(), 2);
							int[] parsedB = {0};
							if (!Int32Extensions.tryParse(bPart,
								0, CultureInfo.getInvariantCulture(),
								parsedB)) {
								// error
								errors.addError(new CssError(
									reader.getSpan(),
									StringExtensions.format(
										"Dimension token at iteration '{0}' and in stage '{1}' has value '{2}', " +
											"which unit type starts from 'n-', but its subsequent part '{3}' cannot be parsed as valid integer",
										currentComponentIndex, ParseStage.getStageNames().get((byte) stage),
										dimensionToken.toString(), bPart)));

								return null;
							}
							B = parsedB[0];
							// Traced for "3n-4": A = 3 from the number, and B = 4 is negated to
							// -4.
							B *= -1;

							reader.consumeWhitespace();
							if (reader.isEof()) {
								// in this case we are done - no further sequences
								return NthExpression.of(A, B);
							}
							else {
								// error - should be no other tokens
								errors.addError(new CssError(
									reader.getSpan(),
									StringExtensions.format(
										"Valid Dimension token with value '{0}' is present at iteration '{1}' on stage '{2}', " +
											"but it is followed by the other component values (1st one is '{3}'), when no other content is allowed",
										dimensionToken.toString(), currentComponentIndex,
										ParseStage.getStageNames().get((byte) stage),
										reader.peekNext().toString())));

								return null;
							}
						}
						else {
							// error - unit other than 'n' is not allowed
							errors.addError(new CssError(
								dimensionToken.getOrigin(),
								StringExtensions.format(
									"Unit name '{0}' from dimension token '{1}', which occured at iteration '{2}' in stage '{3}', " +
										"can only be a 'n' char (in lower case), and thus is invalid",
									dimensionToken.getUnit(), dimensionToken.toString(),
									currentComponentIndex, ParseStage.getStageNames().get((byte) stage))));
							// Rejects any other unit, such as "px", including an upper-case "N".
							return null;
						}
					}
					// token type 9 - Number token
					else if (value.getPreservedToken().getType() == 9) {
						// pattern "5" means "5 + 0n"
						NumberToken numberToken = (NumberToken)value.getPreservedToken();
						if (numberToken.getNumber().getType() == 1) {
							// error - only integers are allowed
							errors.addError(new CssError(
								numberToken.getOrigin(),
								StringExtensions.format(
									"Number '{0}' from number token, which occured at iteration '{1}' in stage '{2}', is Float, " +
										"while only integer numbers are allowed",
									numberToken.getNumber().toString(),
									currentComponentIndex, ParseStage.getStageNames().get((byte) stage))));
							return null;
						}

						// A is already 0 by default
						B = numberToken.getNumber().getInteger();

						// A lone integer means there is no n part: "7" returns A = 0, B = 7, and
						// anything after it is an error.
						reader.consumeWhitespace();
						if (reader.isEof()) {
							// done
							// reader is ended, when B is just a number token
							return NthExpression.of(A, B);
						}
						else {
							// error - should be no other tokens
							errors.addError(new CssError(
								reader.getSpan(),
								StringExtensions.format(
									"Valid Number token with value '{0}' is present at iteration '{1}' on stage '{2}', " +
										"but it is followed by the other component values (1st one is '{3}'), when no other content is allowed",
									numberToken.getNumber().toString(), currentComponentIndex,
									ParseStage.getStageNames().get((byte) stage),
									reader.peekNext().toString())));

							return null;
						}
					}
					// token type 8 - Delim token
					else if (value.getPreservedToken().getType() == 8) {
						// the only valid use case here - '+n'
						DelimToken delimToken = (DelimToken)value.getPreservedToken();
						// A leading minus is accepted only inside the '-n' ident, so any Delim
						// other than '+' is rejected here.
						if (delimToken.getChar() != '+') {
							// error
							errors.addError(new CssError(
								delimToken.getOrigin(),
								StringExtensions.format(
									"Delim character, which occured at iteration '{0}' in stage '{1}', " +
										"can be only '+', while is '{2}' and thus is invalid",
									currentComponentIndex, ParseStage.getStageNames().get((byte) stage),
									delimToken.getChar())));
							return null;
						}

						// This is checked without skipping whitespace, and reader.next() below
						// reads the very next component, so the 'n' must directly follow the '+'.
						if (reader.isEof()) {
							// error - there should be a following 'n'
							errors.addError(new CssError(
								delimToken.getOrigin(),
								StringExtensions.format(
									"Delim character '+', which occured at iteration '{0}' on stage '{1}', " +
										"should be immediately followed by a number, that represents A component, " +
										"but instead content is truncated",
									currentComponentIndex, ParseStage.getStageNames().get((byte) stage))));
							return null;
						}

						// Read directly, without incrementing currentComponentIndex, so messages
						// about this value report the iteration of the '+'.
						ComponentValue possibleIdent = reader.next();
						if (possibleIdent.getContentType() != 0) {
							// error
							errors.addError(new CssError(
								possibleIdent.getLocation(),
								StringExtensions.format(
									"Component value, which occured at iteration '{0}' in stage '{1}' after '+' sign, has type '{2}' and value '{3}', " +
										"while should be a Preserved Ident token with value 'n'",
									currentComponentIndex, ParseStage.getStageNames().get((byte) stage),
									ContentType.getNames().get(possibleIdent.getContentType()), possibleIdent.toString())));
							return null;
						}

						if (possibleIdent.getPreservedToken().getType() != 0) {
							// error
							errors.addError(new CssError(
								possibleIdent.getLocation(),
								StringExtensions.format(
									"Preserved token, which occured at iteration '{0}' in stage '{1}' after '+' sign, " +
										"is a Preserved token of type '{2}' and value '{3}', " +
										"while should be a Ident token with value 'n'",
									currentComponentIndex, ParseStage.getStageNames().get((byte) stage),
									TokenType.getTypeNames().get(possibleIdent.getPreservedToken().getType()),
									possibleIdent.getPreservedToken().toString())));
							return null;
						}

						String identValue = ((IdentToken)possibleIdent.getPreservedToken()).getValue();

						// in this case following string is [+n], i. e. redundant plus

						if (!"n".equals(identValue)) {
							// error
							errors.addError(new CssError(
								possibleIdent.getLocation(),
								StringExtensions.format(
									"Ident token, which occured at iteration '{0}' in stage '{1}' after '+' sign, " +
										"contains a value '{2}', " +
										"while should contain only value 'n'",
									currentComponentIndex, ParseStage.getStageNames().get((byte) stage),
									((IdentToken)possibleIdent.getPreservedToken()).getValue())));
							return null;
						}

						// '+n' is 'n' with an explicit sign, so A is 1, and B keeps its 0 default
						// unless an offset follows.
						A = 1;

						reader.consumeWhitespace();
						if (reader.isEof()) {
							// done
							return NthExpression.of(A, B);
						}

						// switch to AFTER_N stage - a sign or a signed number follows 'n'
						stage = ParseStage.AFTER_N;
						continue;
					}
					else {
						// error - that token is not Ident, Dimension, Number or Delim
						errors.addError(new CssError(
							value.getPreservedToken().getOrigin(),
							StringExtensions.format(
								"Preserved token, which occured at iteration '{0}' in stage '{1}', " +
									"has a type '{2}' and value '{3}', which are invalid at this point",
								currentComponentIndex, ParseStage.getStageNames().get((byte) stage),
								TokenType.getTypeNames().get(value.getPreservedToken().getType()),
								value.getPreservedToken().toString())));
						return null;
					}

					// Leaves the switch so the loop reads the next component in the newly set
					// stage.
					break;
				case ParseStage.AFTER_N:
					// - 2
					// + 3
					// +2 (signed Number)

					if (value.getPreservedToken().getType() == 9) {
						NumberToken numberToken = (NumberToken)value.getPreservedToken();
						if (numberToken.getNumber().getType() == 1) {
							// error - only integers are allowed
							errors.addError(new CssError(
								numberToken.getOrigin(),
								StringExtensions.format(
									"Number '{0}' from number token, which occured at iteration '{1}' in stage '{2}', is Float, " +
										"while only integer numbers are allowed",
									numberToken.getNumber().toString(),
									currentComponentIndex, ParseStage.getStageNames().get((byte) stage))));
							return null;
						}

						// sign values 1 and 0 - number has no leading sign
						if (numberToken.getNumber().getSign() == 1 ||
							numberToken.getNumber().getSign() == 0) {
							// error
							errors.addError(new CssError(
								numberToken.getOrigin(),
								StringExtensions.format(
									"Number token '{0}', that represents B component, which occured at iteration '{1}' in stage '{2}', " +
										"should be separated from An component with 'plus' or 'minus' sign",
									numberToken.getNumber().toString(),
									currentComponentIndex, ParseStage.getStageNames().get((byte) stage))));
							return null;
						}

						// No sign is applied here, unlike in AfterSign, so B is the signed token's
						// integer taken unchanged, while A stays as set by the n part.
						B = numberToken.getNumber().getInteger();

						reader.consumeWhitespace();
						if (!reader.isEof()) {
							// error - should be no other tokens
							errors.addError(new CssError(
								reader.getSpan(),
								StringExtensions.format(
									"Valid Number token with value '{0}' is present at iteration '{1}' on stage '{2}', " +
										"but it is followed by the other component values (1st one is '{3}'), when no other content is allowed",
									numberToken.getNumber().toString(), currentComponentIndex,
									ParseStage.getStageNames().get((byte) stage),
									reader.peekNext().toString())));

							return null;
						}

						// done
						// reader is ended, when B is just a number token
						return NthExpression.of(A, B);
					}
					else if (value.getPreservedToken().getType() == 8) {
						// A '+' or '-' here only records the sign; the unsigned number it applies
						// to is read in AfterSign.
						char sign = ((DelimToken)value.getPreservedToken()).getChar();
						if (sign == '-') {
							delimeterSign = false;
						}
						else if (sign == '+') {
							delimeterSign = true;
						}
						else {
							// error
							errors.addError(new CssError(
								value.getPreservedToken().getOrigin(),
								StringExtensions.format(
									"Delim token, that is present at iteration '{0}' on stage '{1}' after An component, " +
										"should be only '+' or '-' character, but actually is '{2}'",
									currentComponentIndex, ParseStage.getStageNames().get((byte) stage), sign)));
							return null;
						}

						// If nothing follows the sign, as in "2n +", the loop ends and the
						// truncation error below is reported.
						stage = ParseStage.AFTER_SIGN;
					}
					else {
						// error - that token is not Number, Delim
						errors.addError(new CssError(
							value.getPreservedToken().getOrigin(),
							StringExtensions.format(
								"Preserved token, which occured at iteration '{0}' in stage '{1}', " +
									"has a type '{2}' and value '{3}', which are invalid at this point",
								currentComponentIndex, ParseStage.getStageNames().get((byte) stage),
								TokenType.getTypeNames().get(value.getPreservedToken().getType()),
								value.getPreservedToken().toString())));
						return null;
					}

					break;
				case ParseStage.AFTER_SIGN:
					// unsigned Number
					if (delimeterSign == null) {
						throw new InvalidOperationException(StringExtensions.format(
							"Internal error - There is no delimiting sign on AfterSign stage for '{0}' input", reader.getSpan().getValue()));
					}

					if (value.getPreservedToken().getType() == 9) {
						NumberToken numberToken = (NumberToken)value.getPreservedToken();
						if (numberToken.getNumber().getType() == 1) {
							// error - only integers are allowed
							errors.addError(new CssError(
								numberToken.getOrigin(),
								StringExtensions.format(
									"Number '{0}' from number token, which occured at iteration '{1}' in stage '{2}', is Float, " +
										"while only integer numbers are allowed",
									numberToken.getNumber().toString(),
									currentComponentIndex, ParseStage.getStageNames().get((byte) stage))));
							return null;
						}

						// sign values 2 and 3 - number has a leading sign
						if (numberToken.getNumber().getSign() == 2 ||
							numberToken.getNumber().getSign() == 3) {
							// error
							errors.addError(new CssError(
								numberToken.getOrigin(),
								StringExtensions.format(
									"Number token '{0}', that represents B component, which occured at iteration '{1}' in stage '{2}', " +
										"contains a leading sign '{3}', while there was already delimiting sign '{4}'",
									numberToken.getNumber().toString(),
									currentComponentIndex, ParseStage.getStageNames().get((byte) stage),
									Sign.getSignNames().get(numberToken.getNumber().getSign()),
									delimeterSign ? "Plus" : "Minus")));
							return null;
						}

						// delimeterSign true keeps the unsigned integer and false negates it: "3n
						// - 4" gives A = 3, B = -4; "n + 2" gives A = 1, B = 2; and "n- 3" gives A
						// = 1, B = -3.
						B = delimeterSign ?
							numberToken.getNumber().getInteger() :
							numberToken.getNumber().getInteger() * -1;

						// Only whitespace may remain after B.
						reader.consumeWhitespace();
						if (!reader.isEof()) {
							// error - should be no other tokens
							errors.addError(new CssError(
								reader.getSpan(),
								StringExtensions.format(
									"Valid Number token with value '{0}', which represents the B component after delimiting sign '{1}', " +
										"is present at iteration '{2}' on stage '{3}', " +
										"but it is followed by the other component values (1st one is '{4}'), when no other content is allowed",
									numberToken.getNumber().toString(), delimeterSign ? "Plus" : "Minus",
									currentComponentIndex, ParseStage.getStageNames().get((byte) stage),
									reader.peekNext().toString())));

							return null;
						}

						// done
						return NthExpression.of(A, B);
					}
					else {
						// error - that token is not Number
						errors.addError(new CssError(
							value.getPreservedToken().getOrigin(),
							StringExtensions.format(
								"Preserved token, which occured at iteration '{0}' in stage '{1}', " +
									"has a type '{2}' and value '{3}', which are invalid at this point",
								currentComponentIndex, ParseStage.getStageNames().get((byte) stage),
								TokenType.getTypeNames().get(value.getPreservedToken().getType()),
								value.getPreservedToken().toString())));
						return null;
					}

				// Both AfterSign branches return, so control never falls from that case into
				// default.
				default:
					break;
			}
		}

		// Reached when the components run out before an expression is complete, for example "2n +"
		// or a lone "n-" stopping in AfterSign, or when reader.next() returns null.
		errors.addError(new CssError(
			reader.getSpan(),
			StringExtensions.format(
				"Content of An+B microsyntax '{0}' is unexpectedly truncated at iteration '{1}' on stage '{2}'",
				reader.getSpan().getValue(), currentComponentIndex, ParseStage.getStageNames().get((byte) stage))));
		return null;
	}

	/**
	 * Stage codes for the parse loop, kept as byte constants so parse can switch on them directly.
	 */
	private static final class ParseStage extends Enum {
		public static final byte BEGINNING = 0;
		public static final byte AFTER_N = 1;
		public static final byte AFTER_SIGN = 2;

		/**
		 * Builds a fresh map on every call; parse uses it only to print the current stage name in
		 * error messages.
		 */
		public static Map<Byte, String> getStageNames() {
			Map<Byte, String> names = new HashMap<Byte, String>();
			names.put(BEGINNING, "Beginning");
			names.put(AFTER_N, "AfterN");
			names.put(AFTER_SIGN, "AfterSign");

			return names;
		}
	}
}
