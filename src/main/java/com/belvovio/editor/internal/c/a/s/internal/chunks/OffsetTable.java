/*
 * Holds count+1 evenly spaced offsets starting at 0 and stepping by step, with the last entry
 * forced to total. findIndex maps a value to the segment that contains it.
 */
package com.belvovio.editor.internal.c.a.s.internal.chunks;

public class OffsetTable {
    private final int[] offsets;

    public OffsetTable(int total, int count, int step) {
        this.offsets = new int[(count + 1)];
        for (int index = 0; index < this.offsets.length - 1; index++) {
            this.offsets[index + 1] = this.offsets[index] + step;
        }
        // E.g. total 10, count 3, step 4 gives 0,4,8,10; the last step is overwritten, so the
        // final segment can be shorter or longer than step.
        this.offsets[this.offsets.length - 1] = total;
    }

    public final int getCount() {
        return this.offsets.length;
    }

    public final int getOffset(int index) {
        return this.offsets[index];
    }

    // Binary search for the index of the last offset not greater than the value.
    public final int findIndex(int value) {
        int high = this.offsets.length;
        int low = 0;
        while (high - low > 1) {
            // Tracing value 9 over 0,4,8,10 returns 2; values below 0 return 0, and values at or
            // above total return count.
            int middle = high + low >> 1;
            if (value == this.offsets[middle]) {
                low = middle;
                break;
            }
            if (value < this.offsets[middle]) {
                high = middle;
                continue;
            }
            low = middle;
        }
        return low;
    }
}
