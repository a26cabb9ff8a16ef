package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils;

/**
 * Integer rounding of the .NET kind: a value halfway between two integers goes to the even one,
 * so 2.5 rounds to 2 and 3.5 to 4.
 */
public final class IntMath {
    private IntMath() {
    }

    public static int round(float value) {
        return (int) Math.rint(value);
    }

    public static int round(double value) {
        return (int) Math.rint(value);
    }

    public static int roundDouble(double value) {
        return (int) Math.rint(value);
    }

    /**
     * A color channel from a computed value: rounded as round(double) does, then held within
     * 0..255.
     */
    public static int clampToByte(double value) {
        int channel = round(value);
        return channel < 0 ? 0 : (channel > 255 ? 255 : channel);
    }

    /** Convert.ToInt32 of a double: rounded half to even, as round(double). */
    public static int toInt(double value) {
        return (int) Math.rint(value);
    }

    /** Convert.ToInt32 of a float: rounded half to even, as toInt. */
    public static int floatToInt(float value) {
        return (int) Math.rint(value);
    }

    /** Convert.ToInt64 of a double: rounded half to even, as toInt. */
    public static long toLong(double value) {
        return (long) Math.rint(value);
    }

    /** An integer power: value raised to exponent (exponent >= 0), in long arithmetic. */
    public static long pow(long value, int exponent) {
        long result = 1;
        for (int i = 0; i < exponent; i++) {
            result *= value;
        }
        return result;
    }

    /**
     * Two opacities of 0..255 combined (multiplied): 255 keeps the other, 0 gives 0. Truncates, as
     * the blending of the pixels that use it does.
     */
    public static int combineOpacity(int opacity, int otherOpacity) {
        return opacity * otherOpacity / 255;
    }
}
