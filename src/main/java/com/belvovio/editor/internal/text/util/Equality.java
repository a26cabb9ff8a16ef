/*
 * Null-tolerant equality and hashing helpers, plus double comparison and hashing done on the
 * 64-bit pattern that ByteConverter2.doubleToInt64Bits returns.
 */
package com.belvovio.editor.internal.text.util;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

public class Equality {
    public static boolean safeEquals(Object first, Object second) {
        return first == null ? second == null : first == second || first.equals(second);
    }

    public static int safeHash(Object value) {
        return value == null ? 0 : value.hashCode();
    }

    public static boolean doubleEquals(double first, double second) {
        return ByteConverter2.doubleToInt64Bits(first) == ByteConverter2.doubleToInt64Bits(second);
    }

    public static int doubleHash(double value) {
        long bits = ByteConverter2.doubleToInt64Bits(value);
        // The shift binds before the XOR, so the high 32 bits are folded into the low ones before
        // the cast truncates.
        return (int) (bits ^ bits >> 32);
    }
}
