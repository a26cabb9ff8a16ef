package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

/**
 * Provides static methods for case-insensitive string operations.
 */
class CaseInsensitiveStrings
{
    public static boolean containsIgnoreCaseNullSafe(String text, String sub)
    {
        if (text != null && sub != null)
        {
            return containsIgnoreCase(text, sub);
        }

        return false;
    }

    /// <summary>
    /// Determines whether two strings have the same value, ignoring case.
    /// </summary>
    /// <returns><b>true</b> if the texts match, <b>false</b> otherwise.</returns>
    public static boolean equalsIgnoreCase(String a, String b)
    {
        return StringHelper.compare(a, b, true, CultureInfo2.getInvariantCulture()) == 0;
    }

    /// <summary>
    /// Determines whether the string matches the specified string value, ignoring case.
    /// </summary>
    /// <param name="text">The string value to check.</param>
    /// <param name="val">The string value to compare with.</param>
    /// <param name="exactMatch">True to indicate that the strings must match completely.</param>
    /// <returns><b>true</b> if the texts match, <b>false</b> otherwise.</returns>
    public static boolean matchesIgnoreCase(String text, String val, boolean exactMatch)
    {
        if (exactMatch)
        {
            return StringHelper.compare(text, val, true, CultureInfo2.getInvariantCulture()) == 0;
        }
        else
        {
            return StringHelper.startsWith(text, val, true, CultureInfo2.getInvariantCulture());
        }
    }

    /// <summary>
    /// Returns a value indicating whether the second string occurs within the first
    /// string, ignoring case.
    /// </summary>
    /// <returns><b>true</b> if the second string occurs within the first, otherwise <b>false</b>.</returns>
    public static boolean containsIgnoreCase(String a, String b)
    {
        if (a == null || b == null)
        {
            return false;
        }

        int lengthB = b.length();
        if (lengthB == 0)
        {
            return true;
        }

        int lengthA = a.length();
        for (int startFrom = lengthA - lengthB; startFrom >= 0; --startFrom)
        {
            if (a.regionMatches(true, startFrom, b, 0, lengthB))
            {
                return true;
            }
        }

        return false;
    }
}
