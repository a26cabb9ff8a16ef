/*
 * Static numeric helpers in the .NET Math style. Most members pass their arguments straight to
 * MathHelper and return its result. toNonNegative, subtract, the three multiply overloads, nonZero
 * and truncate instead compute inline with plain Java arithmetic. No state is kept, so calls may
 * come in any order.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * The .NET Math operations under the name this package's callers use; each hands on to MathHelper.
 */
public class MathUtils {

    /**
     * The constructor is protected, so only subclasses and package code can create one; every
     * member is static and needs no instance.
     */
    protected MathUtils() {
    }

    public static int abs(int value) {
        return MathHelper.abs(value);
    }

    /** The value, or 0 when it is negative. */
    public static int toNonNegative(int value) {
        // Integer.MIN_VALUE also gives 0 here, and -3 gives 0 while 7 stays 7.
        return value < 0 ? 0 : value;
    }

    public static long abs(long value) {
        return MathHelper.abs(value);
    }

    public static float abs(float value) {
        return MathHelper.abs(value);
    }

    public static double abs(double value) {
        return MathHelper.abs(value);
    }

    public static int min(int val1, int val2) {
        return MathHelper.min(val1, val2);
    }

    public static long min(long val1, long val2) {
        return MathHelper.min(val1, val2);
    }

    public static float min(float val1, float val2) {
        return MathHelper.min(val1, val2);
    }

    public static double min(double val1, double val2) {
        return MathHelper.min(val1, val2);
    }

    public static int max(int val1, int val2) {
        return MathHelper.max(val1, val2);
    }

    public static long max(long val1, long val2) {
        return MathHelper.max(val1, val2);
    }

    public static float max(float val1, float val2) {
        return MathHelper.max(val1, val2);
    }

    // The difference in single precision, as a float subtraction gives it.
    public static float subtract(float val1, float val2) {
        // Float rounding applies, so 1.0E8f - 1f gives 1.0E8f, because 99999999 is not
        // representable in single precision.
        return val1 - val2;
    }

    // The products as the operand types give them (unchecked, as .NET multiplies by default).
    public static int multiply(int val1, int val2) {
        // Overflow wraps silently: 65536 * 65536 is 2^32, which leaves 0 in an int.
        return val1 * val2;
    }

    public static long multiply(long val1, long val2) {
        return val1 * val2;
    }

    public static double multiply(long val1, double val2) {
        // The long is widened to double before multiplying, so a long above 2^53 may already lose
        // low bits before the product is formed.
        return val1 * val2;
    }

    public static double max(double val1, double val2) {
        return MathHelper.max(val1, val2);
    }

    public static double round(double value) {
        return MathHelper.round(value);
    }

    public static double round(double value, int digits) {
        return MathHelper.round(value, digits);
    }

    public static double pow(double x, double y) {
        return MathHelper.pow(x, y);
    }

    public static double sqrt(double a) {
        return MathHelper.sqrt(a);
    }

    public static double sin(double a) {
        return MathHelper.sin(a);
    }

    public static double cos(double a) {
        return MathHelper.cos(a);
    }

    public static double tan(double a) {
        return MathHelper.tan(a);
    }

    public static double asin(double a) {
        return MathHelper.asin(a);
    }

    public static double acos(double a) {
        return MathHelper.acos(a);
    }

    public static double atan(double a) {
        return MathHelper.atan(a);
    }

    public static double atan2(double y, double x) {
        return MathHelper.atan2(y, x);
    }

    public static double exp(double a) {
        return MathHelper.exp(a);
    }

    public static double log(double a) {
        return MathHelper.log(a);
    }

    public static double log(double a, double newBase) {
        return MathHelper.log(a, newBase);
    }

    public static double log10(double a) {
        return MathHelper.log10(a);
    }

    public static double floor(double a) {
        return MathHelper.floor(a);
    }

    public static double ceiling(double a) {
        return MathHelper.ceiling(a);
    }

    /**
     * Same as ceiling; both names call MathHelper.ceiling.
     */
    public static double ceil(double a) {
        return MathHelper.ceiling(a);
    }

    /** 1 when value is not 0, else 0 (a boolean as a count, e.g. one more chunk for a partial tail). */
    public static int nonZero(long value) {
        // For example, 10 items in chunks of 4 need 10 / 4 + nonZero(10 % 4) = 2 + 1 = 3 chunks.
        return value != 0 ? 1 : 0;
    }

    public static int sign(double value) {
        return MathHelper.sign(value);
    }

    /**
     * Math.Truncate: the integral part, rounded toward zero.
     */

    public static double truncate(double value) {
        // Negative values round up and the rest round down, so -2.7 gives -2.0 and 2.7 gives 2.0.
        // NaN fails the test and Math.floor returns it unchanged, and -0.5 gives -0.0.
        return value < 0 ? Math.ceil(value) : Math.floor(value);
    }
}
