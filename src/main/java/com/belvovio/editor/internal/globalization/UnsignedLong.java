/*
 * Holds an unsigned 64-bit integer in a signed Long whose bits are read as unsigned, so values
 * above Long.MAX_VALUE appear as negative longs. Static helpers supply unsigned compare, divide
 * and remainder. Parsing uses per-base tables built in the static block to detect overflow before
 * a digit is folded in. Arithmetic wraps modulo 2^64 while overflowChecked is false; when it is
 * true, increment, add, subtract and multiply throw ArithmeticException instead. Equality and
 * hashing follow the stored bits.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.globalization3.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArithmeticException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OverflowException;

public class UnsignedLong extends Number implements Comparable
{
    /**
     * Holds the raw 64 bits, so maxValue is stored as -1L.
     */
    private Long value;

    //max unsigned long divided by base (for base = 2..36)
    private static final long[] baseLimits = new long[37];

    //max unsigned long remainder of a division by base (for base = 2..36)
    private static final int[] baseLimitDigits = new int[37];

    //number of digits in the maximum positive signed long, by base (for base = 2..36)
    private static final int[] baseDigitCounts = new int[37];

    static {
        //do the arithmetic in unsigned arithmetic, to avoid any high-number issues
        for (int i = 2; i <= 36; i++) {
            // All ones is negative as a long, so divide takes its halving path; for base 10 this
            // gives 1844674407370955161 with remainder 5.
            baseLimits[i] = divide(new UnsignedLong(-1L), new UnsignedLong((long) i)).value;
            baseLimitDigits[i] = (int)remainder(new UnsignedLong(-1L), new UnsignedLong((long) i)).value.longValue();
            // For base 10 the string is 19 digits long.
            baseDigitCounts[i] = Long.toString(0x7FFFFFFFFFFFFFFFL, i).length();
        }
    }

    /**
     * It starts false, so the checked paths in the arithmetic below are skipped and results wrap.
     */
    private static boolean overflowChecked = false;
    public static UnsignedLong maxValue = new UnsignedLong("18446744073709551615");
    public static UnsignedLong zero = new UnsignedLong(0L);
    public static UnsignedLong one = new UnsignedLong(1L);

    public UnsignedLong(Long value)
    {
        this.value = value;
    }

    public UnsignedLong(long value)
    {
        this.value = value;
    }

    public UnsignedLong(int value)
    {
        this.value = new Long(value);
    }

    public UnsignedLong(String value)
    {
        // Only the hex form may carry an L suffix; a decimal string with one fails at the L as an
        // invalid digit.
        if (value.startsWith("0x") || value.startsWith("0X"))
        {
            String str = value.substring(2);
            // Convert to number.
            if (str.endsWith("L"))
            {
                str = str.substring(0, str.length() - 1);
            }

            this.value = Long.valueOf(parseUnsigned(str, 16));
        }
        else
        {
            this.value = Long.valueOf(parseUnsigned(value, 10));
        }
    }

    public byte byteValue()
    {
        return value.byteValue();
    }

    public short shortValue()
    {
        return value.shortValue();
    }

    public int intValue()
    {
        return value.intValue();
    }

    public long longValue()
    {
        return value.longValue();
    }

    public float floatValue()
    {
        // Goes through the decimal text from toString so that the bits are converted as an
        // unsigned number.
        return Float.parseFloat(toString());
    }

    public double doubleValue()
    {
        return Double.parseDouble(toString());
    }

    public int compareValue(UnsignedLong other)
    {
        return compareUnsigned(value.longValue(), other.value.longValue());
    }

    private static int compareUnsigned(long x, long y)
    {
        // Flipping the sign bit maps unsigned order onto signed order: -1 (the unsigned maximum)
        // becomes Long.MAX_VALUE and 1 becomes negative, so -1 compares above 1.
        x ^= 0x8000000000000000L;
        y ^= 0x8000000000000000L;
        return (x < y) ? -1 : ((x > y) ? 1 : 0);
    }

    public boolean equalsValue(UnsignedLong other)
    {
        if (ObjectExtensions.referenceEquals(null, other))
        {
            return false;
        }

        if (ObjectExtensions.referenceEquals(this, other))
        {
            return true;
        }

        return value.equals(other.value);
    }

    public boolean equals(Object o)
    {
        if (ObjectExtensions.referenceEquals(null, o))
        {
            return false;
        }

        if (ObjectExtensions.referenceEquals(this, o))
        {
            return true;
        }

        // Objects whose type info is not UnsignedLong's, such as a Long with the same bits, are
        // unequal.
        if (ObjectExtensions.getTypeInfo(o) != TypeHelper.toTypeInfo(UnsignedLong.class))
        {
            return false;
        }

        return equalsValue((UnsignedLong) o);
    }

    public int hashCode()
    {
        // Matches equals, which compares the same Long.
        return value.hashCode();
    }

    public String toString()
    {
        // UInt64.ToString() with the current culture's number format; the 64 bits read as unsigned.
        return NumberFormatter.formatUInt64(null, this.value, NumberFormatInfo.getCurrentReadOnly()::getFormat);
    }

    /**
     * Determines whether value * base + digitValue would exceed the unsigned long range.
     */
    private static boolean wouldOverflow(long value, int digitValue, int base)
    {
        // A negative value is at least 2^63, so one more digit overflows in any base; otherwise
        // the value is compared with the unsigned maximum divided by base, and on a tie the digit
        // is compared with the remainder. For base 10 and value 1844674407370955161, digit 5 fits
        // but 6 overflows.
        if (value >= 0)
        {
            if (value < baseLimits[base])
            {
                return false;
            }
            else if (value > baseLimits[base])
            {
                return true;
            }
            return digitValue > baseLimitDigits[base];
        }
        return true;
    }

    public static long parseUnsigned(String str, int base)
    {
        // An empty string, a sign character or any non-digit for the base throws
        // OverflowException; base must be 2 to 36, the range the tables cover.
        if (str.length() == 0)
        {
            throw new OverflowException("empty string");
        }

        long value = 0L;
        int maxDigitIdx = baseDigitCounts[base] - 1; //any digit index beyond this could be overflow, but some indexes within it won't be
        for (int i = 0; i < str.length(); i++)
        {
            int digitValue = digitValue(str.charAt(i), base);
            if (digitValue == -1)
            {
                throw new OverflowException(str);
            }
            // For base 10 the check starts at the 20th digit: "18446744073709551615" passes it
            // because 5 equals the limit remainder and wraps to -1L, while a final 6 throws.
            if (i > maxDigitIdx && wouldOverflow(value, digitValue, base))
            {
                throw new OverflowException("Too large for unsigned long: " + str);
            }
            // Wrapping past 2^63 is expected here, because the bits are then read as unsigned.
            value = (value * base) + digitValue;
        }
        return value;
    }

    private static int digitValue(char digit, int base)
    {
        // Character.digit returns -1 for a non-digit, which parseUnsigned turns into
        // OverflowException, and it also accepts non-ASCII Unicode digits.
        switch (base)
        {
            case 16:
                if ((digit >= '0') && (digit <= '9'))
                {
                    return digit - '0';
                }

                if ((digit >= 'A') && (digit <= 'F'))
                {
                    return ((int) digit - (int) 'A') + 10;
                }

                if ((digit >= 'a') && (digit <= 'f'))
                {
                    return ((int) digit - (int) 'a') + 10;
                }
                break;
            case 10:
                if ((digit >= '0') && (digit <= '9'))
                {
                    return digit - '0';
                }
                break;
            case 8:
                if ((digit >= '0') && (digit <= '7'))
                {
                    return digit - '0';
                }
                break;
        }
        //other bases and out-of-range characters go through Character.digit()
        return Character.digit(digit, base);
    }

    public static UnsignedLong increment(UnsignedLong op)
    {
        // Checked only when overflowChecked is set; otherwise maxValue + 1 wraps to zero.
        if (overflowChecked && greaterThan(op, subtract(maxValue, one)))
        {
            throw new ArithmeticException("Owerflow: op_Increment");
        }
        return new UnsignedLong(Long.valueOf(op.value + 1L));
    }

    public static UnsignedLong bitAnd(UnsignedLong a, UnsignedLong b)
    {
        return new UnsignedLong(a.value & b.value);
    }

    public static UnsignedLong bitOr(UnsignedLong a, UnsignedLong b)
    {
        return new UnsignedLong(a.value | b.value);
    }

    public static UnsignedLong bitXor(UnsignedLong a, UnsignedLong b)
    {
        return new UnsignedLong(a.value ^ b.value);
    }

    public static UnsignedLong add(UnsignedLong a, UnsignedLong b)
    {
        UnsignedLong result = new UnsignedLong(a.value + b.value);
        // In the check, maxValue + one wraps to 0, which is less than both operands.
        if (overflowChecked && greaterThan(a, zero) && greaterThan(b, zero))
        {
            // On overflow the wrapped result is smaller than an operand.
            if (lessThan(result, a) || lessThan(result, b))
            {
                throw new ArithmeticException("Owerflow: op_Addition");
            }
        }
        return result;
    }

    public static UnsignedLong subtract(UnsignedLong a, UnsignedLong b)
    {
        // Unchecked, zero minus one gives maxValue.
        if (overflowChecked && lessThan(a, b))
        {
            throw new ArithmeticException("Underflow: op_Subtraction");
        }
        return new UnsignedLong(a.value - b.value);
    }

    public static UnsignedLong multiply(UnsignedLong a, UnsignedLong b)
    {
        if (compareUnsigned(a.value, zero.value) == 0 || compareUnsigned(b.value, zero.value) == 0)
        {
            return zero; // So division by zero can be avoided in our test below
        }

        long value = a.value * b.value;

        // Dividing the wrapped product by b gets a back only when no overflow occurred; the
        // division runs even when unchecked.
        UnsignedLong div = divide(new UnsignedLong(value), b);
        if (overflowChecked && notEquals(a, div)) // overflow
        {
            throw new ArithmeticException("Owerflow: op_Multiply");
        }
        return new UnsignedLong(value);
    }

    public static UnsignedLong divide(UnsignedLong a, UnsignedLong b)
    {
        if (b.equalsValue(zero))
        {
            throw new ArithmeticException("Division by zero");
        }
        long aval = a.value, bval = b.value;
        // A divisor of 2^63 or more fits at most once into any dividend, so the quotient is 0 or
        // 1.
        if (bval < 0)
        {
            if (compareUnsigned(aval, bval) < 0)
            {
                return zero;
            }

            return one;
        }
        else if (aval >= 0)
        {
            return new UnsignedLong(aval / bval);
        }

        // For a dividend of 2^63 or more, the dividend is halved unsigned, divided and doubled,
        // then corrected by one if the remainder still reaches the divisor. All ones divided by 10
        // gives 1844674407370955160 with remainder 15, corrected to 1844674407370955161.
        long quotient = ((aval >>> 1) / bval) << 1;
        long rem = aval - quotient * bval;
        int correction = compareUnsigned(rem, bval) >= 0 ? 1 : 0;

        return new UnsignedLong(quotient + correction);
    }

    public static UnsignedLong remainder(UnsignedLong a, UnsignedLong b)
    {
        if (b.equalsValue(zero))
        {
            throw new ArithmeticException("Division by zero");
        }
        long aval = a.value, bval = b.value;
        // Uses the same three cases as divide; the last case subtracts the divisor once more when
        // the remainder reaches it, so 15 becomes 5 for all ones mod 10.
        if (bval < 0)
        {
            if (compareUnsigned(aval, bval) < 0)
            {
                return new UnsignedLong(aval);
            }
            else
            {
                return new UnsignedLong(aval - bval);
            }
        }
        else if (aval >= 0)
        {
            return new UnsignedLong(aval % bval);
        }

        long quotient = ((aval >>> 1) / bval) << 1;
        long rem = aval - quotient * bval;
        return new UnsignedLong(rem - (compareUnsigned(rem, bval) >= 0 ? bval : 0L));
    }

    public static UnsignedLong shiftRight(UnsignedLong a, int shift)
    {
        // An unsigned shift, so high bits fill with zeros; Java takes the shift count modulo 64.
        return new UnsignedLong(a.value >>> shift);
    }

    public static UnsignedLong shiftLeft(UnsignedLong a, int shift)
    {
        return new UnsignedLong(a.value << shift);
    }

    public static boolean notEquals(UnsignedLong a, UnsignedLong b)
    {
        return !a.value.equals(b.value);
    }

    public static boolean greaterThan(UnsignedLong a, UnsignedLong b)
    {
        return compareUnsigned(a.value, b.value) > 0;
    }

    public static boolean lessThan(UnsignedLong a, UnsignedLong b)
    {
        return compareUnsigned(a.value, b.value) < 0;
    }

    @Override
    public int compareTo(Object o)
    {
        // Any argument that is not an UnsignedLong fails the cast.
        return this.compareValue((UnsignedLong) o);
    }
}
