/*
 * Parses a CSS linear-gradient function term into a FunctionValue whose tokens are a direction
 * keyword, a direction angle and then the color stops. parseFunction checks the lowercased name
 * and parseGradient walks the argument terms. parseGradient delegates to parseDirection for an
 * optional angle or side keywords and to parseColorStop for each color with an optional position.
 * Both helpers return the next unread term and hand their results back through one-element arrays.
 * Fewer than two color stops makes the function invalid.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.core.api.shared.internal.Reference.GradientDirection;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.types.FunctionValue;
import com.belvovio.editor.internal.css.internal.types.KeywordValue;
import com.belvovio.editor.internal.css.internal.types.SpacedPairValue;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssException;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class GradientParser extends KeywordParser {
	/**
	 * Order matters: indices 0 to 3 are the function names and 4 to 7 the side keywords, matched
	 * by position in the switches below.
	 */
	private static final NameIndex keywords = new NameIndex("linear-gradient", "radial-gradient",
			"repeating-linear-gradient", "repeating-radial-gradient", "left",
			"top", "bottom", "right");

	private static class UnsupportedAngleParser extends UnitParser {
		@Override
		public int getPropertyId() {
			throw new NotImplementedException();
		}

		@Override
		public String getPropertyName() {
			throw new NotImplementedException();
		}

		@Override
		public boolean isInherited() {
			throw new NotImplementedException();
		}

		@Override
		public Token getInitialValue() {
			throw new NotImplementedException();
		}
	}

	private static class UnsupportedColorParser extends ColorParser2 {
		@Override
		public int getPropertyId() {
			throw new NotImplementedException();
		}

		@Override
		public String getPropertyName() {
			throw new NotImplementedException();
		}

		@Override
		public boolean isInherited() {
			throw new NotImplementedException();
		}

		@Override
		public Token getInitialValue() {
			throw new NotImplementedException();
		}
	}

	private static class UnsupportedPositionParser extends NumberParser {
		@Override
		public int getPropertyId() {
			throw new NotImplementedException();
		}

		@Override
		public String getPropertyName() {
			throw new NotImplementedException();
		}

		@Override
		public boolean isInherited() {
			throw new NotImplementedException();
		}

		@Override
		public Token getInitialValue() {
			throw new NotImplementedException();
		}
	}

	/**
	 * Only parse, inherited from the base parsers, is called on these three.
	 */
	private final UnsupportedColorParser colorParser = new UnsupportedColorParser();
	private final UnsupportedPositionParser positionParser = new UnsupportedPositionParser();
	private final UnsupportedAngleParser angleParser = new UnsupportedAngleParser();

	@Override
	protected Token parseFunction(CssTerm term, StyleResolver resolver) {
		final String function = StringHelper.toLower(term.getIdentifier());
		// Drop the trailing character of the function identifier
		final String functionName = StringHelper.substring(function, 0, function.length() - 1);
		// Only index 0, linear-gradient, is handled; the radial and repeating names reach the
		// default and throw like any unknown name.
		switch (keywords.indexOf(functionName)) {
		case 0:
			return parseGradient(functionName, term, resolver);

		default:
			throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
		}
	}

	private Token parseGradient(String functionName, CssTerm term, StyleResolver resolver) {
		CssTerm operand = term.getSecondOperand();
		if (operand == null) {
			throw invalidFunctionError(functionName);
		}

		List list = new List();
		int colorStopCount = 0;
		Nullable<Integer> directionToken = new Nullable<Integer>();
		CssLength directionAngle = null;
		// One-element arrays act as out parameters: parseDirection writes slot 0 and the values
		// are copied back below.
		Nullable[] out1 = new Nullable[] { directionToken };
		CssLength[] out2 = new CssLength[] { directionAngle };
		operand = parseDirection(functionName, operand, resolver, out1, out2);
		directionToken = out1[0];
		directionAngle = out2[0];

		// For the corner tokens 0 to 3 parseDirection leaves the angle null, and that null is
		// still added as the second item.
		if (directionToken.hasValue()) {
			list.addItem(new KeywordValue(EnumFormatter.getName(GradientDirection.class,
					directionToken.getValue().intValue())));
			list.addItem(directionAngle);

			// Skips one more term past the direction before the color stops are read.
			operand = operand.getNext();
		} else {
			// With no direction the default is GradientDirection value 4 with an angle of 180 in
			// unit 11, the same unit parseDirection uses for keyword angles.
			list.addItem(new KeywordValue(EnumFormatter.getName(GradientDirection.class, 4L)));
			list.addItem(new CssLength(180.0f, (short) 11));
		}

		// Parse color stops
		while (operand != null) {
			SpacedPairValue[] out = new SpacedPairValue[] { null };
			// A term that is not a color comes back unchanged with a null stop, so the getNext
			// below skips it; after a good stop getNext skips the following term.
			operand = parseColorStop(functionName, operand, resolver, out);
			SpacedPairValue colorStop = out[0];

			if (colorStop != null) {
				list.addItem(colorStop);
				colorStopCount++;
			}

			if (operand != null) {
				operand = operand.getNext();
			}
		}

		// Example: two parsed colors pass, while a single color, or terms that all fail as colors,
		// throws.
		if (colorStopCount < 2) {
			throw invalidFunctionError(functionName);
		}

		return new FunctionValue(functionName, (Token[]) list.toArray(new Token[0]));
	}

	private CssTerm parseDirection(String functionName, CssTerm term, StyleResolver resolver,
			Nullable<Integer>[] directionToken, CssLength[] directionAngle) {
		directionToken[0] = new Nullable<Integer>();
		directionAngle[0] = null;
		try {
			// An angle term sets token 4 and is consumed; on CssException the term stays in place.
			directionAngle[0] = (CssLength) angleParser.parse(term, resolver);
			directionToken[0] = new Nullable<Integer>(4);
			term = term.getNext();
		} catch (CssException ex) {
			// Ignore parsing exception
		}

		// Type 47 terms are split on spaces and read as side keywords; later words override
		// earlier ones and unknown words are ignored.
		if (directionAngle[0] == null && term.getType() == 47) {
			Nullable<Float> angle = new Nullable<Float>();
			Nullable<Boolean> left = new Nullable<Boolean>();
			Nullable<Boolean> top = new Nullable<Boolean>();

			final String[] tokens = StringHelper.split(term.getStringValue(), new char[] { ' ' },
					(short) 1);
			for (String token : tokens) {
				switch (keywords.indexOf(StringHelper.toLower(token))) {
				case 4:
					left = new Nullable<Boolean>(true);
					break;
				case 5:
					top = new Nullable<Boolean>(true);
					break;
				case 6:
					top = new Nullable<Boolean>(false);
					break;
				case 7:
					left = new Nullable<Boolean>(false);
					break;

				default:
					break;
				}
			}

			// The term is consumed even when no side word matched, which leaves no direction, so
			// parseGradient falls back to its default.
			term = term.getNext();

			if (left.hasValue() && top.hasValue()) {
				// Both axes give a corner token with no angle: 0 left top, 1 right top, 2 left
				// bottom, 3 right bottom.
				if (left.getValue() && top.getValue())
					directionToken[0] = new Nullable<Integer>(0);
				else if (!left.getValue() && top.getValue())
					directionToken[0] = new Nullable<Integer>(1);
				else if (left.getValue() && !top.getValue())
					directionToken[0] = new Nullable<Integer>(2);
				else if (!left.getValue() && !top.getValue())
					directionToken[0] = new Nullable<Integer>(3);
			} else if (left.hasValue()) {
				// A single horizontal side maps to token 4 with an angle: left 270, right 90, so
				// "to right" yields 90.
				angle = new Nullable<Float>(left.getValue() ? 270.0f : 90.0f);
				directionToken[0] = new Nullable<Integer>(4);
			} else if (top.hasValue()) {
				// top gives 0 and bottom 180.
				angle = new Nullable<Float>(top.getValue() ? 0.0f : 180.0f);
				directionToken[0] = new Nullable<Integer>(4);
			}

			if (angle.hasValue()) {
				directionAngle[0] = new CssLength(angle.getValue(), (short) 11);
			}
		}

		return term;
	}

	private CssTerm parseColorStop(String functionName, CssTerm term, StyleResolver resolver,
			SpacedPairValue[] colorStop) {
		colorStop[0] = null;

		// Read color value and position
		PropertyValue color = null;
		PropertyValue position = null;

		try {
			color = (PropertyValue) colorParser.parse(term, resolver);
			term = term.getNext();
		} catch (CssException ex) {
			return term; // Ignore parsing exception
		}

		try {
			if (term != null) {
				// The position is optional: on failure, or when no term is left, it stays null and
				// no term is consumed.
				position = (PropertyValue) positionParser.parse(term, resolver);
				term = term.getNext();
			}
		} catch (CssException ex) {
			// Ignore parsing exception
		}

		// The pair may hold a null position.
		colorStop[0] = SpacedPairValue.of(color, position);
		return term;
	}
}
