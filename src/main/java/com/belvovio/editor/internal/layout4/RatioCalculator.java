package com.belvovio.editor.internal.layout4;

/**
 * Calculates the proportional ratio of three values.
 */
final class RatioCalculator implements TernaryDoubleFunction
{
    /**
     * Calculates the proportional ratio of three values.
     *
     * @param a the first value.
     * @param b the second value.
     * @param c the third value.
     * @return the result of {@code ((a * b) / c)}.
     */
    @Override public final double apply(double a, double b, double c)
    {
        // Uses double arithmetic, so a c of 0 gives infinity or NaN instead of an exception; 4, 3,
        // 2 gives 6.
        return ((a * b) / c);
    }
}
