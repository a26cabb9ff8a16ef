/*
 * Turns one simple CSS value into an instance of one of ten position and size declaration types,
 * chosen by the class passed to parse. The method reads a value with
 * CssRuleParser.consumeSimpleValue, switches on the value's content type, and inside each case
 * compares the requested type against each supported class in turn. Keywords and lengths are
 * checked and may be rejected with null, while inherit, initial and unset map to constants held on
 * the requested class. A requested class outside the ten, or an unknown content type, is treated
 * as an internal error and throws InvalidOperationException rather than returning null.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.CssRuleParser;
import com.belvovio.editor.htmlcss.css.component.CssValue;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Bottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.CoordinateValue;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Height;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Left;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.MaxHeight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.MaxWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.MinHeight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.MinWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Right;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Top;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/** 
 Helper class for simple value coordinate parsing.
*/
public class CoordinateRecognizer
{
	/** 
	 Try parse the coordinate value.
	 
	 @param <TCoord> the struct, implementing the {@link CoordinateValue} interface
	 @param reader The component value reader.
	 
	 @return the value or null, if parsing fails
	 */
	public static <TCoord extends Struct<TCoord> & CoordinateValue> CoordinateValue parse(Class<TCoord> coordType, ComponentValueReader reader)
	{
		// When no simple value can be read, null is returned at once and the requested type is
		// never examined, so even an unsupported class does not throw in that case.
		CssValue value = CssRuleParser.consumeSimpleValue(reader);
		if (value == null)
		{
			return null;
		}

		// The RuntimeType is computed once and compared with == against each candidate in every
		// case below; a new coordinate type must be added to all five cases, or its values will
		// reach the throw at the end of whichever case they fall into.
		RuntimeType type = Operators.typeOf(coordType);

		switch (value.getType())
		{
			case 0: // Keyword
				// Top, Bottom, Left, Right, Height, Width, MinHeight and MinWidth accept only the
				// keyword auto, while MaxHeight and MaxWidth accept only none; any other keyword,
				// for example none for Top or auto for MaxWidth, returns null.
				if (type == Operators.typeOf(Top.class))
				{
					if (StringExtensions.equals("auto", value.getKeyword(), (short) 5))
					{
						return Top.Auto;
					}

					return null;
				}
				if (type == Operators.typeOf(Bottom.class))
				{
					if (StringExtensions.equals("auto", value.getKeyword(), (short) 5))
					{
						return Bottom.Auto;
					}

					return null;
				}
				if (type == Operators.typeOf(Left.class))
				{
					if (StringExtensions.equals("auto", value.getKeyword(), (short) 5))
					{
						return Left.Auto;
					}

					return null;
				}
				if (type == Operators.typeOf(Right.class))
				{
					if (StringExtensions.equals("auto", value.getKeyword(), (short) 5))
					{
						return Right.auto;
					}

					return null;
				}
				if (type == Operators.typeOf(Height.class))
				{
					if (StringExtensions.equals("auto", value.getKeyword(), (short) 5))
					{
						return Height.Auto;
					}

					return null;
				}
				if (type == Operators.typeOf(Width.class))
				{
					if (StringExtensions.equals("auto", value.getKeyword(), (short) 5))
					{
						return Width.auto;
					}

					return null;
				}
				if (type == Operators.typeOf(MinHeight.class))
				{
					if (StringExtensions.equals("auto", value.getKeyword(), (short) 5))
					{
						return MinHeight.auto;
					}

					return null;
				}
				if (type == Operators.typeOf(MinWidth.class))
				{
					if (StringExtensions.equals("auto", value.getKeyword(), (short) 5))
					{
						return MinWidth.auto;
					}

					return null;
				}
				if (type == Operators.typeOf(MaxHeight.class))
				{
					if (StringExtensions.equals("none", value.getKeyword(), (short) 5))
					{
						return MaxHeight.None;
					}

					return null;
				}
				if (type == Operators.typeOf(MaxWidth.class))
				{
					if (StringExtensions.equals("none", value.getKeyword(), (short) 5))
					{
						return MaxWidth.None;
					}

					return null;
				}

				// Reached only when the requested class matched none of the ten checks above; a
				// keyword is normal input, so this throw signals an unsupported type argument, not
				// bad CSS.
				throw new InvalidOperationException(StringExtensions.format("Internal error - Unexpected specified type parameter TCoord '{0}' for Keyword case", type.getFullName()));

			case 1: // Length
				// Eight of the types reject a length whose unit type is 0 and otherwise wrap a
				// clone of it with fromLength; MinHeight and MinWidth use their own test further
				// down.
				Length length = value.getLength();

				if (type == Operators.typeOf(Top.class))
				{
					// For example, Top with a length whose getUnitType() returns 0 yields null,
					// and any other unit type yields Top.fromLength(length.Clone()); no sign check
					// is made, so negative lengths pass for these eight types.
					return (length.getUnitType() == 0) ? null :
						Top.fromLength(length.Clone());
				}
				if (type == Operators.typeOf(Bottom.class))
				{
					return (length.getUnitType() == 0) ? null :
						Bottom.fromLength(length.Clone());
				}
				if (type == Operators.typeOf(Left.class))
				{
					return (length.getUnitType() == 0) ? null :
						Left.fromLength(length.Clone());
				}
				if (type == Operators.typeOf(Right.class))
				{
					return (length.getUnitType() == 0) ? null :
						Right.fromLength(length.Clone());
				}
				if (type == Operators.typeOf(Height.class))
				{
					return (length.getUnitType() == 0) ? null :
						Height.fromLength(length.Clone());
				}
				if (type == Operators.typeOf(Width.class))
				{
					return (length.getUnitType() == 0) ? null :
						Width.fromLength(length.Clone());
				}
				if (type == Operators.typeOf(MaxHeight.class))
				{
					return (length.getUnitType() == 0) ? null :
						MaxHeight.fromLength(length.Clone());
				}
				if (type == Operators.typeOf(MaxWidth.class))
				{
					return (length.getUnitType() == 0) ? null :
						MaxWidth.fromLength(length.Clone());
				}
				// The minimum sizes skip the unit-type check: a unitless zero is accepted, while a
				// length that is unitless and non-zero, or for which isNegative() is true, returns
				// null.
				if (type == Operators.typeOf(MinHeight.class))
				{
					// Unitless non-zero and negative lengths are rejected
					return (length.isUnitlessNonZero() || length.isNegative()) ? null :
						MinHeight.fromLength(length.Clone());
				}
				if (type == Operators.typeOf(MinWidth.class))
				{
					// Unitless non-zero and negative lengths are rejected
					return (length.isUnitlessNonZero() || length.isNegative()) ? null :
						MinWidth.fromLength(length.Clone());
				}

				// As in the keyword case, falling through every check here means an unsupported
				// type and throws.
				throw new InvalidOperationException(StringExtensions.format("Internal error - Unexpected specified type parameter TCoord '{0}' for Length case", type.getFullName()));

			// The three global keywords read nothing from value beyond its type: each listed class
			// returns a constant held on that class.
			case 2: // Inherit
				if (type == Operators.typeOf(Top.class))
				{
					return Top.Inherit;
				}
				if (type == Operators.typeOf(Bottom.class))
				{
					return Bottom.Inherit;
				}
				if (type == Operators.typeOf(Left.class))
				{
					return Left.Inherit;
				}
				if (type == Operators.typeOf(Right.class))
				{
					return Right.inherit;
				}
				if (type == Operators.typeOf(Height.class))
				{
					return Height.Inherit;
				}
				if (type == Operators.typeOf(Width.class))
				{
					return Width.inherit;
				}
				if (type == Operators.typeOf(MinHeight.class))
				{
					return MinHeight.inherit;
				}
				if (type == Operators.typeOf(MinWidth.class))
				{
					return MinWidth.inherit;
				}
				if (type == Operators.typeOf(MaxHeight.class))
				{
					return MaxHeight.Inherit;
				}
				if (type == Operators.typeOf(MaxWidth.class))
				{
					return MaxWidth.Inherit;
				}

				throw new InvalidOperationException(StringExtensions.format("Internal error - Unexpected specified type parameter TCoord '{0}' for Inherit case", type.getFullName()));

			// Initial follows the same ten-way mapping as Inherit, with an identical throw for an
			// unlisted class.
			case 3: // Initial
				if (type == Operators.typeOf(Top.class))
				{
					return Top.Initial;
				}
				if (type == Operators.typeOf(Bottom.class))
				{
					return Bottom.Initial;
				}
				if (type == Operators.typeOf(Left.class))
				{
					return Left.Initial;
				}
				if (type == Operators.typeOf(Right.class))
				{
					return Right.initial;
				}
				if (type == Operators.typeOf(Height.class))
				{
					return Height.Initial;
				}
				if (type == Operators.typeOf(Width.class))
				{
					return Width.initial;
				}
				if (type == Operators.typeOf(MinHeight.class))
				{
					return MinHeight.initial;
				}
				if (type == Operators.typeOf(MinWidth.class))
				{
					return MinWidth.initial;
				}
				if (type == Operators.typeOf(MaxHeight.class))
				{
					return MaxHeight.Initial;
				}
				if (type == Operators.typeOf(MaxWidth.class))
				{
					return MaxWidth.Initial;
				}

				throw new InvalidOperationException(StringExtensions.format("Internal error - Unexpected specified type parameter TCoord '{0}' for Initial case", type.getFullName()));

			case 4: // Unset
				if (type == Operators.typeOf(Top.class))
				{
					return Top.Unset;
				}
				if (type == Operators.typeOf(Bottom.class))
				{
					return Bottom.Unset;
				}
				if (type == Operators.typeOf(Left.class))
				{
					return Left.Unset;
				}
				if (type == Operators.typeOf(Right.class))
				{
					return Right.unset;
				}
				if (type == Operators.typeOf(Height.class))
				{
					return Height.Unset;
				}
				if (type == Operators.typeOf(Width.class))
				{
					return Width.unset;
				}
				if (type == Operators.typeOf(MinHeight.class))
				{
					return MinHeight.unset;
				}
				if (type == Operators.typeOf(MinWidth.class))
				{
					return MinWidth.unset;
				}
				if (type == Operators.typeOf(MaxHeight.class))
				{
					return MaxHeight.Unset;
				}
				if (type == Operators.typeOf(MaxWidth.class))
				{
					return MaxWidth.Unset;
				}

				throw new InvalidOperationException(StringExtensions.format("Internal error - Unexpected specified type parameter TCoord '{0}' for Unset case", type.getFullName()));

			// Any content type other than 0 to 4 throws; the message names it by indexing
			// ComponentValue.ContentType.getNames() with the type, and shows the type masked with
			// 0xff so it prints as a number from 0 to 255.
			default:
				throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown value '{0}' ('{1}') of the" +
					" 'SimpleValueContainer.ContentType' enumeration in the method '{2}'", ComponentValue.ContentType.getNames().get(value.getType()),
					value.getType() & 0xff, "CoordinateRecognizer.TryParse"));
		}
	}
}
