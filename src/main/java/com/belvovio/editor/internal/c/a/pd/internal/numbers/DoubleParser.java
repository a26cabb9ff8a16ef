/*
 * Parses a string to a double by first checking the style flags, then reading the text as a
 * BigDecimal through Int64Parser with the provider's number symbols. Only when that parse fails
 * are the infinity and NaN symbols compared with the whitespace-trimmed text. The shorter
 * overloads fill in FLOAT_AND_THOUSANDS and a null provider.
 */
package com.belvovio.editor.internal.c.a.pd.internal.numbers;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.OverflowException2;

import java.math.BigDecimal;

/**
 * Double.Parse: reads a double under NumberStyles flags (Float | AllowThousands by default) and the
 * symbols of a format provider; the NaN and infinity symbols are read as such.
 */
public final class DoubleParser {
    /** NumberStyles.Float | NumberStyles.AllowThousands. */
    public static final int FLOAT_AND_THOUSANDS = 0xE7;

    private DoubleParser() {
    }

    public static double parse(String s) {
        return parse(s, FLOAT_AND_THOUSANDS, null);
    }

    public static double parse(String s, int style) {
        return parse(s, style, null);
    }

    public static double parse(String s, IFormatProvider2 provider) {
        return parse(s, FLOAT_AND_THOUSANDS, provider);
    }

    public static double parse(String s, int style, IFormatProvider2 provider) {
        // The style is checked before s, so a bad style with a null s reports the style error, not
        // the null one.
        Int64Parser.validateStyle(style);
        if ((style & Int64Parser.ALLOW_HEX_SPECIFIER) != 0) {
            throw new ArgumentException2("The number style AllowHexSpecifier is not supported on floating point data types.", "style");
        }
        if (s == null) {
            throw new ArgumentNullException2("s");
        }
        NumberFormat2 nfi = NumberFormat2.getInstance(provider);
        BigDecimal value;
        try {
            value = Int64Parser.parseDecimal(s, style, nfi);
        } catch (FormatException e) {
            // The symbols must match the trimmed text exactly, with case-sensitive equals. Any
            // other FormatException is rethrown unchanged.
            String trimmed = trimWhite(s);
            if (trimmed.equals(nfi.getPositiveInfinitySymbol())) {
                return Double.POSITIVE_INFINITY;
            }
            if (trimmed.equals(nfi.getNegativeInfinitySymbol())) {
                return Double.NEGATIVE_INFINITY;
            }
            if (trimmed.equals(nfi.getNanSymbol())) {
                return Double.NaN;
            }
            throw e;
        }
        double result = value.doubleValue();
        // doubleValue gives infinity past Double.MAX_VALUE (for example, "1e400" becomes
        // +Infinity), which is reported as overflow here. Tiny values such as "1e-400" become 0.0
        // without an error.
        if (Double.isInfinite(result)) {
            throw new OverflowException2("Value was either too large or too small for a Double.");
        }
        return result;
    }

    /**
     * This trims with Int64Parser.isWhite rather than String.trim. An all-white string gives "",
     * which then matches no symbol unless a symbol is itself empty.
     */
    private static String trimWhite(String s) {
        int start = 0;
        int end = s.length();
        while (start < end && Int64Parser.isWhite(s.charAt(start))) {
            start++;
        }
        while (end > start && Int64Parser.isWhite(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(start, end);
    }
}
