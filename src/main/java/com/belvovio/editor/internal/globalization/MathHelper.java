package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OverflowException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.MidpointRounding;

/**
 * Contains static methods for common mathematical functions.
 */
public final class MathHelper {
    /**
     * Returns the absolute value of a double-precision floating-point number.
     */
    public static double abs(double value) {
        // NaN and -0.0 fail the < 0.0 test and are returned unchanged.
        return value < 0.0 ? -value : value;
    }

    /**
     * Returns the absolute value of a single-precision floating-point number.
     */
    public static float abs(float value) {
        return value < 0.0f ? -value : value;
    }

    /**
     * Returns the single-precision sum of two numbers.
     */
    public static float add(float a, float b) {
        return a + b;
    }

    /**
     * Returns the absolute value of a 32-bit signed integer.
     */
    public static int abs(int value) {
        // Negating Integer.MIN_VALUE wraps back to itself, so it cannot be made positive and
        // throws instead.
        if (value == Integer.MIN_VALUE) {
            throw new OverflowException("Value is too small.");
        }
        return value < 0 ? -value : value;
    }

    /**
     * Returns the absolute value of a 64-bit signed integer.
     */
    public static long abs(long value) {
        if (value == Long.MIN_VALUE) {
            throw new OverflowException("Value is too small.");
        }
        return value < 0 ? -value : value;
    }

    /**
     * Returns the smallest integer greater than or equal to the specified decimal number.
     */
    public static DecimalNumber ceiling(DecimalNumber value) {
        DecimalNumber n = truncate(value);
        if (DecimalNumber.notEquals(n, value)) {
            n = DecimalNumber.increment(n);
        }
        return n;
    }

    /**
     * Returns the smallest integer greater than or equal to the specified double-precision floating-point number.
     */
    public static double ceiling(double a) {
        if (Double.isInfinite(a) || Double.isNaN(a)) {
            return a;
        }
        // Floor plus one when there is a fractional part. For example, 2.3 gives 2 + 1 = 3, and
        // -2.3 gives -3 + 1 = -2.
        double res = floor(a);
        if (res != a) {
            res += 1.0;
        }

        return res;
    }

    public static double floor(double a) {
        return Math.floor(a);
    }

    /**
     * Returns the quotient of a and b and stores the remainder in rem[0].
     */
    public static int divRem(int a, int b, int[] rem) {
        // Java's % takes the sign of the dividend: -7 and 2 give quotient -3 and remainder -1. b
        // == 0 throws ArithmeticException, and rem needs at least one slot.
        rem[0] = a % b;
        return a / b;
    }

    /**
     * Returns the larger of two 8-bit unsigned integers.
     */
    public static byte max(byte val1, byte val2) {
        // Compares bytes as unsigned 0-255, so (byte) 0xF0 (240) beats 0x10. On a tie val2 is
        // returned.
        return (val1 & 0xff) > (val2 & 0xff) ? val1 : val2;
    }

    /**
     * Returns the larger of two double-precision floating-point numbers.
     */
    public static double max(double val1, double val2) {
        // Without this check, a NaN val1 would lose the comparison and val2 would be returned;
        // here either NaN yields NaN.
        if (Double.isNaN(val1) || Double.isNaN(val2)) {
            return Double.NaN;
        }
        return ((val1 > val2) ? val1 : val2);
    }

    /**
     * Returns the larger of two single-precision floating-point numbers.
     */
    public static float max(float val1, float val2) {
        if (FloatUtils.isNaN(val1) || FloatUtils.isNaN(val2)) {
            return Float.NaN;
        }
        return ((val1 > val2) ? val1 : val2);
    }

    /**
     * Returns the larger of two 32-bit signed integers.
     */
    public static int max(int val1, int val2) {
        return ((val1 > val2) ? val1 : val2);
    }

    /**
     * Returns the larger of two 64-bit signed integers.
     */
    public static long max(long val1, long val2) {
        return ((val1 > val2) ? val1 : val2);
    }

    /**
     * Returns the larger of two 16-bit signed integers.
     */
    public static short max(short val1, short val2) {
        return ((val1 > val2) ? val1 : val2);
    }

    /**
     * Returns the smaller of two double-precision floating-point numbers.
     */
    public static double min(double val1, double val2) {
        if (Double.isNaN(val1) || Double.isNaN(val2)) {
            return Double.NaN;
        }
        return ((val1 < val2) ? val1 : val2);
    }

