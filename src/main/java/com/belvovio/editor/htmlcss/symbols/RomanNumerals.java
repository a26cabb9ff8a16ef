/*
 * Converts an int into Roman numerals by recursion: each call emits the largest symbol or
 * subtractive pair (CM, CD, XC, XL, IX, IV) not above the remaining value, then recurses on the
 * rest. toRoman checks the range and chooses the case, and toRomanDigits always builds upper-case
 * digits.
 */
package com.belvovio.editor.htmlcss.symbols;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/// <summary>
/// Provides conversion routines for the Roman Numbering System.
/// </summary>
public class RomanNumerals
{
    /// <summary>
    /// Converts to the roman number using the recursive algorithm.
    /// </summary>
    /// <param name="number">The number to convert.</param>
    /// <param name="isUpperCase">Indicates whether the number is converted to the uppercase or lowercase.</param>
    /// <returns>A System.String that represents the roman number.</returns>
    public static String toRoman(int number, boolean isUpperCase)
    {
        // Zero passes this check and comes back as an empty string.
        if (!((number >= 0) && (number <= 3999)))
        {
            throw new IllegalArgumentException("Roman numbers cover a range between 1 and 3999");
        }

        // Lower case is produced by lower-casing the upper-case result.
        return isUpperCase ? toRomanDigits(number) : StringExtensions.toLowerInvariant(toRomanDigits(number));
    }

    private static String toRomanDigits(int number)
    {
        // This base case ends the recursion once the remainder reaches zero.
        if (number < 1)
        {
            return StringExtensions.Empty;
        }

        // Example: 1994 emits M and leaves 994, then CM leaves 94, XC leaves 4, and IV leaves 0,
        // giving MCMXCIV.
        if (number >= 1000)
        {
            return StringExtensions.concat(new String[]{"M", toRomanDigits(number - 1000)});
        }

        if (number >= 900)
        {
            return StringExtensions.concat(new String[]{"CM", toRomanDigits(number - 900)});
        }

        if (number >= 500)
        {
            return StringExtensions.concat(new String[]{"D", toRomanDigits(number - 500)});
        }

        if (number >= 400)
        {
            return StringExtensions.concat(new String[]{"CD", toRomanDigits(number - 400)});
        }

        if (number >= 100)
        {
            return StringExtensions.concat(new String[]{"C", toRomanDigits(number - 100)});
        }

        if (number >= 90)
        {
            return StringExtensions.concat(new String[]{"XC", toRomanDigits(number - 90)});
        }

        if (number >= 50)
        {
            return StringExtensions.concat(new String[]{"L", toRomanDigits(number - 50)});
        }

        if (number >= 40)
        {
            return StringExtensions.concat(new String[]{"XL", toRomanDigits(number - 40)});
        }

        if (number >= 10)
        {
            return StringExtensions.concat(new String[]{"X", toRomanDigits(number - 10)});
        }

        if (number >= 9)
        {
            return StringExtensions.concat(new String[]{"IX", toRomanDigits(number - 9)});
        }

        if (number >= 5)
        {
            return StringExtensions.concat(new String[]{"V", toRomanDigits(number - 5)});
        }

        if (number >= 4)
        {
            return StringExtensions.concat(new String[]{"IV", toRomanDigits(number - 4)});
        }

        if (number >= 1)
        {
            return StringExtensions.concat(new String[]{"I", toRomanDigits(number - 1)});
        }

        throw new InvalidOperationException(StringExtensions.format("Internal error - unpredictable processing of the Roman numerals: number = {0}", Integer.valueOf(number)));
    }
}
