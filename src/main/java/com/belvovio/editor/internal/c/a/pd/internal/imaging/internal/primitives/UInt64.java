package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArithmeticException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberParser;

/**
 * Holds a 64-bit unsigned value in a signed long. Bit patterns with the top bit set, which read as
 * negative longs, stand for 2^63 through 2^64-1.
 */
public class UInt64 extends Number implements Comparable
{
    /**
     * These three tables are indexed by radix. Only slots 2 to 36 are filled, and slots 0 and 1
     * stay zero.
     */
    private static final long[] cutoffs = new long[37];
    private static final int[] cutoffDigits = new int[37];
    private static final int[] maxDigits = new int[37];
    
    static
    {
        for (int i = 2; i <= 36; ++i)
        {
            // cutoffs[i] is (2^64-1)/i and cutoffDigits[i] is (2^64-1)%i, both computed unsigned.
            // For radix 10 they are 1844674407370955161 and 5. UInt64.zero is still null while
            // this block runs. Every divisor here is 2..36, which is positive, and the dividend -1
            // is negative, so divide and remainder build new instances instead of returning zero
            // or one.
            cutoffs[i] = divide(new UInt64(-1L), new UInt64((long)i)).value;
            cutoffDigits[i] = (int)remainder(new UInt64(-1L), new UInt64((long)i)).value;
            // This is the digit count of Long.MAX_VALUE in radix i, for example 19 for radix 10
            // and 16 for radix 16.
            maxDigits[i] = Long.toString(Long.MAX_VALUE, i).length();
        }
    }
    
    /**
     * This is one global switch for increment, decrement, add, subtract and multiply across all
     * threads. While it is false, these operations wrap modulo 2^64.
     */
    private static boolean checked = false;
    
    /**
     * Gets the flag of overflow checking.
     * 
     * @return true if overflow checking is enabled, otherwise false.
     */
    public static boolean isChecked()
    {
        return checked;
    }
    
    /**
     * Sets the flag of overflow checking.
     * 
     * @param value The flag of overflow checking.
     */
    public static void setChecked(boolean value)
    {
        checked = value;
    }
    
    private final long value;
    
    /**
     * Initializes a new instance of the {@link UInt64} structure. 
     * 
     * @param value The value.
     */
    public UInt64(long value)
    {
        this.value = value;
    }
    
    /**
     * Converts the numeric value of this instance to its equivalent byte representation.
     * 
     * @return An array of bytes with length 8.
     */
    public byte[] toBytes()
    {
        return BitConverter2.getBytesRaw64(value);
    }
    
    /**
     * The int is sign-extended, so new UInt64(-1) equals maxValue rather than 4294967295.
     */
    public UInt64(int value)
    {
        this.value = value;
    }
    
    /**
     * A "0x" or "0X" prefix selects hex, and a trailing "L" is stripped only in that case. A
     * decimal string ending in "L" fails as a bad digit. "0x" alone leaves an empty string, which
     * throws OverflowException.
     */
    public UInt64(String value)
    {
        if (value.startsWith("0x") || value.startsWith("0X"))
        {
            value = value.substring(2);
            if (value.endsWith("L"))
                value = value.substring(0, value.length() - 1);
            this.value = parseUnsigned(value, 16);
        }
        else
        {
            this.value = parseUnsigned(value, 10);
        }
    }
    
    /**
     * Converts a byte array to an unsigned long.
     * 
     * @param bytes The byte array to convert.
     * @return An unsigned long.
     */
    public static UInt64 fromBytes(byte[] bytes)
    {
        return new UInt64(BitConverter2.toInt64(bytes, 0));
    }
    
    @Override
    public byte byteValue()
    {
        return (byte)value;
    }
    
    @Override
    public short shortValue()
    {
        return (short)value;
    }
    
    @Override
    public int intValue()
    {
        return (int)value;
    }
    
    @Override
    public long longValue()
    {
        return value;
    }
    
