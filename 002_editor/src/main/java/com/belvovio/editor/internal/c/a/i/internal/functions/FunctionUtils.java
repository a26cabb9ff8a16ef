/*
 * Rescales sampled function values. normalize maps an array in place onto 0..1 by min-max scaling.
 * invert takes the table's largest value, normalizes the table's values, subtracts each from that
 * maximum, and wraps the result in a new table.
 */
package com.belvovio.editor.internal.c.a.i.internal.functions;

import com.belvovio.editor.internal.c.a.i.internal.ju.a;
import com.belvovio.editor.internal.c.a.i.internal.no.e;

/// <summary>
/// Function utils.
/// </summary>
public final class FunctionUtils {
    private FunctionUtils() {
    }

    /// <summary>
    /// Normalizes the specified function values.
    /// </summary>
    /// <param name="function">Function values.</param>
    /// <returns>
    /// Normalized function values.
    /// </returns>
    public static float[] normalize(final float[] function) {
        // Null or empty input skips scaling entirely.
        if (function == null || function.length == 0) {
            return a.e;
        }

        float lower = function[0];
        float higher = function[0];

        for (final float value : function) {
            lower = Math.min(lower, value);
            higher = Math.max(higher, value);
        }

        // For [2, 4, 6], lower is 2 and different is 4, so the array becomes [0, 0.5, 1]. If all
        // values are equal, different is 0 and each entry becomes NaN.
        final float different = higher - lower;

        for (int i = 0; i < function.length; i++) {
            function[i] -= lower;
            function[i] /= different;
        }

        return function;
    }

    /// <summary>
    /// Inverts the specified table.
    /// </summary>
    /// <param name="sampleTable">The sample table.</param>
    public static e invert(final e sampleTable) {
        if (sampleTable == null) {
            return null;
        }

        float higher = sampleTable.e(0);
        final e.b enumerator = sampleTable.l();
        while (enumerator.a()) {
            higher = Math.max(higher, enumerator.b());
        }

        // With a maximum of 6 and values [2, 4, 6], normalization gives [0, 0.5, 1], and
        // subtraction gives [6, 5.5, 5].
        final float[] original = normalize(sampleTable.f());
        for (int i = 0; i < original.length; i++) {
            original[i] = higher - original[i];
        }

        return new e(original);
    }
}
