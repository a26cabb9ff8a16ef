/*
 * Turns ints into decimal or hexadecimal text and reads such text back, with no state and no
 * culture lookup. Most public names just return Integer.toString of their argument. The overloads
 * that take a format string go through format(int, String), which hands formatWith both the
 * unsigned and the signed reading of the value, and pad builds the final text. Every parse
 * overload funnels into parse(String, int), and tryParse turns its exceptions into a false return.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import java.util.Locale;

/**
 * Static helpers for 32-bit integers as .NET Int32 formats and parses them: decimal text (group
 * codes of DXF output, counters, indexes), the standard format strings "D[n]" and "X[n]"/"x[n]",
 * and parsing with the number styles Integer (7) and hex (512, 515). The provider arguments are
 * accepted and ignored: integers print with invariant digits and sign in every culture used here.
 */
public final class GroupCodes {
    private static final int ALLOW_LEADING_WHITE = 1;
    private static final int ALLOW_TRAILING_WHITE = 2;
    private static final int ALLOW_LEADING_SIGN = 4;
    private static final int ALLOW_HEX_SPECIFIER = 512;
    /**
     * Together 1 | 2 | 4 = 7, the style of every overload that takes no style: surrounding white
     * space and one leading sign are allowed, hex digits are not.
     */
    private static final int INTEGER_STYLE = ALLOW_LEADING_WHITE | ALLOW_TRAILING_WHITE | ALLOW_LEADING_SIGN;

    private GroupCodes() {
    }

    // --- decimal text ---

    public static String format(int value) {
        return Integer.toString(value);
    }

    public static String format(long value) {
        return Long.toString(value);
    }

    public static String format(int value, Object provider) {
        return Integer.toString(value);
    }

    public static String format(int value, String format) {
        // The mask gives the unsigned reading for hexadecimal while value keeps the sign for
        // decimal: for -1 the first argument is 4294967295, so "X" prints FFFFFFFF and "D" prints
        // -1.
        return formatWith(value & 0xFFFFFFFFL, value, format);
    }

    public static String format(int value, String format, Object provider) {
        return format(value, format);
    }

    public static String toString(int value) {
        return Integer.toString(value);
    }

    public static String toString(int value, Object provider) {
        return Integer.toString(value);
    }

    /**
     * Like the other one-argument names here, it gives the unpadded Integer.toString text, so 8
     * gives "8" and -1 gives "-1"; a provider argument is never read.
     */
    public static String groupCode(int code) {
        return Integer.toString(code);
    }

    public static String groupCode(int code, Object provider) {
        return Integer.toString(code);
    }

    public static String toText(int value) {
        return Integer.toString(value);
    }

    public static String code(int code) {
        return Integer.toString(code);
    }

    public static String toCode(int code) {
        return Integer.toString(code);
    }

    public static String getCode(int code) {
        return Integer.toString(code);
    }

    public static String formatCode(int code) {
        return Integer.toString(code);
    }

    public static String formatCode(int code, Object provider) {
        return Integer.toString(code);
    }

    public static String toCodeString(int code) {
        return Integer.toString(code);
    }

    public static String formatInt(int value) {
        return Integer.toString(value);
    }

    public static String formatInt(int value, String format) {
        return format(value, format);
    }

    public static String formatInt(int value, Object provider) {
        return Integer.toString(value);
    }

    public static String forCode(int code, Object provider) {
        return Integer.toString(code);
    }

    public static String of(int code, Object provider) {
        return Integer.toString(code);
    }

    public static String intToString(int value) {
        return Integer.toString(value);
    }

    public static String encode(int code, Object provider) {
        return Integer.toString(code);
    }

    public static String forHandle(int code) {
        return Integer.toString(code);
    }

    public static String get(int code) {
        return Integer.toString(code);
    }

    public static String get(int code, Object provider) {
        return Integer.toString(code);
    }

    public static String asString(int value) {
        return Integer.toString(value);
    }

    public static String describe(int value) {
        return Integer.toString(value);
    }

    public static String localizedName(int code, Object provider) {
        return Integer.toString(code);
    }

    public static String codeOf(int code) {
        return Integer.toString(code);
    }

