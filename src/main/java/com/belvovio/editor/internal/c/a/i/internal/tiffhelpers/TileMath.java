package com.belvovio.editor.internal.c.a.i.internal.tiffhelpers;

/**
 * Integer tile-grid math.
 */
public final class TileMath {
    private TileMath() {
    }

    /**
     * Integer ceiling division: the smallest quotient such that {@code quotient * divisor >= total}.
     */
    public static int divideRoundUp(long total, long divisor) {
        // For example 10 and 4 give 3. The divisor must be positive, because zero throws
        // ArithmeticException, and the result is narrowed to int.
        return (int) ((total + divisor - 1) / divisor);
    }

    /**
     * Integer ceiling division.
     */
    public static int ceilDivide(long total, long divisor) {
        // Gives the same result as divideRoundUp.
        return (int) ((total + divisor - 1) / divisor);
    }

    /**
     * Rounds {@code total} up to the next multiple of {@code divisor}.
     */
    public static int roundUpToMultiple(long total, long divisor) {
        // For example 10 and 4 give 12.
        return (int) (divideRoundUp(total, divisor) * divisor);
    }

    /**
     * Rounds {@code value} up to the next multiple of {@code divisor} using ceiling division.
     */
    public static int alignUp(long value, long divisor) {
        return (int) (ceilDivide(value, divisor) * divisor);
    }

    /**
     * Total number of tiles needed to cover a grid of the given size with the given tile size.
     */
    public static int countTiles(long cols, long rows, long tileWidth, long tileHeight) {
        // For example a 100 x 50 grid with 16 x 16 tiles needs 7 x 4 = 28 tiles.
        return divideRoundUp(cols, tileWidth) * ceilDivide(rows, tileHeight);
    }
}
