/*
 * Estimates the bit cost of encoding histograms of symbol counts. Entropy terms come from
 * lookupCost, which reads a fixed-point table below 256 and otherwise calls approximateLog2, an
 * estimate of v·log2(v). combineCost then blends that entropy with a bound built from the total
 * and the largest count. buildPairStats and buildRunStats summarize runs of equal counts into a
 * HistogramStats, and estimateTotalCost weights those runs into an extra penalty. The class also
 * holds in-place pixel transforms and histogram builders for the residual channels those
 * transforms leave.
 */
package com.belvovio.editor.internal.c.a.i.internal.compression2;

import static com.belvovio.editor.internal.c.a.i.internal.compression2.CompressionConstants.*;

import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.common.api.imaging.internal.entropy.LogTables;
import com.belvovio.editor.internal.common.api.imaging.internal.numerics.Rounding;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.c.a.i.internal.utils.ArrayUtils;
import com.belvovio.editor.internal.webp.LosslessDecoder;

/**
 * Provides a set of final functions to estimate entropy of the specified histograms.
 */
public final class CostEstimator {

    /**
     * Returns the cost of the first histoSize entries and writes the index of the sole nonzero
     * entry into trivialSymbol[0], or -1 when zero or several entries are nonzero; counts {0, 5,
     * 0} give trivialSymbol[0] = 1 and a cost of 0.
     */
    static double estimateCost(long[] histo, int histoSize, int[] trivialSymbol) {
        double cost = 0.0d;
        long sum = 0;
        int nonzeros = 0;
        long maxVal = 0;
        int lastNz = NEG_ONE;

        for (int i = 0; i < histoSize; i++) {
            if (histo[i] == 0) {
                continue;
            }

            lastNz = i;
            sum += histo[i];
            nonzeros++;
            cost -= lookupCost(histo[i]);
            if (maxVal < histo[i]) {
                maxVal = histo[i];
            }
        }

        cost += lookupCost(sum);
        trivialSymbol[0] = (nonzeros == 1)? lastNz : NEG_ONE;
        return combineCost(nonzeros, (int) sum, (int) maxVal, cost);
    }


    /**
     * Gives the same estimate as estimateCost for the element-wise sum of two histograms, as if
     * they were merged, without building the merged array; each summed count is narrowed to int.
     */
    static double estimateCombinedCost(long[] histoA, long[] histoB, int histoSize) {
        double cost = 0.0d;
        int sum = 0;
        int nonzeros = 0;
        int maxVal = 0;

        for (int i = 0; i < histoSize; i++) {

            int val = (int) (histoA[i] + histoB[i]);
            if (val == 0) {
                continue;
            }

            sum += val;
            nonzeros++;
            cost -= lookupCost(val);
            if (maxVal < val) {
                maxVal = val;
            }
        }

        cost += lookupCost(sum);
        return combineCost(nonzeros, sum, maxVal, cost);
    }

    /**
     * Returns max(cost, drift·(2·sum − maxVal) + (1 − drift)·cost), with drift .627 for five or
     * more symbols, .7 for four and .95 for three; at most one symbol costs 0, and two symbols
     * skip the floor. Example: nonzeros 3, sum 10, maxVal 6 and cost 8 give .95·14 + .05·8 = 13.7.
     */
    static double combineCost(int nonzeros, int sum, int maxVal, double cost) {
        double drift;

        if (nonzeros < FIVE) {

            if (nonzeros <= ONE) {
                return 0;
            }

            if (nonzeros == TWO) {
                return (.99 * sum + .01 * cost);
            }

            drift = (nonzeros == THREE)? .95 : .7;

        } else {
            drift = .627;
        }

        return Math.max(cost, drift * (2.0 * sum - maxVal) + (1 - drift) * cost);
    }

