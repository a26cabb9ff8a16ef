/*
 * Static helpers that give boolean values comparison, equality, hashing, parsing and text
 * formatting. Ordering puts false below true. Parsing and formatting share the constants "True"
 * and "False", so formatting a value and parsing the result gives back the same value.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Exported;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

@Exported
public final class BooleanHelper {
    /**
     * Equal values give 0, otherwise false ranks lower: compare(false, true) is -1 and
     * compare(true, false) is 1.
     */
    public static int compare(boolean lhs, boolean rhs) {
        if (lhs == rhs) {
            return 0;
        }

        return !lhs ? -1 : 1;
    }

    /**
     * A null value ranks below any boolean, so the result is 1. Any argument whose class is not
     * exactly Boolean is rejected with ArgumentException.
     */
    public static int compareToObject(boolean a, Object value) {
        if (value == null) {
            return 1;
        }

        if (value.getClass() != Boolean.class) {
            throw new ArgumentException("Object is not a Boolean.");
        }

        boolean bValue = HexParser.toBoolean(value);
        if (a) {
            if (bValue) {
                return 0;
            }

            return 1;
        }

        if (bValue) {
            return -1;
        } else {
            return 0;
        }
    }

    public static boolean areEqual(boolean a, boolean b) {
        return a == b;
    }

    public static boolean equalsObject(boolean a, Object value) {
        // A null or non-Boolean argument is simply unequal, with no exception, unlike
        // compareToObject.
        if (value == null || value.getClass() != Boolean.class) {
            return false;
        }

        return HexParser.toBoolean(value) == a;
    }

    public static int toInt32(boolean value) {
        return value ? 1 : 0;
    }

    public static int getHashSeed() {
        return 3;
    }

    /**
     * Surrounding whitespace is trimmed, then the text is matched case-insensitively under the
     * invariant culture, so " true " parses to true and "yes" throws FormatException.
     */
    public static boolean parse(String value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        value = StringHelper.trim(value);
        if (StringUtil.compare(value, trueString, true, CultureInfo2.getInvariantCulture()) == 0) {
            return true;
        }

        if (StringUtil.compare(value, falseString, true, CultureInfo2.getInvariantCulture()) == 0) {
            return false;
        }

        throw new FormatException("Value is not equivalent to either TrueString or FalseString.");
    }

    public static boolean tryParse(String value, boolean[] result) {
        // The result is reset first, so every failing path leaves result[0] false. A null string
        // returns false instead of throwing, and only FormatException is caught.
        result[0] = false;
        if (value == null) {
            return false;
        }

        value = StringHelper.trim(value);
        try {
            result[0] = BooleanHelper.parse(value);
            return true;
        } catch (FormatException e) {
            return false;
        }
    }

    public static String toBooleanString(boolean value) {
        if (!value) {
            return falseString;
        } else {
            return trueString;
        }
    }

    /**
     * The provider is ignored, so the output is always trueString or falseString.
     */
    public static String formatBoolean(boolean value, IFormatProvider2 provider) {
        return toBooleanString(value);
    }

    public static final String trueString = "True";
    public static final String falseString = "False";
}
