package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/// <summary>
/// Represents a number and unit combination.
/// </summary>
final class NumericToken
{
	private int integerLength;
	private int digitCount;
	private String text;
	/**
	 * Bit set: 0x01 valid number, 0x02 decimal point, 0x04 negative, 0x08 leading unit, 0x10
	 * trailing unit, 0x20 operator-like first char, 0x40 operator-like last char, 0x80 operator
	 * expression.
	 */
	private int flags;

	/**
	 * Includes '-', so a minus anywhere after the consumed leading sign marks the token as an
	 * expression.
	 */
	private static char[] operatorChars = new char[] { '+', '-', '*', '/', '%', '^', '=', '>', '<' };

	public NumericToken(String value)
	{
		parse(value);
	}

	/// <summary>
	/// Gets a value indicating whether the first character of the source text is one of the known prefix characters.
	/// </summary>
	public final boolean isPrefixed()
	{
		if ((flags & 0x20) == 0x20)
			return true;
		return false;
	}

	/// <summary>
	/// Gets a value indicating whether the last character of the source text is one of the known suffix characters.
	/// </summary>
	public final boolean isSuffixed()
	{
		if ((flags & 0x40) == 0x40)
			return true;
		return false;
	}

	/// <summary>
	/// Gets a value indicating whether this token was parsed as a valid number.
	/// </summary>
	public final boolean isNumeric()
	{
		if ((flags & 0x01) == 0x01)
			return true;
		return false;
	}

	/// <summary>
	/// Gets a value indicating whether the value of this token contains a decimal point.
	/// </summary>
	public final boolean hasDecimalPoint()
	{
		if ((flags & 0x02) == 0x02)
			return true;
		return false;
	}

	/// <summary>
	/// Gets a value indicating whether the value of this token represents a negative number.
	/// </summary>
	public final boolean isNegative()
	{
		if ((flags & 0x04) == 0x04)
			return true;
		return false;
	}

	/// <summary>
	/// Gets a value indicating whether this token contains a unit at its beginning.
	/// </summary>
	public final boolean hasUnit()
	{
		if ((flags & 0x08) == 0x08)
			return true;
		return false;
	}

	/// <summary>
	/// Gets a value indicating whether this token contains a unit at its end.
	/// </summary>
	public final boolean hasTrailingUnit()
	{
		if ((flags & 0x10) == 0x10)
			return true;
		return false;
	}

	/// <summary>
	/// Gets a value indicating whether this token contains a simple arithmetic expression.
	/// </summary>
	public final boolean isOperatorExpression()
	{
		if ((flags & 0x80) == 0x80)
			return true;
		return false;
	}

	/// <summary>
	/// Gets a number of digits before the decimal point (0 if the value doesn't start with a digit).
	/// </summary>
	public final int getIntegerLength()
	{
		return integerLength;
	}

	/// <summary>
	/// Gets a number of digits at the start of the normalized text.
	/// </summary>
	public final int getDigitCount()
	{
		return digitCount;
	}

	/// <summary>
	/// Gets a normalized text representation of the value for this token.
	/// </summary>
	public final String getText()
	{
		return text;
	}

	/// <summary>
	/// Parses the source input string and populates the object members.
	/// </summary>
	/// <param value="value">Input text to work with.</param>
    private void parse(String value)
	{
		// Every field is reset so that each early return leaves a consistent "not numeric" state.
		flags = 0;
		integerLength = 0;
		digitCount = 0;

		// Empty string does not contain any useful data
		if (StringUtils.hasText(value) == false)
		{
			text = "";
			return;
		}

		// Check for the known prefix characters
		if (StringUtils.isOperatorChar(value.charAt(0)))
			flags |= 0x20;

		// Check for the known suffix characters
		if (StringUtils.isOperatorChar(value.charAt(value.length() - 1)))
			flags |= 0x40;

		// Normalize the value
		text = StringFormatter.normalize(value);
		// Check for an empty string after conversion
		if (this.text.length() <= 0)
		{
			// Clears the prefix and suffix bits too, so input that normalizes to nothing reports
			// no flags at all.
			flags = 0;
			return;
		}

		int offset = 0;

		// Handle the leading '-' sign
		if (text.charAt(0) == '-')
		{
			// A lone "-" is not a number.
			if (text.length() < 2)
			{
				flags = 0;
				return;
			}
			flags |= 0x04;
			offset++;
		}

		// Check whether the value begins with a unit text
		var unitSuffix = NumberFormatter.getUnitSuffix();

		// Bounds check keeps the substring call in range when the text is shorter than the unit.
		if (offset + unitSuffix.length() <= text.length())
		{
			if (StringFormatter.equals(text.substring(offset, offset + unitSuffix.length()), unitSuffix, StringComparison2.ORDINAL))
			{
				offset += unitSuffix.length();
				// Text that is only the unit (optionally after '-') is rejected.
				if (offset == text.length())
				{
					// We found a pure unit without value
					flags = 0;
					return;
				}
				flags |= 0x08;
			}
		}

		char decimalSeparator = NumberFormatter.getDecimalSeparator();
		int numberStart = offset;

		// Count the digits at the start of the text
		int digitIdx = 0;
		// Counts from index 0, not from the offset, so "-12" or a unit-prefixed value gives a
		// digit count of 0.
		while (digitIdx < text.length())
		{
			char ch;
			if (Character.isDigit(ch = text.charAt(digitIdx)) == false)
				break;
			digitCount++;
			digitIdx++;
		}

        // Expressions return early with neither the numeric bit nor an integer length; the prefix,
        // suffix, sign and unit bits are kept.
        if (StringFormatter.indexOfAny(text, operatorChars, offset, text.length() - offset) != -1)
        {
            flags |= 0x80;
            return;
        }
        
        // Move past the integer and fractional digits
        while (offset < text.length())
		{
			if (Character.isDigit(text.charAt(offset)))
			{
				offset++;
				continue;
			}

			// Only one decimal separator is allowed
			if (hasDecimalPoint())
				break;

			// Check for the decimal separator
			if (text.charAt(offset) != decimalSeparator)
				break;

			// Mark that this token has a decimal separator
			flags |= 0x02;
			// Digits between the sign or unit and the separator, e.g. "-3.25" gives 2 - 1 = 1.
			integerLength = offset - numberStart;

			// A leading separator must be followed by a digit
			if (integerLength == 0)
			{
				// A separator with no integer digits needs a digit after it: ".5" is valid with
				// integer length 0, while "." and ".x" are not.
				if (offset == text.length() - 1)
				{
					flags = 0;
					return;
				}
				if (Character.isDigit(text.charAt(offset + 1)) == false)
				{
					flags = 0;
					return;
				}
			}
			offset++;
		}

		// Without a separator every scanned digit belongs to the integer part, e.g. "120" gives 3.
		if (hasDecimalPoint() == false)
			integerLength = offset - numberStart;
		
		// Now check whether the number ends with a trailing unit
		if (offset < text.length())
		{
			// A trailing unit is accepted only when there is no leading unit and the leftover text
			// is exactly the unit.
			if (hasUnit() == false && text.length() - offset == unitSuffix.length()
				&& StringFormatter.equals(text.substring(offset), unitSuffix, StringComparison2.ORDINAL))
				flags |= 0x10;
			else
			{
				// The digit count is not reset here.
				flags = 0;
				integerLength = 0;
				return;
			}
		}

		// The number is valid
		flags |= 0x01;
	}
}
