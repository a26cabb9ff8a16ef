/*
 * Table of run start positions: run i begins at start(i), and the last entry closes the final run.
 * The boundaries step by runSize, except the last one, which is set to length.
 */
package com.belvovio.editor.internal.c.a.e.internal.runs;

public class RunIndex {
    private final int[] runs;

    public RunIndex(int length, int runCount, int runSize) {
        runs = new int[runCount + 1];
        for (int i = 0; i < runCount; i++)
            runs[i + 1] = runs[i] + runSize;
        runs[runs.length - 1] = length;
    }

    public int length() {
        return runs.length;
    }

    public int start(int i) {
        return runs[i];
    }

    // Uses a binary search to find the run number containing one offset.
    public int findRun(int offset) {
        // Keeps lo at a start no greater than offset, and an exact match stops early; with starts
        // 0, 16, 32, 40, offset 20 gives 1 and offset 40 gives 3.
        int lo = 0;
        for (int hi = runs.length; hi - lo > 1;) {
            int run = (hi + lo) >> 1;
            int startOfRun = runs[run];
            if (offset == startOfRun) {
                lo = run;
                break;
            }
            if (offset < startOfRun)
                hi = run;
            else
                lo = run;
        }
        return lo;
    }
}
