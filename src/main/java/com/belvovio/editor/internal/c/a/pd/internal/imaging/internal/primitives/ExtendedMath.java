/*
 * Static math helpers for DecimalNumber and the primitive types: absolute value with overflow
 * checks, ceiling, floor, truncate, signed and unsigned min and max, sign, several rounding modes,
 * and thin wrappers over java.lang.Math. The class holds no state, so each method works only from
 * its arguments. The double rounding overloads are built from roundToEven together with the local
 * floor and ceiling helpers. The decimal overloads and any nonzero digit count with a mode go
 * through DecimalNumber.round. Most overloads taking a midpoint mode accept only 0 or 1 and raise
 * ArgumentException, naming the value through EnumBase, for anything else.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System2.MidpointRounding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ClsCompliant;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;

public final class ExtendedMath {
    public static final double E = 2.718281828459045;
    public static final double PI = 3.141592653589793;

    /**
     * Zero also takes the negate branch, because the test is less-than-or-equal rather than
     * less-than.
     */
    public static DecimalNumber abs(DecimalNumber value) {
        if (DecimalNumber.lessThanOrEqual(value, DecimalNumber.valueOf(0))) {
            return DecimalNumber.negate(value);
        }
        return value;
    }

    /**
     * NaN and -0.0 both fail the test and come back unchanged, so abs(-0.0) stays -0.0.
     */
    public static double abs(double value) {
        if (value < 0.0D) {
            return -value;
        }
        return value;
    }

    public static float abs(float value) {
        if (value < 0.0F) {
            return -value;
        }
        return value;
    }

    /**
     * Integer.MIN_VALUE has no positive counterpart and negating it would wrap back to itself, so
     * it is rejected with OverflowException before the sign test.
     */
    public static int abs(int value) {
        if (value == Integer.MIN_VALUE) {
            throw new OverflowException("Value is too small.");
        }
        if (value < 0) {
            return -value;
        }
        return value;
    }

    /**
     * Same rule for long: Long.MIN_VALUE throws instead of wrapping.
     */
    public static long abs(long value) {
        if (value == Long.MIN_VALUE) {
            throw new OverflowException("Value is too small.");
        }
        if (value < 0L) {
            return -value;
        }
        return value;
    }

    /**
     * The byte is treated as signed here: -128 throws, and -5 gives 5 after the cast back to byte.
     */
    @ClsCompliant(value=false)
    public static byte abs(byte value) {
        if (value == -128) {
            throw new OverflowException("Value is too small.");
        }
        if (value < 0) {
            return (byte)-value;
        }
        return (byte)value;
    }

    /**
     * As with the other integer overloads, -32768 throws because its negation does not fit in a
     * short.
     */
    public static short abs(short value) {
        if (value == -32768) {
            throw new OverflowException("Value is too small.");
        }
        if (value < 0) {
            return (short)-value;
        }
        return (short)value;
    }

    /**
     * Truncates toward zero, then steps up only if truncation dropped a positive fraction. For 2.3
     * the truncated value 2 is below 2.3, giving 3. For -2.3 the truncated value -2 is not below
     * -2.3, so -2 is kept.
     */
    public static DecimalNumber ceiling(DecimalNumber value) {
        DecimalNumber decimal = truncate(value);
        if (DecimalNumber.lessThan(decimal, value)) {
            decimal = DecimalNumber.increment(decimal);
        }
        return decimal;
    }

    /**
     * Infinite and NaN inputs return at once. A non-integral value gets floor plus one, so -2.3
     * gives -3 + 1 = -2, and 4.0 stays 4.0.
     */
    public static double ceiling(double value) {
        if ((Double.isInfinite(value)) || (Double.isNaN(value))) {
            return value;
        }
        double d = floor(value);
        if (d != value) {
            d += 1.0D;
        }
        return d;
    }

    public static double floor(double value) {
        return Math.floor(value);
    }

    /**
     * Widens x to long before multiplying so the product cannot overflow int: 65536 * 65536 gives
     * 4294967296 rather than 0.
     */
    public static long multiplyWide(int x, int y) {
        return (long)x * y;
    }

    /**
     * Returns the quotient and writes the remainder into result[0], so the array needs at least
     * one element. Java truncates toward zero, so divRem(-7, 2, r) returns -3 with r[0] = -1. A
     * zero b throws ArithmeticException from the % operator.
     */
    public static int divRem(int a, int b, int[] result) {
        result[0] = (a % b);
        return a / b;
    }

    /**
     * Long form of the same contract: the quotient is returned and the remainder goes into
     * result[0].
     */
    public static long divRem(long a, long b, long[] result) {
        result[0] = (a % b);
        return a / b;
    }

    /**
     * Computes x minus y times the nearest whole quotient, so the result can be negative even for
     * positive inputs. For example, remainder(5, 3) rounds 5/3 ≈ 1.67 to 2 and returns 5 - 6 = -1.
     * A zero divisor yields NaN without dividing.
     */
    public static double remainder(double x, double y) {
        if (y == 0.0D) {
            return Double.NaN;
        }
        // Math.round sends halves toward positive infinity, so remainder(3, 2) rounds 1.5 to 2 and
        // returns 3 - 4 = -1.
        double result = x - y * Math.round(x / y);
        if (result != 0.0D) {
            return result;
        }
        // a zero result keeps the sign of x: negative zero unless x is positive
        return x > 0.0D ? 0.0D : BitConverter2.int64BitsToDouble(-9223372036854775808L);
    }

    /**
     * Changes the base through natural logs. A new base of 1 gives NaN because log(1) is 0 and
     * would be the divisor.
     */
    public static double logBase(double a, double newBase) {
        if (newBase == 1.0D) {
            return Double.NaN;
        }
        double d = log(a) / log(newBase);
        // -0.0 compares equal to 0.0, so this replaces a negative-zero quotient with positive
        // zero.
        if (d == 0.0D) {
            return 0.0D;
        }
        return d;
    }

    /**
     * Compares as unsigned bytes by masking with 0xFF, but returns the original signed byte. So
     * (byte)-56, which masks to 200, beats (byte)100.
     */
    public static byte max(byte val1, byte val2) {
        if ((val1 & 0xFF) > (val2 & 0xFF)) {
            return val1;
        }
        return val2;
    }

    /**
     * On equal values val2 is returned.
     */
    public static DecimalNumber max(DecimalNumber val1, DecimalNumber val2) {
        if (DecimalNumber.greaterThan(val1, val2)) {
            return val1;
        }
        return val2;
    }

    /**
     * A NaN in either argument gives NaN. On equal values val2 is returned, so max(0.0, -0.0)
     * returns -0.0.
     */
    public static double max(double val1, double val2) {
        if ((DoubleUtils.isNaN(val1)) || (DoubleUtils.isNaN(val2))) {
            return Double.NaN;
        }
        if (val1 > val2) {
            return val1;
        }
        return val2;
    }

    /**
     * Same NaN and tie rules as the double overload, using float NaN checks.
     */
    public static float max(float val1, float val2) {
        if ((FloatHelper.isNaN(val1)) || (FloatHelper.isNaN(val2))) {
            return Float.NaN;
        }
        if (val1 > val2) {
            return val1;
        }
        return val2;
    }

    public static int max2(int val1, int val2) {
        if (val1 > val2) {
            return val1;
        }
        return val2;
    }

    public static int max(int val1, int val2) {
        return val1 > val2 ? val1 : val2;
    }

    public static long max(long val1, long val2) {
        if (val1 > val2) {
            return val1;
        }
        return val2;
    }

    /**
     * Signed comparison, unlike max(byte): here (byte)-56 loses to (byte)100.
     */
    @ClsCompliant(value=false)
    public static byte max2(byte val1, byte val2) {
        if (val1 > val2) {
            return val1;
        }
        return val2;
    }

    public static short max(short val1, short val2) {
        if (val1 > val2) {
            return val1;
        }
        return val2;
    }

    // compares and returns the low 32 bits as an unsigned value
    @ClsCompliant(value=false)
    public static long maxUnsigned(long val1, long val2) {
        // After masking, -1L counts as 4294967295, so it beats any other input. The masked value
        // is returned, not the input.
        if ((val1 & 0xFFFFFFFFL) > (val2 & 0xFFFFFFFFL)) {
            return val1 & 0xFFFFFFFFL;
        }
        return val2 & 0xFFFFFFFFL;
    }

    @ClsCompliant(value=false)
    public static long max2(long val1, long val2) {
        if (Int64Helper2.compare(val1, val2) > 0) {
            return val1;
        }
        return val2;
    }

    // compares and returns the low 16 bits as an unsigned value
    @ClsCompliant(value=false)
    public static int maxUnsigned(int val1, int val2) {
        // With the 0xFFFF mask, -1 counts as 65535 and 65536 counts as 0, so maxUnsigned(65536, 1)
        // returns 1.
        if ((val1 & 0xFFFF) > (val2 & 0xFFFF)) {
            return val1 & 0xFFFF;
        }
        return val2 & 0xFFFF;
    }

    /**
     * Unsigned like max(byte): (byte)100 is below (byte)-56 because the latter masks to 200. Equal
     * values return val2.
     */
    public static byte min(byte val1, byte val2) {
        if ((val1 & 0xFF) < (val2 & 0xFF)) {
            return val1;
        }
        return val2;
    }

    /**
     * Ties return val1, whereas max on DecimalNumber returns val2 on ties.
     */
    public static DecimalNumber min(DecimalNumber val1, DecimalNumber val2) {
        if (DecimalNumber.lessThanOrEqual(val1, val2)) {
            return val1;
        }
        return val2;
    }

    /**
     * A NaN in either argument gives NaN. Equal values return val2.
     */
    public static double min(double val1, double val2) {
        if ((DoubleUtils.isNaN(val1)) || (DoubleUtils.isNaN(val2))) {
            return Double.NaN;
        }
        if (val1 < val2) {
            return val1;
        }
        return val2;
    }

    public static float min(float val1, float val2) {
        if ((FloatHelper.isNaN(val1)) || (FloatHelper.isNaN(val2))) {
            return Float.NaN;
        }
        if (val1 < val2) {
            return val1;
        }
        return val2;
    }

    public static int min(int val1, int val2) {
        if (val1 < val2) {
            return val1;
        }
        return val2;
    }

    public static long min(long val1, long val2) {
        if (val1 < val2) {
            return val1;
        }
        return val2;
    }

    /**
     * Signed counterpart of min(byte), comparing the raw byte values.
     */
    @ClsCompliant(value=false)
    public static byte min2(byte val1, byte val2) {
        if (val1 < val2) {
            return val1;
        }
        return val2;
    }

    public static short min(short val1, short val2) {
        if (val1 < val2) {
            return val1;
        }
        return val2;
    }

    // compares and returns the low 32 bits as an unsigned value
    @ClsCompliant(value=false)
    public static long minUnsigned(long val1, long val2) {
        // Compares the low 32 bits as unsigned, so -1L counts as 4294967295 and minUnsigned(-1L,
        // 5L) returns 5.
        if ((val1 & 0xFFFFFFFFL) < (val2 & 0xFFFFFFFFL)) {
            return val1 & 0xFFFFFFFFL;
        }
        return val2 & 0xFFFFFFFFL;
    }

    @ClsCompliant(value=false)
    public static long min2(long val1, long val2) {
        if (Int64Helper2.compare(val1, val2) < 0) {
            return val1;
        }
        return val2;
    }

    // compares and returns the low 16 bits as an unsigned value
    @ClsCompliant(value=false)
    public static int minUnsigned(int val1, int val2) {
        // minUnsigned(-1, 3) returns 3, since -1 masks to 65535.
        if ((val1 & 0xFFFF) < (val2 & 0xFFFF)) {
            return val1 & 0xFFFF;
        }
        return val2 & 0xFFFF;
    }

    // Rounds to a whole number; used for midpoint rounding mode 0.
    public static DecimalNumber sqrt(DecimalNumber x) {
        // Splits x into its truncated integer part and the leftover fraction. The integer part is
        // bumped when the fraction is above one half, or when it is exactly one half and the test
        // on half the integer part passes. So 2.7 gives 3 and 2.5 gives 2.
        DecimalNumber integerPart = DecimalNumber.truncate(x);
        DecimalNumber fraction = DecimalNumber.subtract(x, integerPart);
        if ((DecimalNumber.equals(fraction, new DecimalNumber("0.5"))) && (DecimalNumber.lessThan(DecimalNumber.multiply(new DecimalNumber("2.0"), DecimalNumber.subtract(DecimalNumber.divide(integerPart, new DecimalNumber("2.0")), DecimalNumber.truncate(DecimalNumber.divide(integerPart, new DecimalNumber("2.0"))))), new DecimalNumber("0.0"))) || (DecimalNumber.greaterThan(fraction, new DecimalNumber("0.5")))) {
            integerPart = DecimalNumber.increment(integerPart);
        }
        return integerPart;
    }

    public static DecimalNumber round(DecimalNumber value, int digits) {
        return DecimalNumber.round(value, digits);
    }

    /**
     * Mode 0 goes to sqrt(DecimalNumber) and mode 1 to roundToEven(DecimalNumber). The mode is
     * checked before the value is looked at, so an invalid mode throws even when the value is
     * already whole.
     */
    public static DecimalNumber round(DecimalNumber value, short mode) {
        if ((mode != 0) && (mode != 1)) {
            throw new ArgumentException(StringUtils.concat(new String[] { "The value '", EnumBase.getName(MidpointRounding.class, mode), "' is not valid for this usage of the type MidpointRounding." }), "mode");
        }
        if (mode == 0) {
            return sqrt(value);
        }
        return roundToEven(value);
    }

    // Rounds to a whole number; used for midpoint rounding mode 1.
    static DecimalNumber roundToEven(DecimalNumber value) {
        // A non-negative integer part with a fraction of at least one half is incremented, so 2.5
        // gives 3, 0.5 gives 1 and 2.4 gives 2.
        DecimalNumber integerPart = DecimalNumber.truncate(value);
        DecimalNumber fraction = DecimalNumber.subtract(value, integerPart);
        if ((DecimalNumber.greaterThanOrEqual(integerPart, DecimalNumber.valueOf(0))) && (DecimalNumber.greaterThanOrEqual(fraction, new DecimalNumber("0.5")))) {
            integerPart = DecimalNumber.increment(integerPart);
        } else if ((DecimalNumber.lessThanOrEqual(integerPart, DecimalNumber.valueOf(0))) && (DecimalNumber.greaterThan(fraction, new DecimalNumber("0.5")))) {
            integerPart = DecimalNumber.increment(integerPart);
        }
        return integerPart;
    }

    public static DecimalNumber round(DecimalNumber value, int digits, short mode) {
        return DecimalNumber.round(value, digits, mode);
    }

    /**
     * Infinite, NaN and zero inputs are returned as given, so -0.0 keeps its sign.
     */
    public static double roundToEven(double value) {
        if ((Double.isInfinite(value)) || (Double.isNaN(value))) {
            return value;
        }
        if (value == 0.0D) {
            return value;
        }
        double floorValue = floor(value);
        double ceilingValue = ceiling(value);
        // An integral value has equal floor and ceiling and returns directly.
        if (floorValue == ceilingValue) {
            return floorValue;
        }
        double ceilingDistance = abs(ceilingValue - value);
        double floorDistance = abs(floorValue - value);
        // On an exact tie the even neighbour wins. 2.5 has floor 2, whose remainder by 2 is 0, so
        // it gives 2. 3.5 has odd floor 3 and gives 4. -2.5 has floor -3, where abs(-3 % 2) is 1,
        // so it gives -2.
        if (ceilingDistance == floorDistance) {
            if (abs(floorValue % 2.0D) == 1.0D) {
                return ceilingValue;
            }
            return floorValue;
        }
        if (ceilingDistance > floorDistance) {
            return floorValue;
        }
        return ceilingValue;
    }

    /**
     * a rounded to the nearest whole number, ties to even (2.5 gives 2, 3.5 gives 4).
     */
    public static float round(float a) {
        return (float) roundToEven(a);
    }

    /**
     * The NaN and infinity passthrough comes before the range check, so round(NaN, 99) returns
     * NaN. Other digit counts outside 0..15 throw ArgumentOutOfRangeException.
     */
    public static double round(double a, int digits) {
        if ((Double.isInfinite(a)) || (Double.isNaN(a))) {
            return a;
        }
        if ((digits >= 0) && (digits <= 15)) {
            if (digits == 0) {
                return roundToEven(a);
            }
            // Builds 10^digits by repeated multiplication; at most 15 digits keeps this at 10^15,
            // well inside long range.
            long l = 1L;
            for (int i = 0; i < digits; i++) {
                l *= 10L;
            }
            // Math.round sends ties toward positive infinity, unlike the digits == 0 path. 1.25
            // with one digit scales to 12.5, rounds to 13 and gives 1.3. -1.25 scales to -12.5,
            // rounds to -12 and gives -1.2.
            return (double) Math.round(a * l) / l;
        }
        throw new ArgumentOutOfRangeException("Value is too small or too big.");
    }

    public static double round(double value, short mode) {
        if ((Double.isInfinite(value)) || (Double.isNaN(value))) {
            return value;
        }
        // The check comes after the NaN and infinity passthrough, so an invalid mode with an
        // infinite value does not throw.
        if ((mode != 0) && (mode != 1)) {
            throw new ArgumentException(StringUtils.concat(new String[] { "The value '", EnumBase.getName(MidpointRounding.class, mode), "' is not valid for this usage of the type MidpointRounding." }), "mode");
        }
        if (mode == 0) {
            return roundToEven(value);
        }
        // Mode 1 rounds halves away from zero: 2.5 gives floor(3.0) = 3 and -2.5 gives
        // ceiling(-3.0) = -3.
        if (value > 0.0D) {
            return floor(value + 0.5D);
        }
        return ceiling(value - 0.5D);
    }

    public static double round(double value, int digits, short mode) {
        if ((Double.isInfinite(value)) || (Double.isNaN(value))) {
            return value;
        }
        if ((mode != 0) && (mode != 1)) {
            throw new ArgumentException(StringUtils.concat(new String[] { "The value '", EnumBase.getName(MidpointRounding.class, mode), "' is not valid for this usage of the type MidpointRounding." }), "mode");
        }
        // A zero digit count stays in double arithmetic. Other counts are converted to
        // DecimalNumber in roundInternal, where DecimalNumber.round applies both digits and mode.
        if (digits == 0) {
            return round(value, mode);
        }
        return roundInternal(value, digits, mode);
    }

    /**
     * Converts the double to DecimalNumber, rounds it there and converts the result back to
     * double.
     */
    private static double roundInternal(double a, int digits, short mode) {
        return DecimalNumber.toDouble(DecimalNumber.round(DecimalNumber.valueOf(a), digits, mode));
    }

    /**
     * Rounds toward zero by taking floor for positives and ceiling for negatives: 2.7 gives 2.0
     * and -2.7 gives -2.0. Zero, including -0.0, is returned unchanged.
     */
    public static double truncate(double value) {
        if ((Double.isInfinite(value)) || (Double.isNaN(value))) {
            return value;
        }
        if (value > 0.0D) {
            return floor(value);
        }
        if (value < 0.0D) {
            return ceiling(value);
        }
        return value;
    }

    public static DecimalNumber floor(DecimalNumber value) {
        return DecimalNumber.floor(value);
    }

    public static DecimalNumber truncate(DecimalNumber value) {
        return DecimalNumber.truncate(value);
    }

    public static int signum(DecimalNumber value) {
        if (DecimalNumber.greaterThan(value, DecimalNumber.valueOf(0))) {
            return 1;
        }
        if (DecimalNumber.equals(value, DecimalNumber.valueOf(0))) {
            return 0;
        }
        return -1;
    }

    /**
     * NaN throws the project's ArithmeticException instead of yielding a sign. -0.0 equals 0.0 and
     * gives 0.
     */
    public static int signum(double value) {
        if (DoubleUtils.isNaN(value)) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArithmeticException("NAN");
        }
        if (value > 0.0D) {
            return 1;
        }
        if (value == 0.0D) {
            return 0;
        }
        return -1;
    }

    /**
     * Float version with the same NaN rule.
     */
    public static int signum(float value) {
        if (FloatHelper.isNaN(value)) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArithmeticException("NAN");
        }
        if (value > 0.0F) {
            return 1;
        }
        if (value == 0.0F) {
            return 0;
        }
        return -1;
    }

    public static int signum(int i) {
        if (i > 0) {
            return 1;
        }
        if (i == 0) {
            return 0;
        }
        return -1;
    }

    public static int signum(long l) {
        if (l > 0L) {
            return 1;
        }
        if (l == 0L) {
            return 0;
        }
        return -1;
    }

    @ClsCompliant(value=false)
    public static int signum(byte i) {
        if (i > 0) {
            return 1;
        }
        if (i == 0) {
            return 0;
        }
        return -1;
    }

    public static int signum(short i) {
        if (i > 0) {
            return 1;
        }
        if (i == 0) {
            return 0;
        }
        return -1;
    }

    /**
     * The trigonometric, hyperbolic, exponential and logarithmic methods from here to sqrt(double)
     * pass straight through to java.lang.Math; pow adds one extra check.
     */
    public static double sin(double a) {
        return Math.sin(a);
    }

    public static double cos(double d) {
        return Math.cos(d);
    }

    public static double tan(double a) {
        return Math.tan(a);
    }

    public static double sinh(double value) {
        return Math.sinh(value);
    }

    public static double cosh(double value) {
        return Math.cosh(value);
    }

    public static double tanh(double value) {
        return Math.tanh(value);
    }

    public static double acos(double d) {
        return Math.acos(d);
    }

    public static double asin(double d) {
        return Math.asin(d);
    }

    public static double atan(double d) {
        return Math.atan(d);
    }

    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    public static double exp(double d) {
        return Math.exp(d);
    }

    public static double log(double d) {
        return Math.log(d);
    }

    public static double log10(double d) {
        return Math.log10(d);
    }

    /**
     * Math.pow returns 1.0 for pow(NaN, 0). The early check makes any NaN base give NaN instead.
     */
    public static double pow(double a, double b) {
        if (DoubleUtils.isNaN(a)) {
            return Double.NaN;
        }
        return Math.pow(a, b);
    }

    public static double sqrt(double d) {
        return Math.sqrt(d);
    }
}
