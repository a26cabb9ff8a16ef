/*
 * Precomputes, once per class load, a scaled 8-bit quantization table for each quality from 0
 * through 100, for both luminance and chrominance, along with the sum of each table's 64 values.
 * The static initializer creates the four maps and then fills them. All of this state lives in
 * public static fields shared by every caller. A setter swaps a whole map for everyone, and
 * nothing ever refills a map that has been replaced.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.i.imageoptions.JpegOptions;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.i.internal.collections.CdrIndexMap;
import com.belvovio.editor.internal.c.a.i.internal.tables.DefaultQuantizationTables;

/**
 * Cache of scaled quantization tables for every quality from 0 to 100.
 */
public final class QuantizationTableCache {
    /**
     * Keyed by quality 0 to 100; every table here is built with identifier 1.
     */
    public static IntKeyMap<QuantizationTable> luminanceTables;
    /**
     * Keyed by quality 0 to 100; every table here is built with identifier 0.
     */
    public static IntKeyMap<QuantizationTable> chrominanceTables;
    public static CdrIndexMap luminanceSums;
    public static CdrIndexMap chrominanceSums;

    static {
        QuantizationTableCache.luminanceTables = new IntKeyMap<>();
        QuantizationTableCache.chrominanceTables = new IntKeyMap<>();
        QuantizationTableCache.luminanceSums = new CdrIndexMap();
        QuantizationTableCache.chrominanceSums = new CdrIndexMap();

        // Must come after the four assignments above, because it writes into those maps and would
        // otherwise fail on null.
        populateTables();
    }

    /**
     * Gets the luminance tables.
     *
     * @return The luminance tables.
     */
    public static IntKeyMap<QuantizationTable> getLuminanceTables() {
        return QuantizationTableCache.luminanceTables;
    }

    /**
     * Sets the luminance tables.
     *
     * @param value The value.
     */
    public static void setLuminanceTables(IntKeyMap<QuantizationTable> value) {
        QuantizationTableCache.luminanceTables = value;
    }

    /**
     * Gets the chrominance tables.
     *
     * @return The chrominance tables.
     */
    public static IntKeyMap<QuantizationTable> getChrominanceTables() {
        return QuantizationTableCache.chrominanceTables;
    }

    /**
     * Sets the chrominance tables.
     *
     * @param value The value.
     */
    public static void setChrominanceTables(IntKeyMap<QuantizationTable> value) {
        QuantizationTableCache.chrominanceTables = value;
    }

    /**
     * Gets the luminance sums.
     *
     * @return The luminance sums.
     */
    public static CdrIndexMap getLuminanceSums() {
        return QuantizationTableCache.luminanceSums;
    }

    /**
     * Sets the luminance sums.
     *
     * @param value The value.
     */
    public static void setLuminanceSums(CdrIndexMap value) {
        QuantizationTableCache.luminanceSums = value;
    }

    /**
     * Gets the chrominance sums.
     *
     * @return The chrominance sums.
     */
    public static CdrIndexMap getChrominanceSums() {
        return QuantizationTableCache.chrominanceSums;
    }

    /**
     * Sets the chrominance sums.
     *
     * @param value The value.
     */
    public static void setChrominanceSums(CdrIndexMap value) {
        QuantizationTableCache.chrominanceSums = value;
    }

    private static void populateTables() {
        // The bound is inclusive, so each map ends up with 101 entries.
        for (int i = 0; i <= 100; ++i) {
            // With true, createScaledTable caps each value at 255 and raises any value below 1 to
            // 1. For example, a base entry of 16 at scale 50 gives (16*50+50)/100 = 8.
            QuantizationTableCache.chrominanceTables.set(i,
                    QuantizationTable.createScaledTable((byte) 0, DefaultQuantizationTables.chrominance,
                            JpegOptions.qualityToScale(i), true));
            QuantizationTableCache.luminanceTables.set(i,
                    QuantizationTable.createScaledTable((byte) 1, DefaultQuantizationTables.luminance,
                            JpegOptions.qualityToScale(i), true));
            // Each sum starts at zero before the 64 values for that quality are added.
            QuantizationTableCache.luminanceSums.set(i, 0);
            QuantizationTableCache.chrominanceSums.set(i, 0);
            int[] values = QuantizationTableCache.luminanceTables.get(i).getValues();
            int[] chrominanceValues = QuantizationTableCache.chrominanceTables.get(i).getValues();
            for (int j = 0; j < values.length; ++j) {
                // The sum is masked to 16 bits on every step. With at most 64 values of at most
                // 255, the total peaks at 16320, so the mask never cuts a sum built by this loop.
                QuantizationTableCache.luminanceSums.set(i,
                        (int) (QuantizationTableCache.luminanceSums.get(i) + values[j]) &
                                '\uffff');
                QuantizationTableCache.chrominanceSums.set(i,
                        (int) (QuantizationTableCache.chrominanceSums.get(i) + chrominanceValues[j]) & '\uffff');
            }
        }
    }

    /**
     * Blocks instances; the class is used only through its static members.
     */
    private QuantizationTableCache() {
    }
}