    public static String codeToString(int code) {
        return Integer.toString(code);
    }

    public static String codeName(int code) {
        return Integer.toString(code);
    }

    public static String toName(int code) {
        return Integer.toString(code);
    }

    public static String valueOf(int value) {
        return Integer.toString(value);
    }

    public static String formatNumber(int value) {
        return Integer.toString(value);
    }

    public static String formatNumber(int value, String format) {
        // Same as format(int, String): 7 with "D3" gives "007".
        return format(value, format);
    }

    public static String formatNumber(int value, String format, Object provider) {
        return format(value, format);
    }

    /** A handle as DXF writes it: upper-case hexadecimal. */
    public static String formatHandle(int value) {
        // No width is given, so 255 gives "FF" with no leading zeros, while a negative value
        // prints all eight digits of its bits.
        return format(value, "X");
    }

    public static String toHexString(int value) {
        return format(value, "X");
    }

    /**
     * Applies a standard .NET integer format: "D" or "D&lt;n&gt;" pads the decimal digits with zeros,
     * "X"/"x" with an optional width gives the two's complement hexadecimal digits. Anything else
     * (null, "", "G") gives the plain decimal text.
     */
    private static String formatWith(long unsigned, long value, String format) {
        if (format == null || format.isEmpty()) {
            return Long.toString(value);
        }
        char kind = format.charAt(0);
        int width = 0;
        // Everything after the first letter must parse as an int: "X4" gives width 4, "Xa" throws
        // IllegalArgumentException, and a zero or negative width adds no zeros.
        if (format.length() > 1) {
            try {
                width = Integer.parseInt(format.substring(1));
            } catch (NumberFormatException ex) {
                throw new IllegalArgumentException("Format specifier was invalid: " + format);
            }
        }
        String digits;
        switch (kind) {
            case 'X':
                // Locale.ROOT keeps the upper-casing independent of the JVM's default locale.
                digits = Long.toHexString(unsigned).toUpperCase(Locale.ROOT);
                return pad(digits, width, false);
            case 'x':
                digits = Long.toHexString(unsigned);
                return pad(digits, width, false);
            case 'D':
            case 'd':
                // value is a long here, so Math.abs is exact even for Integer.MIN_VALUE. With -42
                // and "D5", pad gets "42", width 5 and the sign, and returns "-00042".
                digits = Long.toString(Math.abs(value));
                return pad(digits, width, value < 0);
            case 'G':
            case 'g':
                return Long.toString(value);
            // Other letters, such as "N" or "F", are rejected rather than printed in decimal.
            default:
                throw new IllegalArgumentException("Format specifier was invalid: " + format);
        }
    }

    /**
     * width counts digits only: the sign goes before the zeros, and digits longer than width stay
     * whole, so "1234" with width 2 stays "1234". The extra capacity is for the sign.
     */
    private static String pad(String digits, int width, boolean negative) {
        StringBuilder sb = new StringBuilder(Math.max(width, digits.length()) + 1);
        if (negative) {
            sb.append('-');
        }
        for (int i = digits.length(); i < width; i++) {
            sb.append('0');
        }
        return sb.append(digits).toString();
    }

    // --- parsing ---

    public static int parse(String s) {
        return parse(s, INTEGER_STYLE);
    }

    public static int parse(String s, Object provider) {
        return parse(s, INTEGER_STYLE);
    }

    public static int parse(String s, int style, Object provider) {
        return parse(s, style);
    }

