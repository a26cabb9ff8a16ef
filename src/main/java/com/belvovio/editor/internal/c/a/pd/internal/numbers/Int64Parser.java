package com.belvovio.editor.internal.c.a.pd.internal.numbers;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.OverflowException2;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Int64.Parse: reads a long from a string under NumberStyles flags and the number symbols of a
 * format provider (the current culture's when the provider gives none).
 */
public final class Int64Parser {
    static final int ALLOW_LEADING_WHITE = 0x1;
    static final int ALLOW_TRAILING_WHITE = 0x2;
    static final int ALLOW_LEADING_SIGN = 0x4;
    static final int ALLOW_TRAILING_SIGN = 0x8;
    static final int ALLOW_PARENTHESES = 0x10;
    static final int ALLOW_DECIMAL_POINT = 0x20;
    static final int ALLOW_THOUSANDS = 0x40;
    static final int ALLOW_EXPONENT = 0x80;
    static final int ALLOW_CURRENCY_SYMBOL = 0x100;
    static final int ALLOW_HEX_SPECIFIER = 0x200;
    /** NumberStyles.Integer. */
    public static final int INTEGER = ALLOW_LEADING_WHITE | ALLOW_TRAILING_WHITE | ALLOW_LEADING_SIGN;

    private static final BigInteger MIN = BigInteger.valueOf(Long.MIN_VALUE);
    private static final BigInteger MAX = BigInteger.valueOf(Long.MAX_VALUE);

    private Int64Parser() {
    }

    public static long parse(String s) {
        return parse(s, INTEGER, null);
    }

    public static long parse(String s, int style) {
        return parse(s, style, null);
    }

    public static long parse(String s, int style, IFormatProvider2 provider) {
        validateStyle(style);
        if (s == null) {
            throw new ArgumentNullException2("s");
        }
        if ((style & ALLOW_HEX_SPECIFIER) != 0) {
            return parseHex(s, style);
        }
        return parseNumber(s, style, NumberFormat2.getInstance(provider));
    }

    static void validateStyle(int style) {
        if ((style & ~0x3FF) != 0) {
            throw new ArgumentException2("An undefined NumberStyles value is being used.", "style");
        }
        if ((style & ALLOW_HEX_SPECIFIER) != 0 && (style & ~(ALLOW_HEX_SPECIFIER | ALLOW_LEADING_WHITE | ALLOW_TRAILING_WHITE)) != 0) {
            throw new ArgumentException2("With the AllowHexSpecifier bit set in the enum bit field, the only other valid bits that can be combined into the enum value must be a subset of those in HexNumber.", "style");
        }
    }

    static boolean isWhite(char c) {
        return c == 0x20 || (c >= 0x09 && c <= 0x0D);
    }

    private static boolean matches(String s, int pos, String symbol) {
        return symbol != null && !symbol.isEmpty() && s.startsWith(symbol, pos);
    }

    private static FormatException badFormat() {
        return new FormatException("Input string was not in a correct format.");
    }

    private static OverflowException2 overflow() {
        return new OverflowException2("Value was either too large or too small for an Int64.");
    }

    /** Trailing NUL characters are ignored, as by the .NET parser. */
    private static int effectiveEnd(String s) {
        int end = s.length();
        while (end > 0 && s.charAt(end - 1) == '\0') {
            end--;
        }
        return end;
    }

    private static long parseHex(String s, int style) {
        int pos = 0;
        int end = effectiveEnd(s);
        if ((style & ALLOW_LEADING_WHITE) != 0) {
            while (pos < end && isWhite(s.charAt(pos))) {
                pos++;
            }
        }
        long value = 0;
        int significant = 0;
        int start = pos;
        while (pos < end) {
            int digit = Character.digit(s.charAt(pos), 16);
            if (digit < 0 || s.charAt(pos) > 0x7F) {
                break;
            }
            if (significant > 0 || digit != 0) {
                if (++significant > 16) {
                    throw overflow();
                }
            }
            value = (value << 4) | digit;
            pos++;
        }
        if (pos == start) {
            throw badFormat();
        }
        if ((style & ALLOW_TRAILING_WHITE) != 0) {
            while (pos < end && isWhite(s.charAt(pos))) {
                pos++;
            }
        }
        if (pos != end) {
            throw badFormat();
        }
        return value;
    }

    private static long parseNumber(String s, int style, NumberFormat2 nfi) {
        BigDecimal value = parseDecimal(s, style, nfi);
        // a value with a non-zero fractional part is not an Int64
        if (value.signum() != 0 && value.stripTrailingZeros().scale() > 0) {
            throw overflow();
        }
        BigInteger result = value.toBigInteger();
        if (result.compareTo(MIN) < 0 || result.compareTo(MAX) > 0) {
            throw overflow();
        }
        return result.longValue();
    }

    /**
     * The exact signed value of s read under the style (no hex); FormatException when s does not
     * fit the style. An exponent beyond +-100000 is clamped there.
     */
    static BigDecimal parseDecimal(String s, int style, NumberFormat2 nfi) {
        String negative = nfi.getNegativeSign();
        String positive = nfi.getPositiveSign();
        boolean currency = (style & ALLOW_CURRENCY_SYMBOL) != 0;
        String decimalSeparator = currency ? nfi.getCurrencyDecimalSeparator() : nfi.getNumberDecimalSeparator();
        String groupSeparator = currency ? nfi.getCurrencyGroupSeparator() : nfi.getNumberGroupSeparator();
        String currencySymbol = nfi.getCurrencySymbol();
        int end = effectiveEnd(s);
        int pos = 0;
        boolean signSeen = false;
        boolean isNegative = false;
        boolean parenthesis = false;
        boolean currencySeen = false;

        // leading part: white space, sign, opening parenthesis, currency symbol
        while (pos < end) {
            char c = s.charAt(pos);
            if (isWhite(c) && (style & ALLOW_LEADING_WHITE) != 0 && (!signSeen || currencySeen || parenthesis)) {
                pos++;
            } else if (!signSeen && (style & ALLOW_LEADING_SIGN) != 0 && matches(s, pos, positive)) {
                signSeen = true;
                pos += positive.length();
            } else if (!signSeen && (style & ALLOW_LEADING_SIGN) != 0 && matches(s, pos, negative)) {
                signSeen = true;
                isNegative = true;
                pos += negative.length();
            } else if (c == '(' && !signSeen && (style & ALLOW_PARENTHESES) != 0) {
                signSeen = true;
                parenthesis = true;
                isNegative = true;
                pos++;
            } else if (!currencySeen && currency && matches(s, pos, currencySymbol)) {
                currencySeen = true;
                pos += currencySymbol.length();
            } else {
                break;
            }
        }

        // digits, group separators and one decimal separator
        StringBuilder digits = new StringBuilder();
        int fractionDigits = 0;
        boolean digitSeen = false;
        boolean decimalSeen = false;
        while (pos < end) {
            char c = s.charAt(pos);
            if (c >= '0' && c <= '9') {
                digitSeen = true;
                digits.append(c);
                if (decimalSeen) {
                    fractionDigits++;
                }
                pos++;
            } else if (!decimalSeen && (style & ALLOW_DECIMAL_POINT) != 0 && matches(s, pos, decimalSeparator)) {
                decimalSeen = true;
                pos += decimalSeparator.length();
            } else if (digitSeen && !decimalSeen && (style & ALLOW_THOUSANDS) != 0 && matches(s, pos, groupSeparator)) {
                pos += groupSeparator.length();
            } else {
                break;
            }
        }
        if (!digitSeen) {
            throw badFormat();
        }

        // exponent
        int exponent = 0;
        if (pos < end && (style & ALLOW_EXPONENT) != 0 && (s.charAt(pos) == 'e' || s.charAt(pos) == 'E')) {
            int save = pos;
            pos++;
            boolean negativeExponent = false;
            if (matches(s, pos, positive)) {
                pos += positive.length();
            } else if (matches(s, pos, negative)) {
                pos += negative.length();
                negativeExponent = true;
            }
            if (pos < end && s.charAt(pos) >= '0' && s.charAt(pos) <= '9') {
                while (pos < end && s.charAt(pos) >= '0' && s.charAt(pos) <= '9') {
                    if (exponent < 100000) {
                        exponent = exponent * 10 + (s.charAt(pos) - '0');
                    }
                    pos++;
                }
                if (negativeExponent) {
                    exponent = -exponent;
                }
            } else {
                pos = save;
            }
        }

        // trailing part: white space, sign, closing parenthesis, currency symbol
        while (pos < end) {
            char c = s.charAt(pos);
            if (isWhite(c) && (style & ALLOW_TRAILING_WHITE) != 0) {
                pos++;
            } else if (!signSeen && (style & ALLOW_TRAILING_SIGN) != 0 && matches(s, pos, positive)) {
                signSeen = true;
                pos += positive.length();
            } else if (!signSeen && (style & ALLOW_TRAILING_SIGN) != 0 && matches(s, pos, negative)) {
                signSeen = true;
                isNegative = true;
                pos += negative.length();
            } else if (c == ')' && parenthesis) {
                parenthesis = false;
                pos++;
            } else if (!currencySeen && currency && matches(s, pos, currencySymbol)) {
                currencySeen = true;
                pos += currencySymbol.length();
            } else {
                break;
            }
        }
        if (pos != end || parenthesis) {
            throw badFormat();
        }

        BigDecimal value = new BigDecimal(new BigInteger(digits.toString()), fractionDigits);
        if (value.signum() != 0 && exponent != 0) {
            value = value.scaleByPowerOfTen(exponent);
        }
        return isNegative ? value.negate() : value;
    }
}