    /**
     * Counts the low byte of each pixel's blue residual over a height-by-width block that starts
     * at index x and advances step entries per row. When getInts yields an int array the loop
     * reads it directly; otherwise it reads through pixelsRef[0] as that call left it.
     */
    static void accumulateHistogram(BandKind pixels, int x, int step,
            int width, int height, byte green, byte red, int[] histo) {

        BandKind[] pixelsRef = {pixels};
        int[] tmpPixels = MemoryBuffers.getInts(pixelsRef);
        BandKind source = pixelsRef[0];
        if (tmpPixels != null) {
            while (height-- > 0) {
                for (int i = 0; i < width; i++) {
                    histo[residual(green, red, tmpPixels[x + i]) & 0xFF]++;
                }
                x += step;
            }
        } else {
            while (height-- > 0) {
                for (int i = 0; i < width; i++) {
                    histo[residual(green, red, source.get(x + i)) & 0xFF]++;
                }
                x += step;
            }
        }
    }

    /**
     * Uses the same block walk, counting the red residual left after green's product is removed.
     */
    static void accumulateHistogram(BandKind pixels, int x, int step,
            int width, int height, byte green, int[] histo) {

        BandKind[] pixelsRef = {pixels};
        int[] tmpPixels = MemoryBuffers.getInts(pixelsRef);
        BandKind source = pixelsRef[0];
        if (tmpPixels != null) {
            while (height-- > 0) {
                for (int i = 0; i < width; i++) {
                    histo[residualChannel(green, tmpPixels[x + i]) & 0xFF]++;
                }
                x += step;
            }
        } else {
            while (height-- > 0) {
                for (int i = 0; i < width; i++) {
                    histo[residualChannel(green, source.get(x + i)) & 0xFF]++;
                }
                x += step;
            }
        }
    }

    /**
     * Adds the entropy of candidate1 to the entropy of candidate1 and candidate2 summed per entry,
     * over 256 entries; the lookupCost(sum1) term is narrowed to float precision.
     */
    static double estimateHistogramCost(int[] candidate1, int[] candidate2) {
        double cost = 0.0d;
        int sum1 = 0;
        int sum2 = 0;

        for (int i = 0; i < BYTE_RANGE; i++) {
            int val1 = candidate1[i];
            int val2 = candidate2[i] + val1;
            if (val1 != 0) {
                sum1 += val1;
                cost -= lookupCost(val1);
                sum2 += val2;
                cost -= lookupCost(val2);
            }
            else if (val2 != 0) {
                sum2 += val2;
                cost -= lookupCost(val2);
            }
        }

        return cost + ((float) lookupCost(sum1) + lookupCost(sum2));
    }

    /**
     * Entry offset+i+2 gets weight i >> 1 for i from 2 to size−3; with size 8, entries offset+4
     * through offset+7 weigh 1, 1, 2 and 2.
     */
    static double estimateGradientCost(long[] histo, int offset, int size) {
        double retVal = 0.0d;
        for (int i = 2; i < (size - 2); i++) {
            retVal += ((i) >> 1) * histo[offset + i + 2];
        }
        return retVal;

    }

    /**
     * Applies the same weighting to two histograms summed entry by entry, each sum narrowed to
     * int.
     */
    static double estimateGradientCost(long[] histoA, int offsetA, long[] histoB, int offsetB, int histoSize) {
        double retVal = 0.0d;
        for (int i = 2; i < (histoSize - 2); i++) {
            retVal += ((i) >> 1) * (int) (histoA[offsetA + i + 2] + histoB[offsetB + i + 2]);
        }
        return retVal;
    }

    static double logCost(long v) {
        return (v < 256) ? LogTables.logLookupTable[(int)v] : log2Cost(v);
    }

    /**
     * Below 65536, halves v until it indexes the table and returns table[v >> precision] +
     * precision; from 4096 up, the discarded low bits add (23·(v mod 2^precision) >> 4) / v.
     * Larger values use ln(v) / ln 2 directly.
     */
    static double log2Cost(long v) {
        int logCnt = LogTables.logLookupTable.length;
        Trace.check(v >= logCnt, "Does not meet the condition v >= logLookupIdxMax");

        if (v < HUGE_LIMIT) {
            int precision = 0;
            int logOff = 1;
            long vPrev = v;

            do {
                precision++;
                v >>= 1;
                logOff <<= 1;
            } while (v >= logCnt);

            double approxLog = LogTables.logLookupTable[(int)v] + precision;

            // Refine the table value with the bits shifted out above.
            if (vPrev >= LARGE_LIMIT) {
                approxLog += (double) (int) (23L * (vPrev & logOff - 1) >> FOUR) / vPrev;
            }
            return approxLog;
        } else {
            return INV_LN2 * Math.log(v);
        }

    }

