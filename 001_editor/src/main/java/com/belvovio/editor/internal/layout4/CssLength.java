package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Converts CSS-style lengths, made of a number and a two-letter unit (in, pt, cm, pc, px, mm),
 * into twips, centimeters or points.
 */
final class CssLength
{
	/**
	 * The index in this table selects the switch case in every converter, so the unit order must
	 * not change.
	 */
	private static final KeywordTable unitNames = new KeywordTable("in", "pt", "cm", "pc", "px", "mm");
	// Methods
	
	// 
	// 		<summary>
	// 			Converts a HTML-like length specifier into integer twips (i.e. 1/20 of a point).
	// 		</summary>
	// 		<param name="lenSpecifier">
	// 			A string that consists of a decimal number and a unit specifier.
	// 		</param>
	// 		<returns>
	// 			A length in twips, or <c>0</c> if the <paramref name="lenSpecifier" />
	// 			is missing or contains an unknown unit specifier.
	// 		</returns>
	//
	static int toTwips(String lenSpecifier)
	{
		// Invalid input gives 0, so callers cannot tell "0pt" from a malformed value or an unknown
		// unit.
		if (!isValidLength(lenSpecifier))
		{
			return 0;
		}

		double numericPart = getNumericPart(lenSpecifier);
		String unitSuffix = getUnitSuffix(lenSpecifier);
		switch (unitNames.indexOf(unitSuffix))
		{
			// inch
			case 0:
			{
				return MapUtil.roundToTwips(numericPart * 72.0);
			}
			// point
			case 1:
			{
				return MapUtil.roundToTwips(numericPart);
			}
			// cm
			case 2:
			{
				return MapUtil.roundToTwips(numericPart * 72.0 / 2.54);
			}
			// pica
			case 3:
			{
				return MapUtil.roundToTwips(numericPart * 12.0);
			}
			// pixel
			case 4:
			{
				return MapUtil.roundToTwips(numericPart * 0.75);
			}
			// mm
			default:
			{
				return MapUtil.roundToTwips(numericPart * 72.0 / 25.4);
			}
		}
	}
	
	
	// 
	// 		<summary>
	// 			Converts a HTML-like length specifier into centimeters.
	// 		</summary>
	// 		<param name="lenSpecifier">
	// 			A string that consists of a decimal number and a unit specifier.
	// 		</param>
	// 		<returns>
	// 			A length in centimeters, or <c>0</c> if the <paramref name="lenSpecifier" />
	// 			is missing or contains an unknown unit specifier.
	// 		</returns>
	//
	static double toCentimeters(String lenSpecifier)
	{
		if (!isValidLength(lenSpecifier))
		{
			return 0.0;
		}

		// For example, "2in" gives 5.08 and "15mm" gives 1.5. mm reaches the default branch.
		double numericPart = getNumericPart(lenSpecifier);
		String unitSuffix = getUnitSuffix(lenSpecifier);
		switch (unitNames.indexOf(unitSuffix))
		{
			// inch
			case 0:
			{
				return numericPart * 2.54;
			}
			// cm
			case 2:
			{
				return numericPart;
			}
			// pica
			case 3:
			{
				return MapUtil.toCentimeters(numericPart) * 12.0;
			}
			// point
			case 1:
			{
				return MapUtil.toCentimeters(numericPart);
			}
			// pixel
			case 4:
			{
				return MapUtil.toCentimeters(numericPart) * 0.75;
			}
			// mm
			default:
			{
				return numericPart / 10.0;
			}
		}
	}
	
	
	// 
	// 		<summary>
	// 			Converts a HTML-like length specifier into typographic points.
	// 		</summary>
	// 		<param name="lenSpecifier">
	// 			A string that consists of a decimal number and a unit specifier.
	// 		</param>
	// 		<returns>
	// 			A length in points, or <c>0</c> if the <paramref name="lenSpecifier" />
	// 			is missing or contains an unknown unit specifier.
	// 		</returns>
	//
	static double toPoints(String lenSpecifier)
	{
		if (!isValidLength(lenSpecifier))
		{
			return 0.0;
		}

		double numericPart = getNumericPart(lenSpecifier);
		String unitSuffix = getUnitSuffix(lenSpecifier);
		// For example, "2in" gives 144, "16px" gives 12 and "2.54cm" gives about 72. cm reaches
		// the default branch.
		switch (unitNames.indexOf(unitSuffix))
		{
			// 1 in = 72 pt
			case 0:
			{
				return numericPart * 72.0;
			}
			// points
			case 1:
			{
				return numericPart;
			}
			// 1 pica = 12 pt
			case 3:
			{
				return numericPart * 12.0;
			}
			// 1 mm = 72/25.4 pt
			case 5:
			{
				return numericPart * 2.834645669291339;
			}
			// 1 px = 3/4 pt
			case 4:
			{
				return numericPart * 0.75;
			}
			// 1 cm = 72/2.54 pt
			default:
			{
				return numericPart * 28.34645669291339;
			}
		}
	}
	
	
	// 
	// 		<summary>
	// 			Converts a HTML-like length specifier into an integral number of points.
	// 		</summary>
	// 		<param name="lenSpecifier">
	// 			A string that consists of a decimal number and a unit specifier.
	// 		</param>
	//
	static int toPointsInt(String lenSpecifier)
	{
		// Invalid input gives 0 here as well.
		return MapUtil.toIntValue(toPoints(lenSpecifier));
	}
	
	
	// 
	// 		<summary>
	// 			Parses the wildcard value and returns the star value or Int32.MinValue, if there is no value.
	// 		</summary>
	// 		<param name="value">
	// 			The value in form of "100*".
	// 		</param>
	// 		<returns>
	// 			The parsed star value.
	// 		</returns>
	//
	static int parseStarValue(String value)
	{
		if (!StringFormatter.containsText(value, "*", StringComparison2.ORDINAL))
		{
			// Integer.MIN_VALUE marks a value without "*". "100*" gives 100.
			return Integer.MIN_VALUE;
		}

		return NumberFormatter.parseInt(StringFormatter.trim(value, '*'));
	}
	
	
	// 
	// 		<summary>
	// 			Parses the percent value and returns the percent value or NaN, if there is no value.
	// 		</summary>
	// 		<param name="value">
	// 			The value in form of "50%".
	// 		</param>
	// 		<returns>
	// 			The parsed percent value.
	// 		</returns>
	//
	static double parsePercentValue(String value)
	{
		if (StringFormatter.containsText(value, "%", StringComparison2.ORDINAL))
		{
			// "50%" gives 50.0, not 0.5. Every "%" is removed before parsing.
			return NumberFormatter.parseDouble(value.replace("%", ""));
		}

		// Test the result with Double.isNaN, since NaN never equals itself.
		return Double.NaN;
	}
	
	
	// 
	// 		<summary>
	// 			Parses and applies a length value.
	// 		</summary>
	// 		<param name="value">
	// 			Value to parse.
	// 		</param>
	// 		<param name="state">
	// 			Receives the value in case it is a percentage value.
	// 		</param>
	// 		<param name="font">
	// 			Receives the value in case it is not a percentage value.
	// 		</param>
	// 		<param name="twipLength">
	// 			The key under which the value is set on <paramref name="font" />.
	// 		</param>
	//
	static void applyLengthValue(String value, TextBoxState state, RunProperties font, int twipLength)
	{
		if (StringFormatter.containsText(value, "%", StringComparison2.ORDINAL))
		{
			// A percentage is stored as written, so "50%" gives 50.0. Any other value is converted
			// to twips and stored under twipLength.
			state.setRotation(NumberFormatter.parseDouble(value.replace("%", "")));
		}
		else
		{
			font.setAttr(twipLength, parseTwips(value));
		}
	}
	
	
	// 
	// 		<summary>
	// 			Parses a length string; a bare number is taken as points.
	// 		</summary>
	// 		<param name="value">
	// 			The value to parse.
	// 		</param>
	// <returns>Resolved value</returns>
	//
	static int parseTwips(String value)
	{
		if (NumberFormatter.isNumber(value))
		{
			// A bare number is taken as points: "12" is read as "12pt".
			value = StringFormatter.format("{0}pt", value);
		}

		double points;
		return MapUtil.toIntTwips(points = toPoints(value));
	}
	
	
	// 
	// 		<summary>
	// 			Returns the two-letter unit specifier from the end of a CSS length.
	// 		</summary>
	// 		<param name="value">
	// 			A CSS length.
	// 		</param>
	//
	private static String getUnitSuffix(String value)
	{
		// Returns the last two characters. Callers must ensure a length of at least 3, as
		// isValidLength does.
		return value.substring(value.length() - 2, (value.length() - 2) + 2);
	}
	
	
	// 
	// 		<summary>
	// 			Returns the decimal number part from the beginning of a CSS length.
	// 		</summary>
	// 		<param name="value">
	// 			A CSS length.
	// 		</param>
	//
	private static double getNumericPart(String value)
	{
		return NumberFormatter.parseDouble(value.substring(0, 0 + ((value.length() - 2))));
	}
	
	
	// 
	// 		<summary>
	// 			Checks if the passed string is in a valid length format.
	// 		</summary>
	// 		<param name="value">
	// 			The string to check.
	// 		</param>
	// 		<returns>
	// 			A <see cref="!:Boolean" /> value indicating whether the passed value is in a valid length format.
	// 		</returns>
	//
	static boolean isValidLength(String value)
	{
		// Three characters guarantee at least one character before the unit, so "pt" alone is
		// rejected and "5pt" is accepted.
		if (StringUtils.isNotEmpty(value) && value.length() >= 3)
		{
			String unitSuffix = value.substring(value.length() - 2, (value.length() - 2) + 2);
			switch (unitNames.indexOf(unitSuffix))
			{
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				{
					return true;
				}
				default:
				{
					return false;
				}
			}
		}
		else
		{
			return false;
		}
	}
}
