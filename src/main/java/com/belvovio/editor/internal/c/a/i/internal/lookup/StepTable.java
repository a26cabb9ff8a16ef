/*
 * Builds a list of step boundaries starting at zero and finds, by binary search, which step a
 * value falls into.
 */
package com.belvovio.editor.internal.c.a.i.internal.lookup;

public class StepTable {

    private final int[] steps;

    public StepTable(int last, int count, final int step) {
        steps = new int[count + 1];
        for (int i = 0; i < count; i++) {
            steps[i + 1] = steps[i] + step;
        }
        // The final entry is replaced by last; last 100, count 3, step 40 give 0, 40, 80, 100.
        steps[steps.length - 1] = last;
    }

    public int size() {
        return steps.length;
    }

    public int valueAt(int index) {
        return steps[index];
    }

    /**
     * For an ascending table, returns the largest index whose entry does not exceed value, and 0
     * for anything below the second entry; 90 in the example above gives 2.
     */
    public int floorIndex(int value) {
        int first = 0;
        int len = steps.length;

        while (len - first > 1) {
            int mid = (first + len) >> 1;
            int pos = mid;

            if (value == steps[pos]) {
                /* Exact match. */
                first = pos;
                break;
            }

            if (value < steps[pos]) {
                len = pos;
            } else {
                first = pos;
            }
        }

        return first;
    }
}
