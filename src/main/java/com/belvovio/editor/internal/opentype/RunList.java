package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A list of runs together with the number of runs filled in so far.
 */
public class RunList {
    /**
     * count is the next slot to fill. runs must already hold an item at that index, because addRun
     * only overwrites fields.
     */
    public int count = 0;
    public List<IntPair> runs;

    public RunList(int capacity) {
        runs = new List<IntPair>(capacity);
    }

    /**
     * Fills the next run, but only when it spans more than one.
     */
    public final void addRun(int end, int start) {
        // Spans of 0 or 1 are dropped. For example, end 5 and start 4 add nothing.
        if ((end - start) > 1) {
            runs.get_Item(count).first = end;
            runs.get_Item(count).second = start;
            count++;
        }
    }
}
