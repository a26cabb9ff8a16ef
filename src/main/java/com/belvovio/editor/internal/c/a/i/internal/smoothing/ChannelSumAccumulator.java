package com.belvovio.editor.internal.c.a.i.internal.smoothing;

public class ChannelSumAccumulator {
    /**
     * Four long slots per row; slot i of row r is at i + r*4.
     */
    private final long[] values;

    /**
     * Constructor
     *
     * @param values Array with given accumulator slot to start from.
     */
    public ChannelSumAccumulator(long[] values) {
        this.values = values;
    }

    /**
     * Accumulated difference between 2 rows. (increments data)
     *
     * @param fromRow_inclusive Index of start row.
     * @param toRow_inclusive   Index of end row.
     */
    public final void accumulateDifference(int fromRow_inclusive, int toRow_inclusive, long[][] target) {
        for (int i = 0; i < 4; i++) {
            // row << 2 equals row*4. Example: row 3, channel 1 gives index 13. Zero differences
            // leave target[0] untouched.
            long dif = this.values[i + (toRow_inclusive << 2)] - this.values[i + (fromRow_inclusive << 2)];
            if (dif != 0) {
                target[0][i] += dif;
            }
        }

    }
}
