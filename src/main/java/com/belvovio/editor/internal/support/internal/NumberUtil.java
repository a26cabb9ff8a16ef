package com.belvovio.editor.internal.support.internal;

/**
 * Number helpers of the layout engine: NaN and infinity tests, degrees and radians, angle
 * normalisation, clamping, parity, and comparisons with an explicit tolerance (|a - b| within
 * the tolerance counts as equal).
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    public static boolean isNaN(double value) {
        return Double.isNaN(value);
    }

    public static boolean isFinite(double value) {
        return Double.isFinite(value);
    }

    public static boolean isInfinite(double value) {
        return Double.isInfinite(value);
    }

    /** True for NaN and for both infinities. */
    public static boolean isNonFinite(double value) {
        return !Double.isFinite(value);
    }

    public static double toRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }

    public static float toRadians(float degrees) {
        return (float) (degrees * Math.PI / 180.0);
    }

    public static double toDegrees(double radians) {
        return radians * 180.0 / Math.PI;
    }

    public static float toDegrees(float radians) {
        return (float) (radians * 180.0 / Math.PI);
    }

    /**
     * Brings an angle in degrees into 0..360 by whole turns: 420 gives 60 and -90 gives 270, while
     * 360 stays 360.
     */
    public static double normalizeAngle(double degrees) {
        if (!Double.isFinite(degrees)) {
            return degrees;
        }
        double angle = degrees % 360.0;
        if (angle < 0.0) {
            angle += 360.0;
        }
        return angle == 0.0 && degrees > 0.0 ? 360.0 : angle;
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : value > max ? max : value;
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    /** -1, 0 or 1 by the sign of value (.NET Math.Sign); NaN is refused. */
    public static int sign(double value) {
        if (Double.isNaN(value)) {
            throw new ArithmeticException("Function does not accept floating point Not-a-Number values.");
        }
        return value > 0.0 ? 1 : value < 0.0 ? -1 : 0;
    }

    public static boolean isOdd(int value) {
        return (value & 1) != 0;
    }

    public static boolean isEven(int value) {
        return (value & 1) == 0;
    }

    public static boolean isEvenIndex(int index) {
        return (index & 1) == 0;
    }

    public static boolean isEvenCount(int count) {
        return (count & 1) == 0;
    }

    /** The largest of the values. */
    public static float max(float[] values) {
        float result = values[0];
        for (int i = 1; i < values.length; i++) {
            result = Math.max(result, values[i]);
        }
        return result;
    }

    /** The smallest of the values. */
    public static float min(float[] values) {
        float result = values[0];
        for (int i = 1; i < values.length; i++) {
            result = Math.min(result, values[i]);
        }
        return result;
    }

    /** The largest of the values. */
    public static int max(int first, int... rest) {
        int result = first;
        for (int value : rest) {
            result = Math.max(result, value);
        }
        return result;
    }

    // ---- comparisons with an explicit tolerance

    /** True when a and b differ by no more than tolerance. */
    public static boolean approxEquals(double a, double b, double tolerance) {
        return Math.abs(a - b) <= tolerance;
    }

    public static boolean nearlyEqual(double a, double b, double tolerance) {
        return approxEquals(a, b, tolerance);
    }

    public static boolean isWithin(double a, double b, double tolerance) {
        return approxEquals(a, b, tolerance);
    }

    /** True when a is at least b, less tolerance. */
    public static boolean isAtLeast(double a, double b, double tolerance) {
        return a >= b - tolerance;
    }

    /** True when a is at most b, plus tolerance. */
    public static boolean isAtMost(double a, double b, double tolerance) {
        return a <= b + tolerance;
    }

    /** True when a lies below b by more than tolerance. */
    public static boolean isLess(double a, double b, double tolerance) {
        return a < b - tolerance;
    }

    /** True when a lies above b by more than tolerance. */
    public static boolean isGreater(double a, double b, double tolerance) {
        return a > b + tolerance;
    }

    // ---- comparisons with the machine tolerance (relative to the size of the values)

    /** Double precision machine epsilon (.NET Double.Epsilon of the layout code, 2^-52). */
    private static final double DBL_EPSILON = 2.220446049250313E-16;

    /** True when a and b are equal or differ only by rounding noise relative to their size. */
    public static boolean areClose(double a, double b) {
        if (a == b) {
            return true;
        }
        double delta = a - b;
        double eps = (Math.abs(a) + Math.abs(b) + 10.0) * DBL_EPSILON;
        return -eps < delta && eps > delta;
    }

    public static boolean isClose(double a, double b) {
        return areClose(a, b);
    }

    public static boolean areEqual(double a, double b) {
        return areClose(a, b);
    }

    public static boolean isEqual(double a, double b) {
        return areClose(a, b);
    }

    public static boolean doubleEquals(double a, double b) {
        return areClose(a, b);
    }

    /** True when value is zero up to rounding noise. */
    public static boolean isZero(double value) {
        return Math.abs(value) < 10.0 * DBL_EPSILON;
    }

    public static boolean isNearZero(double value) {
        return isZero(value);
    }

    /** True when a is above b or close to it. */
    public static boolean isGreaterOrEqual(double a, double b) {
        return a > b || areClose(a, b);
    }

    /** True when a is below b or close to it. */
    public static boolean isLessOrEqual(double a, double b) {
        return a < b || areClose(a, b);
    }

    public static boolean lessOrEqual(double a, double b) {
        return isLessOrEqual(a, b);
    }

    /** True when a lies below b by more than rounding noise. */
    public static boolean isLess(double a, double b) {
        return a < b && !areClose(a, b);
    }

    /** True when a lies above b by more than rounding noise. */
    public static boolean isGreater(double a, double b) {
        return a > b && !areClose(a, b);
    }

    /** True when value is one up to rounding noise. */
    public static boolean isOne(double value) {
        return areClose(value, 1.0);
    }

    /** True when every value is zero up to rounding noise. */
    public static boolean allZero(double... values) {
        for (double value : values) {
            if (!isZero(value)) {
                return false;
            }
        }
        return true;
    }

    /** True when value is zero up to rounding noise, NaN or infinite. */
    public static boolean isZeroOrInvalid(double value) {
        return isNonFinite(value) || isZero(value);
    }

    /** True when width is ratio times height, up to rounding noise (1 for a square). */
    public static boolean isAspectRatio(float width, float height, float ratio) {
        return areClose(width, height * ratio);
    }

    /** Fails with an AssertionError when a cached value no longer matches its source value (up to rounding noise). */
    public static void verifyMatch(double cached, double actual) {
        if (!areClose(cached, actual)) {
            throw new AssertionError("Cached value " + cached + " does not match " + actual);
        }
    }

    // ---- rounding

    /** The nearest int at or above value (Math.Ceiling). */
    public static int roundUp(double value) {
        return (int) Math.ceil(value);
    }

    /** value rounded up to a whole multiple of unit: 5000 with 512 gives 5120. */
    public static long roundUp(long value, int unit) {
        long rest = value % unit;
        return rest == 0 ? value : value + (unit - rest);
    }

    /** The decimal exponent of value: floor(log10(|value|)), so 1234 gives 3 and 0.05 gives -2. */
    public static int getExponent(double value) {
        return (int) Math.floor(Math.log10(Math.abs(value)));
    }

    /** The int narrowed to a short (its low 16 bits). */
    public static short toShort(int value) {
        return (short) value;
    }

    /** True for -Double.MAX_VALUE, the mark the layout readers give for a value that is absent or could not be read. */
    public static boolean isInvalid(double value) {
        return value == -Double.MAX_VALUE;
    }
}
