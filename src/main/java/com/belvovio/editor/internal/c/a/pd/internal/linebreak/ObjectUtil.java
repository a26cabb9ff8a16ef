/*
 * Provides null-aware equality and hashing helpers, plus comparisons of doubles by their bit
 * patterns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linebreak;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;

public class ObjectUtil {
    private ObjectUtil() {
    }

    public static boolean equalsNullSafe(Object value1, Object value2) {
        // Reference identity short-circuits before equals is called; two nulls are equal.
        return value1 == null ? value2 == null : value1 == value2 || value1.equals(value2);
    }

    public static int hashCodeOf(Object value) {
        return value == null ? 0 : value.hashCode();
    }

    public static boolean doubleEquals(double value1, double value2) {
        // Comparing bit patterns treats two NaNs with the same bits as equal and 0.0 and -0.0 as
        // different, unlike ==.
        return BitConverter.doubleToInt64Bits(value1) == BitConverter.doubleToInt64Bits(value2);
    }

    public static int doubleHash(double value) {
        long bits = BitConverter.doubleToInt64Bits(value);
        // Folds the high 32 bits into the low 32 bits so every bit of the double affects the hash.
        return (int) (bits ^ (bits >> 32));
    }
}
