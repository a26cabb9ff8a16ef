/*
 * Splits the range 0 to max into equal-width segments and maps a value back to the segment holding
 * it by binary search.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lookup;

/**
 * Simple indexed storage for range<br>
 * of values greater or equal to zero.
 *
 */
public class CumulativeIndex {

    private final int[] offsets;

    /**
     * Builds segments+1 boundaries at i*groupSize and forces the last one to max; max 10, 3
     * segments and width 4 give [0,4,8,10].
     */
    public CumulativeIndex(int max, int segments, int groupSize) {
        this.offsets = new int[segments + 1];
        for (int i = 0; i < segments; ++i) {
            this.offsets[i + 1] = this.offsets[i] + groupSize;
        }
        this.offsets[this.offsets.length - 1] = max;
    }

    public int getCount() {
        return this.offsets.length;
    }

    public int getOffset(int i) {
        return this.offsets[i];
    }

    /**
     * Returns the greatest index whose boundary is at most value. With [0,4,8,10], 5 gives 1, 8
     * gives 2 through the equality shortcut, 20 gives 3, and any negative value gives 0.
     */
    public int findIndex(int value) {
        int s = 0;
        int e = this.offsets.length;

        while ((e - s) > 1) {
            int c = (e + s) >> 1;
            if (value == this.offsets[c]) {
                s = c;
                break;
            } else if (value < this.offsets[c]) {
                e = c;
            } else {
                s = c;
            }
        }
        return s;
    }
}
