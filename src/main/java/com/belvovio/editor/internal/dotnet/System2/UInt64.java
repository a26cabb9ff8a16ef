/*
 * Models an unsigned 64-bit integer on top of a boxed signed long. The bits are stored unchanged,
 * and compareUnsigned, divide and remainder give them their unsigned meaning. parse detects
 * overflow using per-base tables that the static block builds from divide and remainder of the
 * all-ones value. The static arithmetic methods return new instances and wrap around on overflow.
 * Their overflow checks run only when checkedArithmetic is true, and it starts false.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArithmeticException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.numerics.Int16Formatter;

public class UInt64 extends Number implements Comparable {

    public UInt64(Long value) {
        this.value = value;
    }

    public UInt64(long value) {
        this.value = value;
    }

    public UInt64(int value) {
        this.value = new Long(value);
    }

    public UInt64(String value) {
        // A 0x or 0X prefix selects base 16, and a trailing L is then dropped, so "0xFFL" parses
        // as 255; any other text is parsed as decimal.
        if (value.startsWith("0x") || value.startsWith("0X")) {
            value = value.substring(2);
            if (value.endsWith("L")) value = value.substring(0, value.length() - 1);
            this.value = parse(value, 16);
        } else
            this.value = parse(value, 10);
    }

    @Override
    public byte byteValue() {
        return value.byteValue();
    }

    @Override
    public short shortValue() {
        return value.shortValue();
    }

    @Override
    public int intValue() {
        return value.intValue();
    }

    @Override
    public long longValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return java.lang.Float.parseFloat(toString());
    }

    @Override
    public double doubleValue() {
        return java.lang.Double.parseDouble(toString());
    }

    public int compareToValue(UInt64 anotherLong) {
        return compareUnsigned(value, anotherLong.value);
    }

    private static int compareUnsigned(long j1, long j2) {
        // Flipping the sign bit makes signed order match unsigned order. For example, -1L (all
        // ones, the largest unsigned value) becomes Long.MAX_VALUE, 0 becomes Long.MIN_VALUE, and
        // so -1L sorts above 0.
        j1 = j1 ^ Long.MIN_VALUE;
        j2 = j2 ^ Long.MIN_VALUE;
        return j1 < j2 ? -1 : j1 > j2 ? 1 : 0;
    }

    public boolean isEqualTo(UInt64 obj) {
        if (ObjectHelper.areSame(null, obj)) return false;
        if (ObjectHelper.areSame(this, obj)) return true;
        return value.equals(obj.value);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) return false;
        if (ObjectHelper.areSame(this, obj)) return true;
        // Only an exact UInt64 runtime type can be equal; a Long holding the same value is not.
        if (ObjectHelper.getType(obj) != TypeHelper.getTypeInfo(UInt64.class))
            return false;
        return isEqualTo((UInt64) obj);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return Int16Formatter.format(null, this, CultureInfo2.getDefaultCulture());
    }

    private static final long[] maxValueByBase;
    private static final int[] maxLastDigitByBase;
    private static final int[] maxDigitsByBase;

    static {
        // This block must stay above MaxValue, because that field's parse call reads these tables
        // and they would still be all zeros otherwise. Zero is still null at this point, and
        // isEqualTo(null) returns false, so divide's zero check passes. For base 10 the tables
        // hold 1844674407370955161, last digit 5 and 19 digits.
        maxValueByBase = new long[37];
        maxLastDigitByBase = new int[37];
        maxDigitsByBase = new int[37];
        for (int b = 2; b <= 36; b++) {
            maxValueByBase[b] = divide(new UInt64(-1L), new UInt64((long) b)).value;
            maxLastDigitByBase[b] = (int) remainder(new UInt64(-1L), new UInt64((long) b)).value.longValue();
            // parse checks for overflow only from this digit count onward; in base 10 that is from
            // the 20th digit, since every 19-digit decimal is below 2^64.
            maxDigitsByBase[b] = java.lang.Long.toString(Long.MAX_VALUE, b).length();
        }
    }

    private static boolean wouldOverflow(long accum, int digitValue, int base) {
        // A negative accumulator already holds at least 2^63, so another digit would overflow.
        // Otherwise the value may grow while it is below max/base, or when it equals max/base and
        // the digit is no larger than max mod base.
        return (accum < 0)
                ? true
                : (accum < maxValueByBase[base])
                ? false
                : (accum > maxValueByBase[base])
                ? true
                : (digitValue > maxLastDigitByBase[base]);
    }

    public static long parse(String s, int base) {
        if (s.length() == 0) throw new OverflowException("empty string");
        long result = 0;
        int maxDigits = maxDigitsByBase[base] - 1;
        for (int i = 0; i < s.length(); i++) {
            char next = s.charAt(i);
            int digit = digitValue(next, base);
            if (digit == -1) throw new OverflowException(s);
            // Example in base 10: for "18446744073709551615" the 20th digit meets accumulator
            // 1844674407370955161 and digit 5, which passes; the same text ending in 6 throws.
            if (i > maxDigits && wouldOverflow(result, digit, base)) throw new OverflowException("Too large for unsigned long: " + s);
            // The multiply-add wraps in signed arithmetic, but its bits equal the unsigned result
            // while that result stays below 2^64.
            result = (result * base) + digit;
        }
        return result;
    }

    private static int digitValue(char ch, int base) {
        switch (base) {
            case 8:
                if (ch >= '0' && ch <= '7') return ch - '0';
                break;
            case 10:
                if (ch >= '0' && ch <= '9') return ch - '0';
                break;
            case 16:
                if (ch >= '0' && ch <= '9') return ch - '0';
                if (ch >= 'A' && ch <= 'F') return ch - 'A' + 10;
                if (ch >= 'a' && ch <= 'f') return ch - 'a' + 10;
            default:
                break;
        }
        // Characters that the switch rejects reach Character.digit, which returns -1 when ch is
        // not a digit of that base, and parse turns -1 into OverflowException.
        return java.lang.Character.digit(ch, base);
    }

    private Long value;
    public static UInt64 MaxValue = new UInt64("18446744073709551615");
    private static boolean checkedArithmetic = false;
    public static UInt64 Zero = new UInt64(0L);
    public static UInt64 One = new UInt64(1L);

    public static UInt64 increment(UInt64 op) {
        // With checks on, only MaxValue fails here; with checks off, MaxValue wraps to 0.
        if (checkedArithmetic)
            if (greaterThan(op, subtract(MaxValue, One)))
                throw new ArithmeticException("Owerflow: op_Increment");
        return new UInt64(op.value + 1L);
    }

    public static UInt64 and(UInt64 op_1, UInt64 op_2) {
        return new UInt64(op_1.value & op_2.value);
    }

    public static UInt64 or(UInt64 op_1, UInt64 op_2) {
        return new UInt64(op_1.value | op_2.value);
    }

    public static UInt64 xor(UInt64 op_1, UInt64 op_2) {
        return new UInt64(op_1.value ^ op_2.value);
    }

    public static UInt64 add(UInt64 op_1, UInt64 op_2) {
        UInt64 res = new UInt64(op_1.value + op_2.value);
        if (checkedArithmetic) {
            // An unsigned sum has wrapped exactly when it is smaller than an operand; for example,
            // MaxValue plus One gives 0.
            if (greaterThan(op_1, Zero) && greaterThan(op_2, Zero))
                if (lessThan(res, op_1) || lessThan(res, op_2))
                    throw new ArithmeticException("Owerflow: op_Addition");
        }
        return res;
    }

    public static UInt64 subtract(UInt64 op_1, UInt64 op_2) {
        if (checkedArithmetic)
            if (lessThan(op_1, op_2)) throw new ArithmeticException("Underflow: op_Subtraction");
        return new UInt64(op_1.value - op_2.value);
    }

    public static UInt64 multiply(UInt64 op_1, UInt64 op_2) {
        // Returning early on a zero operand also keeps the check below from dividing by zero.
        if (compareUnsigned(op_1.value, Zero.value) == 0 || compareUnsigned(op_2.value, Zero.value) == 0)
            return Zero;
        long res = op_1.value * op_2.value;
        // Dividing the wrapped product by op_2 gives back op_1 only when nothing overflowed. This
        // division runs even when checks are off.
        UInt64 res_u64 = divide(new UInt64(res), op_2);
        if (checkedArithmetic)
            if (notEquals(op_1, res_u64)) throw new ArithmeticException("Owerflow: op_Multiply");
        return new UInt64(res);
    }

    public static UInt64 divide(UInt64 op_1, UInt64 op_2) {
        if (op_2.isEqualTo(Zero)) throw new ArithmeticException("Division by zero");
        long dividend = op_1.value;
        long divisor = op_2.value;
        // A negative divisor is at least 2^63, so the quotient can only be 0 or 1.
        if (divisor < 0) {
            if (compareUnsigned(dividend, divisor) < 0) {
                return Zero;
            } else {
                return One;
            }
        }
        if (dividend >= 0) {
            return new UInt64(dividend / divisor);
        }
        // For a dividend of 2^63 or more, this shifts it right without sign, divides, and doubles
        // the result, which leaves the quotient at most one short. The unsigned remainder test
        // adds that one back. Example: all ones divided by 10 first gives 1844674407370955160 with
        // remainder 15; since 15 is at least 10, the quotient becomes 1844674407370955161.
        long quotient = ((dividend >>> 1) / divisor) << 1;
        long rem = dividend - quotient * divisor;
        return new UInt64(quotient + ((compareUnsigned(rem, divisor) >= 0) ? 1 : 0));
    }

    public static UInt64 remainder(UInt64 op_1, UInt64 op_2) {
        if (op_2.isEqualTo(Zero)) throw new ArithmeticException("Division by zero");
        long dividend = op_1.value;
        long divisor = op_2.value;
        if (divisor < 0) {
            if (compareUnsigned(dividend, divisor) < 0) {
                return new UInt64(dividend);
            } else {
                return new UInt64(dividend - divisor);
            }
        }
        if (dividend >= 0) {
            return new UInt64(dividend % divisor);
        }
        long quotient = ((dividend >>> 1) / divisor) << 1;
        long rem = dividend - quotient * divisor;
        // Uses the same estimate as divide, and subtracts the divisor once more when rem is still
        // at least the divisor. All ones mod 10 therefore goes from 15 to 5.
        return new UInt64(rem - (((compareUnsigned(rem, divisor) >= 0) ? divisor : 0)));
    }

    public static UInt64 shiftRight(UInt64 op, int amount) {
        // >>> shifts in zero bits, and Java uses only the low six bits of amount.
        return new UInt64(op.value >>> amount);
    }

    public static UInt64 shiftLeft(UInt64 op, int amount) {
        return new UInt64(op.value << amount);
    }

    public static boolean notEquals(UInt64 a, UInt64 b) {
        return !a.value.equals(b.value);
    }

    public static boolean greaterThan(UInt64 a, UInt64 b) {
        return compareUnsigned(a.value, b.value) > 0;
    }

    public static boolean lessThan(UInt64 a, UInt64 b) {
        return compareUnsigned(a.value, b.value) < 0;
    }

    @Override
    public int compareTo(Object o) {
        return compareToValue((UInt64) o);
    }
}
