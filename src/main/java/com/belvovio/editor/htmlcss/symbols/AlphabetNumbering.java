/*
 * Converts a positive number into a letter label, one letter for 1 to 26 and two letters above
 * that, in upper or lower case.
 */
package com.belvovio.editor.htmlcss.symbols;

import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;

/// <summary>
/// Provides conversion routines for the Alphabet Numbering System.
/// </summary>
public class AlphabetNumbering
{
    public static String toLetters(int number, boolean isUpperCase)
    {
        // Zero and negatives are rejected, so the label for 1 is always "A".
        if (number < 1)
        {
            throw new IllegalArgumentException("number");
        }

        String result = "";
        if (number <= "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length())
        {
            result = Char.toString("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(number - 1));
        }
        else
        {
            int[] remainder = {0};
            int div = msMath.divRem(number, "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length(), remainder);
            int mod = remainder[0];
            // A zero remainder means the last letter is Z, so one is borrowed from the first
            // letter: 52 gives div 2 and mod 0, which becomes div 1 and mod 26, so the result is
            // "AZ".
            if (mod == 0)
            {
                div--;
                mod = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length();
            }

            // Both positions are 1-based, so 27 splits into div 1 and remainder 1 and yields "AA".
            result += "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(div - 1);
            result += "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(mod - 1);
        }

        if (!isUpperCase)
        {
            result = StringExtensions.toLowerInvariant(result);
        }

        return result;
    }

}