    /** Int32.Parse with the given NumberStyles; hex text may use all 32 bits ("FFFFFFFF" is -1). */
    public static int parse(String s, int style) {
        // A null string fails before any style is read; tryParse catches this and reports false.
        if (s == null) {
            throw new NullPointerException("s");
        }
        String text = s;
        // Java's \s matches only ASCII white space, so other Unicode spaces stay and fail the
        // digit checks below.
        if ((style & ALLOW_LEADING_WHITE) != 0) {
            text = text.replaceAll("^\\s+", "");
        }
        if ((style & ALLOW_TRAILING_WHITE) != 0) {
            text = text.replaceAll("\\s+$", "");
        }
        // Text that was blank or all white space is a format error, not an overflow.
        if (text.isEmpty()) {
            throw new NumberFormatException("Input string was not in a correct format.");
        }
        // With the hex bit, no sign or 0x prefix is accepted; style 512 alone does not trim, so "
        // FF" fails, while 515 also sets both white-space bits and reads it.
        if ((style & ALLOW_HEX_SPECIFIER) != 0) {
            for (int i = 0; i < text.length(); i++) {
                if (Character.digit(text.charAt(i), 16) < 0) {
                    throw new NumberFormatException("Input string was not in a correct format.");
                }
            }
            // The lookahead keeps the last character, so "00000000FF" becomes "FF" and "0000"
            // becomes "0"; only significant digits count toward the limit of eight.
            String digits = text.replaceFirst("^0+(?=.)", "");
            if (digits.length() > 8) {
                throw new ArithmeticException("Value was either too large or too small for an Int32.");
            }
            // Eight digits always fit a long, and the cast keeps the low 32 bits: "80000000" gives
            // Integer.MIN_VALUE.
            return (int) Long.parseLong(digits, 16);
        }
        char first = text.charAt(0);
        // A sign is refused when the style lacks the sign bit, and a sign alone is refused in any
        // style.
        if ((first == '+' || first == '-') && ((style & ALLOW_LEADING_SIGN) == 0 || text.length() == 1)) {
            throw new NumberFormatException("Input string was not in a correct format.");
        }
        // Only ASCII 0 to 9 may follow the sign, so "1.0", "1 000" and "+-1" are format errors.
        for (int i = (first == '+' || first == '-') ? 1 : 0; i < text.length(); i++) {
            if (text.charAt(i) < '0' || text.charAt(i) > '9') {
                throw new NumberFormatException("Input string was not in a correct format.");
            }
        }
        long result;
        try {
            result = Long.parseLong(text);
        } catch (NumberFormatException ex) {
            // Every character was checked above, so parseLong fails only on digit runs too long
            // for a long, which counts as an overflow.
            throw new ArithmeticException("Value was either too large or too small for an Int32.");
        }
        // "2147483648" fits a long but throws here, while "-2147483648" returns Integer.MIN_VALUE.
        if (result < Integer.MIN_VALUE || result > Integer.MAX_VALUE) {
            throw new ArithmeticException("Value was either too large or too small for an Int32.");
        }
        return (int) result;
    }

    public static int parseInt(String s) {
        return parse(s, INTEGER_STYLE);
    }

    public static int parseInt(String s, int style, Object provider) {
        return parse(s, style);
    }

    public static int parseHex(String s, int style) {
        return parse(s, style);
    }

    public static int parseCode(String s) {
        return parse(s, INTEGER_STYLE);
    }

    public static int parseIndex(String s) {
        return parse(s, INTEGER_STYLE);
    }

    /** Int32.TryParse: on failure result[0] becomes 0 and false is returned. */
    public static boolean tryParse(String s, int[] result) {
        return tryParse(s, INTEGER_STYLE, null, result);
    }

    public static boolean tryParse(String s, int style, Object provider, int[] result) {
        // Catching RuntimeException covers format errors, overflow and a null string; the provider
        // is not read, and result needs at least one element.
        try {
            result[0] = parse(s, style);
            return true;
        } catch (RuntimeException ex) {
            result[0] = 0;
            return false;
        }
    }

    public static boolean tryParseInt(String s, int[] result) {
        return tryParse(s, INTEGER_STYLE, null, result);
    }

    /**
     * Despite the name it returns whether parsing succeeded and puts the value, or 0, in
     * result[0].
     */
    public static boolean parseCodePoint(String s, int style, Object provider, int[] result) {
        return tryParse(s, style, provider, result);
    }

    // --- comparison ---

    public static int compare(int x, int y) {
        // Signed order: compare(-1, 1) is -1.
        return Integer.compare(x, y);
    }

    public static int compareValues(int x, int y) {
        return Integer.compare(x, y);
    }

    public static int compareInts(int x, int y) {
        return Integer.compare(x, y);
    }

    public static boolean equals(int x, int y) {
        return x == y;
    }
}
