package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class BooleanConverter {
    public static int toInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Converts the specified string to its Boolean equivalent.
     */
    public static boolean parseBoolean(String value) {
        // Null throws, unlike tryParseBoolean, which returns false.
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        value = StringHelper.trim(value);
        // Surrounding whitespace is ignored and case does not matter under the invariant culture,
        // so " true " parses as true.
        if (StringHelper.compare(value, "True", true, CultureInfo2.getInvariantCulture()) == 0) {
            return true;
        }
        if (StringHelper.compare(value, "False", true, CultureInfo2.getInvariantCulture()) == 0) {
            return false;
        }
        throw new FormatException("Value is not equivalent to either TrueString or FalseString.");
    }

    /**
     * Tries to convert the specified string to its Boolean equivalent.
     */
    public static boolean tryParseBoolean(String value, boolean[] result) {
        // result[0] is reset first, so every failed parse leaves false in it.
        result[0] = false;
        if (value == null) {
            return false;
        }
        value = StringHelper.trim(value);
        try {
            result[0] = parseBoolean(value);
            return true;
        } catch (FormatException ex) {
            return false;
        }
    }

    /**
     * Converts the value of this instance to its equivalent String representation (either "True" or "False").
     */
    public static String formatBoolean(boolean bool) {
        return bool ? "True" : "False";
    }
}