    /**
     * This goes through the text form, because casting value would read the top bit as a sign.
     */
    @Override
    public float floatValue()
    {
        return Float.parseFloat(toString());
    }
    
    @Override
    public double doubleValue()
    {
        return Double.parseDouble(toString());
    }
    
    /**
     * Compares this instance to a specified value and returns an indication of their relative values.
     * 
     * @param s A {@link UInt64} to compare.
     * @return A signed number indicating the relative values of this instance and the value parameter.
     */
    public int compareValue(UInt64 s)
    {
        return compareUnsigned(value, s.value);
    }
    
    /**
     * Adding Long.MIN_VALUE flips the sign bit, which maps unsigned order onto signed order. For
     * example, 0 becomes Long.MIN_VALUE and -1 (2^64-1) becomes Long.MAX_VALUE.
     */
    private static int compareUnsigned(long value1, long value2)
    {
        value1 += Long.MIN_VALUE;
        value2 += Long.MIN_VALUE;

        if (value1 < value2)
            return -1;
        if (value1 > value2)
            return 1;

        return 0;
    }
    
    /**
     * Returns a value indicating whether this instance is equal to a specified {@link UInt64} value.
     * 
     * @param obj An {@link UInt64} to compare to this instance.
     * @return true if obj has the same value as this instance; otherwise, false.
     */
    public boolean valueEquals(UInt64 obj)
    {
        if (this == obj)
            return true;
        if (TypeResolver.referenceEquals(null, obj))
            return false;
        if (TypeResolver.referenceEquals(this, obj))
            return true;
        return value == obj.value;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof UInt64))
            return false;
        return valueEquals((UInt64)obj);
    }
    
    @Override
    public int hashCode()
    {
        // This gives the same hash as Long.hashCode for the same bits, so it stays consistent with
        // equals.
        return (int)(value ^ (value >>> 32));
    }
    
    public static final String maxValueText = "18446744073709551615";
    
    /**
     * Represents the maximum value of unsigned long.
     */
    public static UInt64 maxValue;
    
    /**
     * Represents the zero (0) value of unsigned long.
     */
    public static UInt64 zero;
    
    public static UInt64 one;
    
    /**
     * Gets the number of bytes used to represent an instance of a {@link UInt64} in memory.
     * 
     * @return The number of bytes.
     */
    public int getSize()
    {
        return 12;
    }
    
    /**
     * Returns the string representation of the specified 64-bit unsigned integer value.
     * 
     * @param value The value to represent.
     * @return The string representation of 64-bit unsigned integer value.
     */
    public static String toUnsignedString(UInt64 value)
    {
        // This formats without any culture information, unlike toString.
        return formatUnsigned(value.longValue());
    }
    
    @Override
    public String toString()
    {
        return NumberFormatter.format(null, this, NumberFormatInfo.getCurrent());
    }
    
    /**
     * Converts the numeric value of the current UInt64 object to its equivalent string representation
     * by using the specified culture-specific format information.
     * 
     * @param provider An object that supplies culture-specific formatting information.
     * @return The string representation of the value of this instance, as specified by provider.
     */
    public String formatWith(FormatProvider provider)
    {
        return NumberFormatter.format(null, this, NumberFormatInfo.fromProvider(provider));
    }
    
    /**
     * Converts the numeric value of the current UInt64 object to its equivalent string representation
     * by using the specified format.
     * 
     * @param pattern A numeric format string.
     * @return The string representation of the value of this instance, formatted as specified by
     *         pattern parameter.
     */
    public String formatWithPattern(String pattern)
    {
        return NumberFormatter.format(pattern, this, NumberFormatInfo.getCurrent());
    }
    
    /**
     * Converts the numeric value of the current UInt64 object to its equivalent string representation
     * by using the specified format and culture-specific format information.
     * 
     * @param pattern A numeric format string.
     * @param provider An object that supplies culture-specific formatting information.
     * @return The string representation of the value of this instance, formatted as specified by
     *         pattern and provider parameters.
     */
    public String formatWithPattern(String pattern, FormatProvider provider)
    {
        return NumberFormatter.format(pattern, this, NumberFormatInfo.fromProvider(provider));
    }
    
    /**
     * Returns true when l*rad + i would exceed 2^64-1. A negative l already holds 2^63 or more, so
     * any further digit overflows. In radix 10, a limit of 1844674407370955161 followed by digit 5
     * gives maxValue, while digit 6 throws.
     */
    private static boolean exceedsCutoff(long l, int i, int rad)
    {
        if (l >= 0)
        {
            if (l < cutoffs[rad])
                return false;
            else if (l > cutoffs[rad])
                return true;
            else
                return i > cutoffDigits[rad];
        }
        else
        {
            return true;
        }
    }
    
    /**
     * Accepts bare digits only: no sign, no whitespace and no prefix. rad must be 2..36. Empty
     * text and any non-digit both throw OverflowException.
     */
    public static long parseUnsigned(String value, int rad)
    {
        if (value.length() == 0)
            throw new OverflowException("empty string");

        // Checks start at digit index maxDigits[rad]. In radix 10 that is the 20th digit, since
        // any 19 decimal digits stay below 2^64. Leading zeros keep limit at 0, so long
        // zero-padded input still passes.
        int max = maxDigits[rad] - 1;

        long limit = 0;

        for (int i = 0; i < value.length(); i++)
        {
            int x = digitValue(value.charAt(i), rad);

            if (x == -1)
                throw new OverflowException(value);

            if (i > max && exceedsCutoff(limit, x, rad))
                throw new OverflowException("Too large for unsigned long: " + value);

            // Values of 2^63 and above wrap into negative longs, which is the unsigned bit pattern
            // wanted.
            limit = limit * rad + x;
        }
        return limit;
    }
    
    /**
     * A character outside the ASCII ranges falls through to Character.digit, which also accepts
     * other Unicode digits. Character.digit returns -1 for a character that is not a digit in the
     * radix.
     */
    private static int digitValue(char c, int radix)
    {
        switch (radix)
        {
            case 8:
                if (c >= '0' && c <= '7')
                    return c - '0';
                break;
            case 10:
                if (c >= '0' && c <= '9')
                    return c - '0';
                break;
            case 16:
                if (c >= '0' && c <= '9')
                    return c - '0';
                else if (c >= 'A' && c <= 'F')
                    return c - 'A' + 10;
                else if (c >= 'a' && c <= 'f')
                    return c - 'a' + 10;
                break;
        }
        return Character.digit(c, radix);
    }
    
    public static UInt64 parse(String value)
    {
        return NumberFormatter.toUInt64(NumberParser.parse(value));
    }
    
    public static UInt64 parse(String value, int radix)
    {
        return NumberFormatter.toUInt64(NumberParser.parse(value, radix));
    }
    
    public static UInt64 parse(String value, FormatProvider provider)
    {
        return NumberFormatter.toUInt64(NumberParser.parse(value, provider));
    }
    
    public static UInt64 parse(String value, int styles, FormatProvider provider)
    {
        return NumberFormatter.toUInt64(NumberParser.parse(value, styles, provider));
    }
    
    /**
     * result needs at least one slot, and result[0] is written only on success. Only exceptions of
     * the imported library Exception type become false; anything else propagates.
     */
    public static boolean tryParse(String value, UInt64[] result)
    {
        return tryParse(value, 7, NumberFormatInfo.getCurrent(), result);
    }
    
    public static boolean tryParse(String value, int styles, FormatProvider provider, UInt64[] result)
    {
        try
        {
            result[0] = UInt64.parse(value, styles, provider);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    
    public static UInt64 increment(UInt64 op)
    {
        if (isChecked())
        {
            // With checking on, only maxValue fails, since maxValue-1 is the largest value that
            // can still be incremented. With checking off, maxValue wraps to 0.
            if (isGreater(op, subtract(UInt64.maxValue, UInt64.one)))
                throw new ArithmeticException("Overflow: op_Increment");
        }

        return new UInt64(op.value + 1);
    }
    
    public static UInt64 decrement(UInt64 op)
    {
        if (isChecked())
        {
            // With checking on, only 0 fails. With checking off, 0 wraps to maxValue.
            if (isLess(op, increment(new UInt64(0L))))
                throw new ArithmeticException("Overflow: op_Increment");
        }

        return new UInt64(op.value - 1);
    }
    
    public static UInt64 complement(UInt64 op)
    {
        return new UInt64(~op.value);
    }
    
    public static UInt64 bitwiseAnd(UInt64 op1, UInt64 op2)
    {
        return new UInt64(op1.value & op2.value);
    }
    
    public static UInt64 bitwiseOr(UInt64 op1, UInt64 op2)
    {
        return new UInt64(op1.value | op2.value);
    }
    
    public static UInt64 xor(UInt64 op1, UInt64 op2)
    {
        return new UInt64(op1.value ^ op2.value);
    }
    
    public static UInt64 add(UInt64 op1, UInt64 op2)
    {
        UInt64 result = new UInt64(op1.value + op2.value);

        if (isChecked())
        {
            // An unsigned sum has wrapped exactly when the result is below either operand. For
            // example, maxValue + 1 gives 0, which throws. A zero operand cannot overflow, so that
            // case is skipped.
            if (isGreater(op1, zero) && isGreater(op2, zero))
            {
                if (isLess(result, op1) || isLess(result, op2))
                    throw new ArithmeticException("Owerflow: op_Addition");
            }
        }

        return result;
    }
    
    public static UInt64 subtract(UInt64 op1, UInt64 op2)
    {
        if (isChecked())
        {
            // With checking off, 0 - 1 wraps to maxValue.
            if (isLess(op1, op2))
                throw new ArithmeticException("Underflow: op_Subtraction");
        }

        return new UInt64(op1.value - op2.value);
    }
    
    public static UInt64 multiply(UInt64 op1, UInt64 op2)
    {
        // Returning early on zero also keeps the check below from dividing by zero.
        if ((compareUnsigned(op1.value, UInt64.zero.value) == 0) || (compareUnsigned(op2.value, UInt64.zero.value) == 0))
        {
            return UInt64.zero;
        }
        else
        {
            long result = op1.value * op2.value;
            // The product wrapped exactly when product / op2 differs from op1. For example, 2^32 *
            // 2^32 wraps to 0, and 0 / 2^32 = 0 is not 2^32. The division runs even when checking
            // is off.
            UInt64 tmp = UInt64.divide(new UInt64(result), op2);

            if (isChecked())
            {
                if (isNotEqual(op1, tmp))
                    throw new ArithmeticException("Owerflow: op_Multiply");
            }

            return new UInt64(result);
        }
    }
    
    public static UInt64 divide(UInt64 op1, UInt64 op2)
    {
        if (op2.valueEquals(UInt64.zero))
            throw new ArithmeticException("Division by zero");

        long a = op1.value;
        long b = op2.value;

        // A divisor of 2^63 or more fits into any dividend at most once, so the quotient is 0 or
        // 1.
        if (b < 0)
        {
            if (compareUnsigned(a, b) < 0)
                return UInt64.zero;
            else
                return UInt64.one;
        }
        else
        {
            if (a >= 0)
                return new UInt64(a / b);
            else
            {
                // Halving a unsigned makes the signed division valid. Doubling the result gives a
                // quotient at most one short, and the remainder check corrects that. For 2^64-1 /
                // 10, the estimate is 1844674407370955160 and rem is 15, which is at least 10, so
                // the quotient becomes ...161.
                long quotient = ((a >>> 1) / b) << 1;
                long rem = a - quotient * b;
                return new UInt64(quotient + (compareUnsigned(rem, b) >= 0 ? 1 : 0));
            }
        }
    }
    
    public static UInt64 remainder(UInt64 op1, UInt64 op2)
    {
        if (op2.valueEquals(UInt64.zero))
            throw new ArithmeticException("Division by zero");

        long a = op1.value;
        long b = op2.value;

        if (b < 0)
        {
            // a is below 2^64, which is less than 2b, so at most one subtraction is needed.
            if (compareUnsigned(a, b) < 0)
                return new UInt64(a);
            else
                return new UInt64(a - b);
        }
        else
        {
            if (a >= 0)
                return new UInt64((long)(a % b));
            else
            {
                // This uses the same estimate as divide. For 2^64-1 % 10, rem is 15, which is
                // reduced to 5.
                long quotient = ((a >>> 1) / b) << 1;
                long rem = a - quotient * b;
                return new UInt64(rem - (compareUnsigned(rem, b) >= 0 ? b : 0));
            }
        }
    }
    
    public static UInt64 shiftRight(UInt64 op, int i)
    {
        // Java uses only the low 6 bits of i, so a shift of 64 leaves the value unchanged. >>>
        // fills with zeros.
        return new UInt64(op.value >>> i);
    }
    
    public static UInt64 shiftLeft(UInt64 op, int i)
    {
        return new UInt64(op.value << i);
    }
    
    public static boolean isEqual(UInt64 op1, UInt64 op2)
    {
        return op1.value == op2.value;
    }
    
    public static boolean isNotEqual(UInt64 op1, UInt64 op2)
    {
        return op1.value != op2.value;
    }
    
    public static boolean isGreater(UInt64 op1, UInt64 op2)
    {
        return compareUnsigned(op1.value, op2.value) > 0;
    }
    
    public static boolean isLess(UInt64 op1, UInt64 op2)
    {
        return compareUnsigned(op1.value, op2.value) < 0;
    }
    
    public static boolean isGreaterOrEqual(UInt64 op1, UInt64 op2)
    {
        return compareUnsigned(op1.value, op2.value) >= 0;
    }
    
    public static boolean isLessOrEqual(UInt64 op1, UInt64 op2)
    {
        return compareUnsigned(op1.value, op2.value) <= 0;
    }
    
    /**
     * Gets the number of bytes used to represent an instance of a type in memory.
     * 
     * @return The number of bytes.
     */
    public static int getByteSize()
    {
        return 8;
    }
    
    private static String formatUnsigned(long value)
    {
        final long mask = 0x7fffffffffffffffL; // (1 << 63) - 1

        // low holds the bottom 63 bits. If the top bit is clear, value is already non-negative and
        // prints directly.
        long low = value & mask;

        if (value == low)
            return String.valueOf(low);

        // The buffer starts from the 19 digits of 2^63, and buffer[0] serves as a carry slot for a
        // 20th digit. The low bits are then added one digit at a time with carry.
        char[] buffer = ("-9223372036854775808").toCharArray();

        buffer[0] = '0';

        int _decimal = buffer.length - 1;

        while (_decimal != 0 && low != 0)
        {
            buffer[_decimal] += low % 10;

            if (buffer[_decimal] > '9')
            {
                buffer[_decimal] -= 10;
                buffer[_decimal - 1]++;
            }

            low /= 10;

            _decimal--;
        }

        // '0' is 48 and '1' is 49, so this skips the slot when no carry reached it. For -1,
        // 9223372036854775808 + 9223372036854775807 = 18446744073709551615, so buffer[0] is '1'
        // and all 20 characters are kept.
        _decimal = 49 - buffer[0];

        return new String(buffer, _decimal, buffer.length - _decimal);
    }
    
    @Override
    public int compareTo(Object obj)
    {
        // Throws ClassCastException for anything that is not a UInt64.
        return compareValue((UInt64)obj);
    }
    
    static
    {
        // This must run after the cutoff tables are filled, because parsing maxValueText reads
        // them.
        maxValue = new UInt64(maxValueText);
        zero = new UInt64(0L);
        one = new UInt64(1L);
    }
}
