/*
 * Unsigned 64-bit integer kept in a signed long whose bits are read as unsigned. Ordering flips
 * the sign bit, and division and remainder use a halve-and-correct estimate for dividends of 2^63
 * and above. Lookup tables filled at class load let parseUnsignedLong detect overflow digit by
 * digit, and they must be ready before MAX_VALUE is parsed from text. Arithmetic wraps modulo 2^64
 * unless the shared static checkOverflow flag is on; then increment, decrement, addition,
 * subtraction and multiplication throw ArithmeticException whenever the result would wrap.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArithmeticException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.i.internal.calendars.CultureHelper;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

public class UnsignedLong extends Number implements Comparable {
    /**
     * Per radix from 2 to 36, the largest value that can still take one more digit, (2^64 - 1) /
     * radix; for radix 10 that is 1844674407370955161.
     */
    private static final long[] maxByRadix = new long[37];
    /**
     * (2^64 - 1) % radix, which is 5 for radix 10, so after 1844674407370955161 only a final digit
     * up to 5 still fits.
     */
    private static final int[] maxRemainderByRadix = new int[37];
    /**
     * Digit count of Long.MAX_VALUE per radix: 19 for radix 10 and 16 for radix 16.
     * parseUnsignedLong skips the overflow test for digit indexes below this count.
     */
    private static final int[] maxDigitsByRadix = new int[37];
    /**
     * A single switch shared by all instances; while false, arithmetic wraps silently.
     */
    private static boolean checkOverflow;
    private final long value;
    public static final String MAX_VALUE_TEXT = "18446744073709551615";
    public static UnsignedLong MAX_VALUE;
    public static UnsignedLong ZERO;
    public static UnsignedLong ONE;

    static {
        // Runs before ZERO and ONE are assigned. The divisors here are small and positive, so
        // opDivision and opModulus take their arithmetic paths and never return those constants.
        for (int radix = 2; radix <= 36; radix++) {
            maxByRadix[radix] = opDivision(new UnsignedLong(-1L), new UnsignedLong((long) radix)).value;
            maxRemainderByRadix[radix] = (int) opModulus(new UnsignedLong(-1L), new UnsignedLong((long) radix)).value;
            maxDigitsByRadix[radix] = Long.toString(Long.MAX_VALUE, radix).length();
        }
        checkOverflow = false;
        // Must follow the table loop, because the String constructor parses through
        // parseUnsignedLong, which reads maxDigitsByRadix and maxByRadix.
        MAX_VALUE = new UnsignedLong(MAX_VALUE_TEXT);
        ZERO = new UnsignedLong(0);
        ONE = new UnsignedLong(1);
    }

    public UnsignedLong(long value) {
        this.value = value;
    }

    /**
     * The int is sign-extended, so new UnsignedLong(-1) holds 2^64 - 1.
     */
    public UnsignedLong(int value) {
        this.value = value;
    }

    /**
     * A "0x" or "0X" prefix selects hex with an optional trailing 'L' removed, so "0xFFL" yields
     * 255; other text is read as decimal. A bare "0x" leaves an empty string and throws
     * OverflowException.
     */
    public UnsignedLong(String value) {
        if (value.startsWith("0x") || value.startsWith("0X")) {
            String substr = value.substring(2);
            if (substr.endsWith("L")) {
                substr = substr.substring(0, substr.length() - 1);
            }
            this.value = parseUnsignedLong(substr, 16);
        } else {
            this.value = parseUnsignedLong(value, 10);
        }
    }

    public static boolean getCheckOverflow() {
        return UnsignedLong.checkOverflow;
    }

    public static void setCheckOverflow(boolean value) {
        UnsignedLong.checkOverflow = value;
    }

    /**
     * Narrowing keeps only the low bits, so 2^64 - 1 gives -1 as a byte, short and int, and
     * longValue returns raw bits that are negative from 2^63 up.
     */
    @Override
    public byte byteValue() {
        return (byte) (int) value;
    }

    @Override
    public short shortValue() {
        return (short) (int) value;
    }

    @Override
    public int intValue() {
        return (int) value;
    }

    @Override
    public long longValue() {
        return value;
    }

    /**
     * Parses the culture-formatted decimal text; a plain cast of the raw long would give negative
     * results for values of 2^63 and above.
     */
    @Override
    public float floatValue() {
        return Float.parseFloat(toString());
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(toString());
    }

    @Override
    public int compareTo(Object obj) {
        return compareWith((UnsignedLong) obj);
    }

    public int compareWith(UnsignedLong obj) {
        return compareUnsigned(this.value, obj.value);
    }

    /**
     * XOR with the sign bit maps the unsigned range onto the signed one and keeps the order. 2^64
     * - 1 becomes Long.MAX_VALUE and 1 becomes Long.MIN_VALUE + 1, so -1 ranks above 1.
     */
    private static int compareUnsigned(long x, long y) {
        x = x ^ 0x8000000000000000L;
        y = y ^ 0x8000000000000000L;
        return x < y ? -1 : x > y
                ? 1
                : 0;
    }

    /**
     * After the reference shortcuts, two values are equal exactly when their 64 raw bits match.
     */
    public boolean equalsValue(UnsignedLong other) {
        if (this == other) {
            return true;
        } else if (ReferenceHelper.referenceEquals((null), other)) {
            return false;
        } else if (ReferenceHelper.referenceEquals(this, other)) {
            return true;
        } else {
            return this.value == other.value ? true : false;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UnsignedLong)) {
            return false;
        }
        return equalsValue((UnsignedLong) o);
    }

    @Override
    public int hashCode() {
        // Uses the same high-XOR-low folding as Long.hashCode, with an unsigned shift.
        return (int) (value ^ (value >>> 32));
    }

    public int getStringLength() {
        return 12;
    }

    /**
     * Uses the local toUnsignedString rather than NumberFormatter, so the digits do not depend on
     * the current culture.
     */
    public static String toDecimalString(UnsignedLong value) {
        return toUnsignedString(value.longValue());
    }

    @Override
    public String toString() {
        return NumberFormatter.formatUInt64((String) (null), value, CultureHelper.getCurrent());
    }

    public String toFormattedString(IFormatProvider2 provider) {
        return NumberFormatter.formatUInt64((String) (null), value, CultureHelper.getInstance(provider));
    }

    public String toFormattedString(String format) {
        return NumberFormatter.formatUInt64(format, value, CultureHelper.getCurrent());
    }

    public String toFormattedString(String format, IFormatProvider2 provider) {
        return NumberFormatter.formatUInt64(format, value, CultureHelper.getInstance(provider));
    }

    ///* Check whether appending the specified digit to the value
    // * will cause an overflow. */
    private static boolean willOverflowOnDigit(long value, int digit, int radix) {
        // A negative accumulator is at least 2^63, which exceeds every maxByRadix entry, so any
        // further digit overflows.
        if (value < 0) {
            return true;
        }

        if (value < maxByRadix[radix]) {
            return false;
        }

        if (value > maxByRadix[radix]) {
            return true;
        }

        // value == maxValue, therefore digit must be > remainder
        // of maxValue in order to overflow
        return digit > maxRemainderByRadix[radix];
    }

    /**
     * Builds acc = acc * radix + d and lets the product run into the sign bit, since the bits are
     * read as unsigned. Overflow is tested only from index maxDigitsByRadix[radix], because for
     * radix 10 nineteen digits stay below 10^19 < 2^64. "18446744073709551615" reaches
     * 1844674407370955161 at index 19 and its digit 5 equals the remainder, giving 2^64 - 1; a
     * final 6 throws instead. The tables hold entries only for radix 2 to 36.
     */
    public static long parseUnsignedLong(String s, int radix) {
        if (s.length() == 0) {
            throw new OverflowException("empty string");
        }

        final int maxDigitsForRadix = maxDigitsByRadix[radix] - 1;
        long acc = 0;

        for (int i = 0; i < s.length(); ++i) {
            int d = digitValue(s.charAt(i), radix);
            if (d == -1) {
                throw new OverflowException(s);
            }
            if (i > maxDigitsForRadix && willOverflowOnDigit(acc, d, radix)) {
                throw new OverflowException("Too large for unsigned long: " + s);
            }
            acc = acc * radix;
            acc += d;
        }

        return acc;
    }

    /**
     * Fast paths cover radix 16, 8 and 10. Any other radix, or a character outside those ranges,
     * falls through to Character.digit, which returns -1 for a non-digit.
     */
    private static int digitValue(char ch, int radix) {
        switch (radix) {
            case 16:
                if (ch >= '0' && ch <= '9')
                    return ch - '0';
                else if (ch >= 'A' && ch <= 'F')
                    return ch - ('A' - 10);
                else if (ch >= 'a' && ch <= 'f')
                    return ch - ('a' - 10);
                break;
            case 8:
                if (ch >= '0' && ch <= '7')
                    return ch - '0';
                break;
            case 10:
                if (ch >= '0' && ch <= '9')
                    return ch - '0';
        }
        // slow path for unexpected radix value
        return Character.digit(ch, radix);
    }

    /**
     * Keeps Int64Parser's long result as raw bits; parseUnsignedLong is not involved in these
     * overloads.
     */
    public static UnsignedLong parse(String value) {
        return (new UnsignedLong(Int64Parser.parse(value)));
    }

    public static UnsignedLong parseWithRadix(String value, int radix) {
        return (new UnsignedLong(Int64Parser.parse(value, radix)));
    }

    public static UnsignedLong parseWithProvider(String value, IFormatProvider2 provider) {
        return (new UnsignedLong(Int64Parser.parse(value, Int64Parser.INTEGER, provider)));
    }

    public static UnsignedLong parseWithRadixAndProvider(String value, int radix, IFormatProvider2 provider) {
        return (new UnsignedLong(Int64Parser.parse(value, radix, provider)));
    }

    /**
     * Delegates with the fixed radix argument 7 and the current culture.
     */
    public static boolean tryParse(String s, UnsignedLong[] result) {
        return tryParseWithRadixAndProvider(s, 7, CultureHelper.getCurrent(), result);
    }

    /**
     * Only the library Exception type is caught, and result[0] keeps its old content on failure.
     */
    public static boolean tryParseWithRadixAndProvider(String s, int radix, IFormatProvider2 provider, UnsignedLong[] result) {
        try {
            result[0] = parseWithRadixAndProvider(s, radix, provider);

            return true;
        } catch (com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception e) {
            return false;
        }
    }

    /**
     * With checking on, only MAX_VALUE is above MAX_VALUE - 1 and is rejected; without checking,
     * it wraps to 0.
     */
    public static UnsignedLong increment(UnsignedLong value) {
        if (checkOverflow && opGreaterThan(value, opSubtraction(MAX_VALUE, ONE))) {
            throw new ArithmeticException("Overflow: op_Increment");
        }

        return new UnsignedLong(value.value + (long) 1);
    }

    /**
     * With checking on, only zero is below 1 (built here as the increment of zero) and is
     * rejected; without checking, zero wraps to 2^64 - 1.
     */
    public static UnsignedLong decrement(UnsignedLong value) {
        if (checkOverflow && opLessThan(value, increment(new UnsignedLong(0)))) {
            throw new ArithmeticException("Overflow: op_Increment");
        }

        return new UnsignedLong(value.value - (long) 1);
    }

    public static UnsignedLong bitwiseNot(UnsignedLong value) {
        return new UnsignedLong(~value.value);
    }

    public static UnsignedLong bitwiseAnd(UnsignedLong a, UnsignedLong b) {
        return new UnsignedLong(a.value & b.value);
    }

    public static UnsignedLong bitwiseOr(UnsignedLong a, UnsignedLong b) {
        return new UnsignedLong(a.value | b.value);
    }

    public static UnsignedLong bitwiseXor(UnsignedLong a, UnsignedLong b) {
        return new UnsignedLong(a.value ^ b.value);
    }

    /**
     * The sum wraps modulo 2^64 before the check. A wrapped sum of two non-zero operands is
     * smaller than each operand, so (2^64 - 1) + 2 gives 1, which the check catches.
     */
    public static UnsignedLong opAddition(UnsignedLong a, UnsignedLong b) {
        UnsignedLong res = new UnsignedLong(a.value + b.value);

        if (checkOverflow && opGreaterThan(a, ZERO) && opGreaterThan(b, ZERO) && (opLessThan(res, a) || opLessThan(res, b))) {
            throw new ArithmeticException("Owerflow: op_Addition");
        }

        return res;
    }

    /**
     * When b exceeds a the difference wraps, so 1 - 2 gives 2^64 - 1 unless checking is on.
     */
    public static UnsignedLong opSubtraction(UnsignedLong a, UnsignedLong b) {
        if (checkOverflow && opLessThan(a, b)) {
            throw new ArithmeticException("Underflow: op_Subtraction");
        }
        return new UnsignedLong(a.value - b.value);
    }

    public static UnsignedLong opMultiply(UnsignedLong a, UnsignedLong b) {
        // The zero shortcut also keeps the check below from dividing by zero.
        if (compareUnsigned(a.value, ZERO.value) == 0 || compareUnsigned(b.value, ZERO.value) == 0) {
            return ZERO;
        }

        long res = a.value * b.value;
        // Dividing the wrapped product back by b exposes overflow: 2^32 * 2^32 wraps to 0, and 0 /
        // 2^32 differs from a. This division runs even when checkOverflow is off.
        UnsignedLong res2 = opDivision(new UnsignedLong(res), b);

        if (checkOverflow && opInequality(a, res2)) {
            throw new ArithmeticException("Owerflow: op_Multiply");
        }

        return new UnsignedLong(res);
    }

    /**
     * <summary>
     * Perform the unsigned division of two <see cref="T:System.UInt64"/> values.
     * </summary>
     * <param name="a">The dividend.</param>
     * <param name="b">The divisor.</param>
     * <returns>a / b.</returns>
     */
    public static UnsignedLong opDivision(UnsignedLong a, UnsignedLong b) {
        if (b.equalsValue(ZERO)) {
            throw new ArithmeticException("Division by zero");
        }
        long dividend = a.value;
        long divisor = b.value;
        if (divisor < 0) {
            // divisor >= 2^63, so the quotient is either 0 or 1
            if (compareUnsigned(dividend, divisor) < 0) {
                return ZERO;  // dividend < divisor
            } else {
                return ONE; // dividend >= divisor
            }
        }

        // Optimization - use signed division if dividend &lt; 2^63
        if (dividend >= 0) {
            return new UnsignedLong(dividend / divisor);
        }

        // Otherwise, approximate the quotient, check, and correct if necessary.
        // Turn it into an approximate *signed* quotient, with correction.

        long quotient = ((dividend >>> 1) / divisor) << 1;
        // For 2^64 - 1 divided by 10: halving gives 9223372036854775807, and dividing then
        // doubling gives 1844674407370955160. The remainder is 15, which is at least 10, so the
        // corrected quotient is 1844674407370955161.
        long remainder = dividend - quotient * divisor;
        long correction = compareUnsigned(remainder, divisor) >= 0 ? 1 : 0;

        return new UnsignedLong(quotient + correction);
    }

    /**
     * <summary>
     * Perform the unsigned remainder calculation of two <see cref="T:System.UInt64"/> values.
     * </summary>
     * <param name="a">The dividend.</param>
     * <param name="b">The divisor.</param>
     * <returns>a % b.</returns>
     */
    public static UnsignedLong opModulus(UnsignedLong a, UnsignedLong b) {
        if (b.equalsValue(ZERO)) {
            throw new ArithmeticException("Division by zero");
        }
        long dividend = a.value;
        long divisor = b.value;
        if (divisor < 0) {
            // divisor >= 2^63, so at most one subtraction is needed
            if (compareUnsigned(dividend, divisor) < 0) {
                return new UnsignedLong(dividend); // dividend less than divisor
            } else {
                return new UnsignedLong(dividend - divisor); // dividend >= divisor
            }
        }

        // Optimization - use signed modulus if dividend &lt; 2^63
        if (dividend >= 0) {
            return new UnsignedLong(dividend % divisor);
        }

        // Otherwise, approximate the quotient, check, and correct if necessary.
        // Turn it into an approximate *signed* remainder, with correction.

        long quotient = ((dividend >>> 1) / divisor) << 1;
        // Uses the same halving estimate as opDivision. For 2^64 - 1 modulo 10 the remainder 15 is
        // reduced once by the divisor, to 5.
        long remainder = dividend - quotient * divisor;

        return new UnsignedLong(remainder - (compareUnsigned(remainder, divisor) >= 0 ? divisor : 0));
    }

    public static UnsignedLong shiftRight(UnsignedLong value, int count) {
        // The zero-filling >>> does not sign-extend. Java uses only the low six bits of count, so
        // a count of 64 leaves the value unchanged.
        return new UnsignedLong(value.value >>> count);
    }

    public static UnsignedLong shiftLeft(UnsignedLong value, int count) {
        return new UnsignedLong(value.value << count);
    }

    public static boolean opEquality(UnsignedLong a, UnsignedLong b) {
        return a.value == b.value;
    }

    public static boolean opInequality(UnsignedLong a, UnsignedLong b) {
        return a.value != b.value;
    }

    public static boolean opGreaterThan(UnsignedLong a, UnsignedLong b) {
        return compareUnsigned(a.value, b.value) > 0;
    }

    public static boolean opLessThan(UnsignedLong a, UnsignedLong b) {
        return compareUnsigned(a.value, b.value) < 0;
    }

    public static boolean opGreaterThanOrEqual(UnsignedLong a, UnsignedLong b) {
        return compareUnsigned(a.value, b.value) >= 0;
    }

    public static boolean opLessThanOrEqual(UnsignedLong a, UnsignedLong b) {
        return compareUnsigned(a.value, b.value) <= 0;
    }

    public static int getByteSize() {
        return 8;
    }

    public byte[] toBytes() {
        return ByteConverter2.getBytesFromUInt64(value);
    }

    public static UnsignedLong fromBytes(byte[] value) {
        return new UnsignedLong(ByteConverter2.readUInt64(value, 0));
    }

    /*
     * Convert the integer to an unsigned number.
     */
    private static String toUnsignedString(long i) {
        // quot keeps the low 63 bits, and mask is non-zero exactly when the value is 2^63 or more.
        final long mask;

        long quot = i & Long.MAX_VALUE;
        mask = i ^ quot;

        if (mask == 0) // sign bit clear, the value fits in a signed long
        {
            return String.valueOf(quot);
        } else {
            // digits of 2^63 with a leading '0' for the final carry
            char buf[] = "-9223372036854775808".toCharArray();
            // The buffer now spells 2^63 with a spare leading '0' that can take the final carry.
            // The loop below adds quot into it one decimal digit at a time, from the right.
            buf[0] = '0';

            int charPos = buf.length - 1;

            while (charPos != 0 && quot != 0) {
                // A position pushed past '9' drops by 10 and bumps its left neighbour. For 2^64 -
                // 1, quot is 9223372036854775807 and the buffer ends as 18446744073709551615.
                buf[charPos] = (char) (buf[charPos] + quot % 10);

                quot = quot / 10;

                if (buf[charPos] > '9') {
                    buf[charPos] = (char) (buf[charPos] - 10);
                    buf[charPos - 1] = (char) (buf[charPos - 1] + 1);
                }

                charPos--;
            }

            // propagate a carry left over after the last digit
            while (charPos > 0 && buf[charPos] > '9') {
                buf[charPos] = (char) (buf[charPos] - 10);
                buf[charPos - 1] = (char) (buf[charPos - 1] + 1);
                charPos--;
            }

            // '1' is 49, so the offset is 0 when the carry reached the spare position and 1 when
            // that position still holds '0', which drops the unused zero.
            final int offSet = 49 - buf[0];

            return (new String(buf, offSet, buf.length - offSet));
        }
    }
}
