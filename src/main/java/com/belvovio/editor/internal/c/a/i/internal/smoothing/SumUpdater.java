package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ILongBuffer;

/**
 * Static helpers that move channel sums by one pixel swap.
 */
public final class SumUpdater {
    private SumUpdater() {
    }

    /**
     * Adjusts the sums by subtracting the removed pixel
     * and adding the added pixel data.
     *
     * @param removed The removed pixel.
     * @param added   The added pixel.
     * @param results The results accumulator
     * @param indexX  The index in the accumulator
     */
    static void update(int removed, int added, int[] results, int indexX) {
        // Identical pixels would change no sum, so the update is skipped.
        if (added != removed) {
            // Each column owns four consecutive slots: A, R, G, B.
            int banded = indexX << 2;

            // Masking after the shift removes sign extension: for 0xFF000000, >> 24 gives -1 and &
            // 0xFF gives 255.
            results[banded] += (added >> 0x18 & 0xFF) - (removed >> 0x18 & 0xFF);// A;
            results[banded + 1] += (added >> 0x10 & 0xFF) - (removed >> 0x10 & 0xFF);// R;
            results[banded + 2] += (added >> 0x8 & 0xFF) - (removed >> 0x8 & 0xFF);// G;
            results[banded + 3] += (added >> 0x0 & 0xFF) - (removed >> 0x0 & 0xFF);// B;
        }
    }

    /**
     * Adjusts the sums by subtracting the removed pixel
     * and adding the added pixel data.
     *
     * @param removed The removed pixel.
     * @param added   The added pixel.
     * @param results The results accumulator.
     * @param indexX  The index in the accumulator.
     */
    static void update(int removed, int added, BandKind results, int indexX) {
        if (added != removed) {
            int banded = indexX << 2;

            // Same 8-bit channel layout as the array overload, written back through the buffer.
            results.set(banded, results.get(banded) + (added >> 0x18 & 0xFF) - (removed >> 0x18 & 0xFF));// A;
            results.set(banded + 1, results.get(banded + 1) + (added >> 0x10 & 0xFF) - (removed >> 0x10 & 0xFF));// R;
            results.set(banded + 2, results.get(banded + 2) + (added >> 0x8 & 0xFF) - (removed >> 0x8 & 0xFF));// G;
            results.set(banded + 3, results.get(banded + 3) + (added >> 0x0 & 0xFF) - (removed >> 0x0 & 0xFF));// B;
        }
    }

    /**
     * Adjusts the sums by subtracting the removed pixel
     * and adding the added pixel data.
     *
     * @param removed The removed pixel.
     * @param added   The added pixel.
     * @param results The results accumulator.
     * @param indexX  The index in the accumulator.
     */
    static void update(long removed, long added, ILongBuffer results, int indexX) {
        if (added != removed) {
            int banded = indexX << 2;

            // 16-bit channels: alpha at bit 48, red at 32, green at 16, blue at 0.
            results.setLong(banded, results.getLong(banded) + (added >> 0x30 & 0xFFFFL) - (removed >> 0x30 & 0xFFFFL));// A;
            results.setLong(banded + 1, results.getLong(banded + 1) + (added >> 0x20 & 0xFFFFL) - (removed >> 0x20 & 0xFFFFL));// R;
            results.setLong(banded + 2, results.getLong(banded + 2) + (added >> 0x10 & 0xFFFFL) - (removed >> 0x10 & 0xFFFFL));// G;
            results.setLong(banded + 3, results.getLong(banded + 3) + (added >> 0x0 & 0xFFFFL) - (removed >> 0x0 & 0xFFFFL));// B;
        }
    }

    /**
     * Adjusts the sums by subtracting the removed pixel
     * and adding the added pixel data.
     *
     * @param removed The removed pixel.
     * @param added   The added pixel.
     * @param results The results accumulator.
     * @param indexX  The index in the accumulator.
     */
    static void update(long removed, long added, long[] results, int indexX) {
        if (added != removed) {
            int banded = indexX << 2;

            // Masking with 0xFFFF keeps each channel in 0..65535 even when the top bit of the long
            // is set.
            results[banded] += (added >> 0x30 & 0xFFFFL) - (removed >> 0x30 & 0xFFFFL);// A;
            results[banded + 1] += (added >> 0x20 & 0xFFFFL) - (removed >> 0x20 & 0xFFFFL);// R;
            results[banded + 2] += (added >> 0x10 & 0xFFFFL) - (removed >> 0x10 & 0xFFFFL);// G;
            results[banded + 3] += (added >> 0x0 & 0xFFFFL) - (removed >> 0x0 & 0xFFFFL);// B;
        }
    }
}
