package com.belvovio.editor.internal.c.a.i.internal.compression2;

import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.utils.ArrayUtils;

// Reduces the color precision of an image depending on the quality.
public final class ColorQuantizer
{
    private static final int MAX_LIMIT_BITS = 5;
    private static final int MIN_SIZE = 64;

    /**
    Reduces colors of a given bitmap, smoothing pixels that differ from their neighbours.
    */
    public static void quantize(int width, int height, int quality, BandKind chunk)
    {
        // This is a three-row ring buffer holding the rows above, current and below, each of width
        // ints.
        int[] currentRow = new int[3 * width];
        int bitDeviation = limitBits(quality);

        Trace.assertTrueWithMessage(bitDeviation >= 0, "Does not meet the condition limitBits >= 0");
        Trace.assertTrueWithMessage(bitDeviation <= MAX_LIMIT_BITS, "Does not meet the condition limitBits <= MaxLimitBits");

        //to deal with small pictures (1xn,nx1,1x1, etc.
        if (width < MIN_SIZE && height < MIN_SIZE)
        {
            return;
        }

        // Apply masks of decreasing bit level
        int maskShift = bitDeviation;
        // The passes use shifts from bitDeviation down to 1. A bitDeviation of 0 means no pass
        // runs.
        while (maskShift != 0)
        {
            applyLevels(maskShift, currentRow, width, height, chunk);
            maskShift--;
        }
    }

    private static void applyLevels(int maskShift, int[] currentRow, int width, int height, BandKind chunk)
    {
        int maxDelta = 1 << maskShift;
        int offset0 = 0;
        int offset1 = width;
        int offset2 = offset1 + width;
        // Load the first two rows into the context buffer
        IntMemoryBuffer.copyElements(chunk, 0L, currentRow, 0L, width * 2L);
        // The first and last rows and columns are never changed.
        for (int y = 1; y < height - 1; ++y)
        {
            int currentStart = (y) * width;

            // Neighbours are read from the buffer, which holds values from before this pass's
            // smoothing. Writes go only to chunk.
            IntMemoryBuffer.copyElements(chunk, currentStart + width, currentRow, offset2, width);
            for (int x = 1; x < width - 1; ++x)
            {
                if (matchesNeighbours(currentRow, offset0, offset1, offset2, x, maxDelta))
                {
                    continue;
                }
                int pixelData = currentRow[offset1 + x];
                pixelData = smoothPixel(pixelData, maskShift);
                chunk.set(currentStart + x, pixelData);
            }
            // The three row offsets rotate so that the next row overwrites the row that was above.
            int offset = offset0;
            offset0 = offset1;
            offset1 = offset2;
            offset2 = offset;
        }
    }

    // Deviate threshold levels depending on the quality.
    private static int limitBits(int quality)
    {
        // Quality 0 gives 5 bits, 50 gives 3 and 100 gives 0. Quality above 100 goes negative and
        // fails the assertion in quantize.
        return MAX_LIMIT_BITS - quality / 20;
    }

    private static int smoothPixel(int pixelData, int maskShift)
    {
        int newA = bestChannel(pixelData >> 24, maskShift);
        int newR = bestChannel((pixelData >> 16) & 0xFF, maskShift);
        int newG = bestChannel((pixelData >> 8) & 0xFF, maskShift);
        int newB = bestChannel(pixelData & 0xFF, maskShift);
        return (newA << 24) | (newR << 16) | (newG << 8) | newB;
    }

    // Color correction by minimizing the difference of lower bits between the source pixel color and average lighter and darker color values
    private static int bestChannel(int color, int maskAdjust)
    {
        int best = color;
        int bestScore = 256;

        int score = 0;
        // Test the color itself and one step lower and higher.
        int[] adjustLowerScore = new int[1];
        int[] adjustHigherScore = new int[1];
        // Three values are tested: color - step, color and color + step, each clamped to 0..255.
        // The stepped candidates pay one extra score point, and on ties the earlier candidate is
        // kept.
        for (int offset = -1; offset <= 1; offset++)
        {
            adjustLowerScore[0] = adjustHigherScore[0] = 0;
            int newValue = ArrayUtils.toByteClamped((double) color + (offset * (1 << maskAdjust))) & 0xFF;

            computeCandidate(color, newValue, maskAdjust, adjustLowerScore, adjustHigherScore);
            int adjust = adjustLowerScore[0];
            score = adjustHigherScore[0];
            if (offset != 0)
            {
                score++;
            }
            if (score < bestScore)
            {
                bestScore = score;
                best = adjust;
            }
        }
        return best;
    }

    // Replaces the lower bits of the color with its upper bits and scores
    // the result by its distance from the original value.
    private static void computeCandidate(int x, int color, int maskAdjust, int[] adjustLowerScore, int[] adjustHigherScore)
    {
        // For example, with maskAdjust 2 and color 87, 84 | (87 >> 6) gives 85. x = 87 then scores
        // 2 * |87 - 85| = 4.
        int maskLow = (1 << maskAdjust) - 1;
        int correctedLower = (color & ~maskLow);
        int correctedHigher = color >> (8 - maskAdjust);
        adjustLowerScore[0] = correctedLower | correctedHigher;
        adjustHigherScore[0] = 2 * MathUtils.abs(x - adjustLowerScore[0]);
    }

    // Returns true if every channel of the two pixels differs by less than
    // maxDelta.
    private static boolean withinThreshold(int value, int predictedValue, int maxDelta)
    {
        for (int i = 0; i < 4; ++i)
        {
            int diff = (value >> (8 * i) & 0xff) - (predictedValue >> (8 * i) & 0xff);
            // The test is strict, so a difference of exactly maxDelta already counts as too far.
            if (diff >= maxDelta || diff <= -maxDelta)
            {
                return false;
            }
        }
        return true;
    }

    // Returns true if the pixel is close to its left, right, upper and lower
    // neighbours.
    private static boolean matchesNeighbours(int[] view, int offset0, int offset1, int offset2, int x, int maxDelta)
    {
        return withinThreshold(view[offset1 + x], view[offset1 + x - 1], maxDelta) // left
            && withinThreshold(view[offset1 + x], view[offset1 + x + 1], maxDelta) // right
            && withinThreshold(view[offset1 + x], view[offset0 + x], maxDelta) // above
            && withinThreshold(view[offset1 + x], view[offset2 + x], maxDelta); // below
    }
    
    private ColorQuantizer()
    {
    }
}