    /**
     * Returns the smaller of two single-precision floating-point numbers.
     */
    public static float min(float val1, float val2) {
        if (FloatUtils.isNaN(val1) || FloatUtils.isNaN(val2)) {
            return Float.NaN;
        }
        return ((val1 < val2) ? val1 : val2);
    }

    /**
     * Returns the smaller of two 32-bit signed integers.
     */
    public static int min(int val1, int val2) {
        return ((val1 < val2) ? val1 : val2);
    }

    /**
     * Returns the smaller of two 64-bit signed integers.
     */
    public static long min(long val1, long val2) {
        return ((val1 < val2) ? val1 : val2);
    }

    /**
     * Rounds a decimal number to an integer, sending midpoints to the even neighbour.
     */
    public static DecimalNumber roundHalfEvenDecimal(DecimalNumber a) {
        DecimalNumber num = DecimalNumber.truncate(a);
        // num2 is the fractional part. The long test rounds up when num2 > 0.5, or when it is
        // exactly 0.5 and num is odd. For example, 2.5 gives 2, 3.5 gives 4 and 2.6 gives 3.
        DecimalNumber num2 = DecimalNumber.subtract(a, num);
        if ((DecimalNumber.isEqual(num2, new DecimalNumber("0.5")) && (DecimalNumber.notEquals(DecimalNumber.multiply(new DecimalNumber("2.0"), DecimalNumber.subtract(DecimalNumber.divide(num, new DecimalNumber("2.0")), DecimalNumber.truncate(DecimalNumber.divide(num, new DecimalNumber("2.0"))))), new DecimalNumber("0.0")))) || DecimalNumber.greaterThan(num2, new DecimalNumber("0.5"))) {
            return DecimalNumber.increment(num);
        }
        return num;
    }

    /**
     * Rounds a decimal number to an integer using the given midpoint rounding mode.
     */
    public static DecimalNumber roundToMode(DecimalNumber d, short X) {
        // Only modes 0 (dispatched to half-even) and 1 (dispatched to half away from zero) are
        // accepted; others throw with the enum name in the message.
        if ((X != 0) && (X != 1)) {
            throw new ArgumentException(StringHelper.concat(new String[]{"The value '", com.belvovio.editor.internal.c.a.e.system.Enum.getName(MidpointRounding.class, X), "' is not valid for this usage of the type MidpointRounding."}), "mode");
        }
        if (X == 0) {
            return roundHalfEvenDecimal(d);
        }
        return roundHalfAway(d);
    }

    /**
     * Rounds half to next unit away from zero.
     */
    static DecimalNumber roundHalfAway(DecimalNumber a) {
        DecimalNumber num = DecimalNumber.truncate(a);
        DecimalNumber num2 = DecimalNumber.subtract(a, num);
        // For non-negative values a fraction of 0.5 or more rounds up: 2.5 gives 3 and 2.4 gives
        // 2.
        if (DecimalNumber.greaterThanOrEqual(num, DecimalNumber.fromInt(0)) && DecimalNumber.greaterThanOrEqual(num2, new DecimalNumber("0.5"))) {
            return DecimalNumber.increment(num);
        }
        if (DecimalNumber.lessThan(num, DecimalNumber.fromInt(0)) && DecimalNumber.greaterThan(num2, new DecimalNumber("0.5"))) {
            return DecimalNumber.increment(num);
        }
        return num;
    }

