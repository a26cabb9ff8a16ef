/*
 * Supplies static comparison, equality, parsing and formatting for boolean values, with TrueString
 * and FalseString as the text forms. Parsing trims the input and matches those two strings
 * case-insensitively. tryParseBoolean wraps parseBoolean so that format errors become a false
 * return.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.TypeAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;

/**
 * Represents a Boolean ({@code true} or {@code false}) value.
 */
@TypeAnnotation
public final class BooleanHelper
{
    /**
     * Represents the {@code false} value as a string.
     */
    public static final String FalseString = "False";

    /**
     * Represents the {@code true} value as a string.
     */
    public static final String TrueString = "True";

    public static int compare(boolean x, boolean y)
    {
        if (x == y)
        {
            return 0;
        }
        // false orders before true, so compare(false, true) is -1.
        return x == false ? -1 : 1;
    }

    public static int compareTo(boolean x, java.lang.Object obj)
    {
        // Any boolean sorts after null.
        if (obj == null)
        {
            return 1;
        }
        // Only an exact Boolean is accepted; any other type throws rather than being compared.
        if (obj.getClass() != Boolean.class)
        {
            throw new ArgumentException2("Object is not a Boolean.");
        }
        boolean other = Convert2.toBoolean(obj);
        // Returns 1 only for true against false, 0 on a match and -1 for false against true.
        return x && !other ? 1 : ((x == other) ? 0 : -1);
    }

    public static boolean areEqual(boolean x, boolean y)
    {
        return x == y;
    }

    public static boolean areEqualTo(boolean x, Object obj)
    {
        // null and non-Boolean objects are simply unequal instead of throwing.
        if (obj != null && obj.getClass() == Boolean.class)
        {
            boolean other = Convert2.toBoolean(obj);
            return other == x;
        }
        else
            return false;
    }

    public static int toInt(boolean obj)
    {
        return obj ? 1 : 0;
    }

    public static int getTypeCode()
    {
        // type code of Boolean
        return 3;
    }

    public static boolean parseBoolean(String value)
    {
        if (value == null)
            throw new ArgumentNullException2("value");
        // Surrounding whitespace is removed first, so " true " parses to true, while text such as
        // "yes" reaches the FormatException2.
        value = StringUtil.trim(value);
        if ((StringUtil.compare(value, TrueString, true, CultureInfo2.getCurrentCulture()) == 0))
        {
            return true;
        }
        if ((StringUtil.compare(value, FalseString, true, CultureInfo2.getCurrentCulture()) == 0))
        {
            return false;
        }

        throw new FormatException2("Value is not equivalent to either TrueString or FalseString.");
    }

    public static boolean tryParseBoolean(String s, boolean[] returnValueBox)
    {
        // The box is cleared first so that every failure path leaves false in it.
        returnValueBox[0] = false;
        if (s == null)
        {
            return false;
        }
        String value = StringUtil.trim(s);

        try
        {
            returnValueBox[0] = parseBoolean(value);
            return true;
        }
        catch (FormatException2 e)
        {
            // Only FormatException2 is caught; other exceptions from parseBoolean still propagate.
            return false;
        }
    }

    public static String formatBoolean(boolean obj)
    {
        return obj == true ? TrueString : FalseString;
    }

    public static String formatBoolean(boolean obj, IFormatProvider2 provider)
    {
        // The provider is ignored; the output is always TrueString or FalseString.
        return formatBoolean(obj);
    }

}