    /**
     * Keeps only the low 28 bits of v before choosing between the table, rounded to 7 places, and
     * approximateLog2.
     */
    private static double lookupCost(long v) {
        long val = v & 0xFFFFFFFL;

        return (val < 256) ? Rounding.round(LogTables.logLookupTableFixed[(int)val], 7) : approximateLog2(val);
    }

    /**
     * For 65536 and above, returns delta·log2(delta) at float precision; below that, multiplies
     * delta by the table value of the halved copy plus the halving count, then adds (23·(low bits)
     * >> 4) and rounds to six digits.
     */
    static double approximateLog2(long delta) {
        int logCnt = LogTables.logLookupTable.length;

        long v = delta;
        if (v < HUGE_LIMIT) {
            int precision = 0;
            int logOff = 1;

            do {
                precision++;
                v >>= 1;
                logOff <<= 1;
            } while (v >= logCnt);

            return ArrayUtils.roundTo6Digits(delta * (LogTables.logLookupTable[(int)v] + precision)
                    + (int) (23L * (delta & logOff - 1) >> FOUR));

        } else {
            return (float)(INV_LN2 * delta * Math.log(delta));
        }
    }

    /**
     * Index 0 covers runs of zero counts and index 1 runs of nonzero counts; counts hold the
     * number of runs longer than 3, and streaks[k][0] and streaks[k][1] hold the summed lengths of
     * short and long runs, each weighted on top of baseCost (47.9).
     */
    static double estimateTotalCost(HistogramStats s) {
        double retVal = baseCost();
        int[] countX = s.getCounts();
        int[][] countxy = s.getStreaks();

        retVal += countX[0] * 1.5625 + 0.234375 * countxy[0][1];
        retVal += countX[1] * 2.578125 + 0.703125 * countxy[1][1];
        retVal += 1.796875 * countxy[0][0];
        retVal += 3.28125 * countxy[1][0];

        return retVal;
    }

    /**
     * Estimates the cost of merging two histograms as the entropy of their sum plus the run
     * penalty of that sum.
     */
    public static double estimatePairCost(long[] histoA, long[] histoB, int histoSize) {
        return estimateCombinedCost(histoA, histoB, histoSize) + estimateStatsCost(histoA, histoB, histoSize);
    }

    static double estimateRunCost(long[] histo, int offset, int histoSize) {
        return estimateTotalCost(buildRunStats(histo, histoSize));
    }

    static double estimateStatsCost(long[] histoA, long[] histoB, int histoSize) {
        return estimateTotalCost(buildPairStats(histoA, histoB, histoSize));
    }

    /**
     * Records a run each time the summed value changes; prev starts at 0xFFFFFFFF, so index 0
     * records unless its sum equals that. Example: sums {0, 0, 5} add 1 to streaks[0][0] at index
     * 0 and 2 to streaks[1][0] at index 2, and nothing is added after the loop.
     */
    static HistogramStats buildPairStats(long[] histoA, long[] histoB, int histoSize) {
        int hi, lo;
        int streak = 0;
        long prev = 0xFFFFFFFFL;
        HistogramStats stats = new HistogramStats();
        int[] stats1 = stats.getCounts();
        int[][] stats2 = stats.getStreaks();

        for (int i = 0; i < histoSize; i++) {
            long current = histoA[i] + histoB[i];
            streak++;
            if (current != prev) {
                hi = HexParser.toInt(Boolean.valueOf(current != 0));
                lo = HexParser.toInt(Boolean.valueOf(streak > 3));
                stats1[hi] += lo;
                stats2[hi][lo] += streak;
                streak = 0;
                prev = current;
            }
        }

        return stats;
    }