    /**
     * Returns the closest integer to the specified double-precision floating-point number. If the argument is in
     * ambiguous middle point then returns the closest even number.
     */
    public static double roundHalfEven(double value) {
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            return value;
        }
        // Returning zero as is keeps the sign of -0.0.
        if (value == 0.0d) {
            return value;
        }
        double fflr = floor(value);
        double fcl = ceiling(value);
        // On a midpoint the even neighbour wins. abs is needed because % keeps the sign: -2.5 has
        // floor -3, -3 % 2 == -1, so the result is the ceiling, -2. 3.5 has odd floor 3 and gives
        // 4, while 2.5 gives 2.
        if (abs(fcl - value) == abs(fflr - value)) {
            return (abs(fflr % 2.0d) == 1.0d ? fcl : fflr);
        }
        if (abs(fcl - value) > abs(fflr - value)) {
            return fflr;
        }
        return fcl;
    }

    /**
     * Rounds a value to the given number of decimal places, sending midpoints to the even neighbour.
     */
    public static double roundToDecimals(double value, int digits) {
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            return value;
        }
        // digits must be 0-15. A non-zero value goes through DecimalNumber with mode 0, the same
        // half-even rule as the digits == 0 path.
        if (digits < 0 || digits > 15) {
            throw new ArgumentOutOfRangeException("Value is too small or too big.");
        }
        return (digits == 0) ? roundHalfEven(value) : roundToDecimalsWithMode(value, digits, (short) 0);
    }

    /**
     * Rounds a value to the given number of decimal places using the given midpoint rounding mode.
     */
    private static double roundToDecimalsWithMode(double value, int digits, short mode) {
        return DecimalNumber.toDouble(DecimalNumber.round(DecimalNumber.fromDouble(value), digits, mode));
    }

    public static DecimalNumber truncate(DecimalNumber value) {
        return DecimalNumber.truncate(value);
    }

    /**
     * Returns the sign of the value: -1, 0 or 1.
     */
    public static int signum(int i) {
        return i > 0 ? 1 : ((i == 0) ? 0 : -1);
    }

    /**
     * Returns the angle whose tangent is the quotient of two specified numbers.
     */
    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    public static double pow(double x, double y) {
        // Math.pow(NaN, 0.0) returns 1.0; this check makes a NaN base always give NaN.
        if (Double.isNaN(x)) {
            return Double.NaN;
        }
        return Math.pow(x, y);
    }

    public static double sqrt(double arg0) {
        return Math.sqrt(arg0);
    }

    /**
     * Math.Round(double): to the nearest integer, midpoints to the even neighbour.
     */
    public static double round(double value) {
        return roundHalfEven(value);
    }

    public static double round(double value, int digits) {
        return roundToDecimals(value, digits);
    }

    /**
     * Math.Round(double, int, MidpointRounding): mode 0 sends midpoints to the even neighbour,
     * mode 1 away from zero.
     */
    public static double round(double value, int digits, short mode) {
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            return value;
        }
        if (digits < 0 || digits > 15) {
            throw new ArgumentOutOfRangeException("Value is too small or too big.");
        }
        return (digits == 0 && mode == 0) ? roundHalfEven(value) : roundToDecimalsWithMode(value, digits, mode);
    }

    public static double ceil(double a) {
        return ceiling(a);
    }

    /**
     * Returns -1, 0 or 1; a NaN argument throws, as Math.Sign does.
     */
    public static int sign(double value) {
        if (Double.isNaN(value)) {
            throw new ArithmeticException("Function does not accept floating point Not-a-Number values.");
        }
        return value > 0 ? 1 : (value < 0 ? -1 : 0);
    }

    public static double sin(double a) {
        return Math.sin(a);
    }

    public static double cos(double a) {
        return Math.cos(a);
    }

    public static double tan(double a) {
        return Math.tan(a);
    }

    public static double asin(double a) {
        return Math.asin(a);
    }

    public static double acos(double a) {
        return Math.acos(a);
    }

    public static double atan(double a) {
        return Math.atan(a);
    }

    public static double exp(double a) {
        return Math.exp(a);
    }

    public static double log(double a) {
        return Math.log(a);
    }

    /**
     * Math.Log(a, newBase): NaN for base 1, and for base 0 or +infinity unless a is 1.
     */
    public static double log(double a, double newBase) {
        if (Double.isNaN(a) || Double.isNaN(newBase) || newBase == 1.0) {
            return Double.NaN;
        }
        if (a != 1.0 && (newBase == 0.0 || newBase == Double.POSITIVE_INFINITY)) {
            return Double.NaN;
        }
        return Math.log(a) / Math.log(newBase);
    }

    public static double log10(double a) {
        return Math.log10(a);
    }

    public static double hypot(double x, double y) {
        return Math.hypot(x, y);
    }

    public static double larger(double val1, double val2) {
        return max(val1, val2);
    }

    public static int larger(int val1, int val2) {
        return max(val1, val2);
    }

    public static double smaller(double val1, double val2) {
        return min(val1, val2);
    }

    public static int smaller(int val1, int val2) {
        return min(val1, val2);
    }

    public static double roundTo(double value, int digits) {
        return round(value, digits);
    }

    public static double roundToDigits(double value, int digits) {
        return round(value, digits);
    }
}
