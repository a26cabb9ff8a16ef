package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.dotnet.System2.RandomGenerator;

/**
 * Division utilities.
 */
public class DivisionUtils {
    private static final Object lockObject = new Object();
    private static final Dictionary<Object, String> nameCache = new Dictionary<Object, String>();
    private static RandomGenerator registry = new RandomGenerator();

    /**
     * Calculates ceiling division of numbers. Returns 1 when the divisor is not positive
     * or the dividend does not exceed it.
     *
     * @param a Dividend.
     * @param b Divisor.
     * @return Quotient.
     */
    public static long ceilDivide(long a, int b) {
        // For example, (10, 3) → 4, (9, 3) → 3, and (3, 3) → 1 because a must exceed b. A zero or
        // negative a, or b ≤ 0, gives 1.
        long result = 1;
        if (b > 0 && a > b) {
            result = a % b == 0 ? a / b : a / b + 1;
        }
        return result;
    }
}
