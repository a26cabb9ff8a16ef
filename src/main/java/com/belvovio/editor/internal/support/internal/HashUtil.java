package com.belvovio.editor.internal.support.internal;

/**
 * The .NET GetHashCode of the primitive values, so that the hash codes the layout engine combines
 * (h * 397 ^ ...) come out as they do in .NET: a boolean gives 1 or 0, an int itself, a long its
 * two halves XORed, a float its bits and a double the halves of its bits (0 for a zero of either
 * sign).
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static int hashBoolean(boolean value) {
        return value ? 1 : 0;
    }

    public static int hashInt(int value) {
        return value;
    }

    public static int hashLong(long value) {
        return (int) value ^ (int) (value >> 32);
    }

    public static int hashFloat(float value) {
        return value == 0f ? 0 : Float.floatToRawIntBits(value);
    }

    public static int hashDouble(double value) {
        return value == 0d ? 0 : hashLong(Double.doubleToRawLongBits(value));
    }

    public static int getHashCode(double value) {
        return hashDouble(value);
    }

    public static int hash(boolean value) {
        return hashBoolean(value);
    }

    public static int hash(int value) {
        return value;
    }

    public static int hash(long value) {
        return hashLong(value);
    }

    public static int hash(float value) {
        return hashFloat(value);
    }

    public static int hash(double value) {
        return hashDouble(value);
    }

    public static int hashOf(boolean value) {
        return hashBoolean(value);
    }

    public static int hashOf(int value) {
        return value;
    }

    public static int hashOf(long value) {
        return hashLong(value);
    }

    public static int hashOf(float value) {
        return hashFloat(value);
    }

    public static int hashOf(double value) {
        return hashDouble(value);
    }
}