    /**
     * Ends a run at i when histo[i] differs from histo[i+1], then closes the last run after the
     * loop; a histoSize of 0 still reads histo[0]. Example: {0,0,0,0,7} adds 4 to streaks[0][1], 1
     * to counts[0] and 1 to streaks[1][0].
     */
    static HistogramStats buildRunStats(long[] histo, int histoSize) {
        int hi, lo;
        int streak = 0;
        HistogramStats stats = new HistogramStats();
        int[] stats1 = stats.getCounts();
        int[][] stats2 = stats.getStreaks();
        int i = 0;

        for (; i < histoSize - 1; i++) {
            streak++;
            if (histo[i] != histo[i + 1]) {
                hi = HexParser.toInt(Boolean.valueOf(histo[i] != 0));
                lo = HexParser.toInt(Boolean.valueOf(streak > 3));
                stats1[hi] += lo;
                stats2[hi][lo] += streak;
                streak = 0;
            }
        }
        streak++;
        hi = HexParser.toInt(Boolean.valueOf(histo[i] != 0));
        lo = HexParser.toInt(Boolean.valueOf(streak > 3));
        stats1[hi] += lo;
        stats2[hi][lo] += streak;

        return stats;
    }

    static double baseCost() {
        return 57 - 9.1;
    }

    /**
     * Replaces red and blue with (channel − green) mod 256, keeping alpha and green, working from
     * the last pixel down to offset; 0xFF204010 becomes 0xFFE040D0.
     */
    public static void applySubtractGreen(BandKind pixels, int offset, int numPixels) {
        for (int i = numPixels; i > 0; i--) {
            int argb = pixels.get(offset + i - 1);
            int green = (argb >> 8) & 0xff;
            int newR = ((argb >> 16) & 0xff) - green & 0xff;
            int newB = (argb & 0xff) - green & 0xff;

            pixels.set(offset + i - 1, (newR << 16) | (argb & 0xff00ff00) | newB);
        }
    }

    /**
     * Subtracts greenToRed·green from red, and greenToBlue·green plus redToBlue·red from blue,
     * using the untransformed red; the (byte) casts take each channel's low 8 bits as signed, and
     * the results wrap to 8 bits.
     */
    public static void applyColorTransform(final ColorTransform r, BandKind pixels, int offset, int numPixels) {
        for (int i = numPixels; i > ZERO; i--) {
            int argb = pixels.get(offset + i - 1);
            int green = argb >> 8;
            int red = argb >> 16;
            int tmpRed;
            tmpRed = (int) (red & 0xFFFFFFFFL);
            tmpRed -= LosslessDecoder.multiply(r.greenToRed, (byte) green);

            int blue = argb;
            int tmpBlue;
            tmpBlue = (int) (blue & 0xFFFFFFFFL);
            tmpBlue -= LosslessDecoder.multiply(r.greenToBlue, (byte) green);
            tmpBlue -= LosslessDecoder.multiply(r.redToBlue, (byte) red);

            pixels.set(offset + i - 1, ((tmpRed & 0xFF) << 16) | (argb & 0xFF00FF00) | (tmpBlue & 0xFF));

        }
    }

    // Blue channel with the green and red contributions removed.
    private static byte residual(byte g2b, byte r2b, int argb) {
        int new_r = (int) (argb >> 16);
        int new_g = (int) (argb >> 8);
        int new_b = (int) (argb);
        new_b -= LosslessDecoder.multiply(g2b, (byte) new_g);
        new_b -= LosslessDecoder.multiply(r2b, (byte) new_r);
        return (byte) (new_b & 0xFF);
    }

    // Red channel with the green contribution removed.
    private static byte residualChannel(byte g2c, int argb) {
        int new_r = (int) (argb >> 16);
        int new_g = (int) (argb >> 8);
        new_r -= LosslessDecoder.multiply(g2c, (byte) new_g);
        return (byte) (new_r & 0xFF);
    }

    private CostEstimator() {
    }
}
