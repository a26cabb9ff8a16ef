/*
 * Ordered list of ColumnInfo2 runs. A non-negative position is a direct list index; a negative one
 * is resolved by walking the list and adding each run's position field.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class RunList {
    private ArrayList<ColumnInfo2> runs = new ArrayList<>();

    final ColumnInfo2 getRun(int pos) {
        if (pos >= 0) {
            return this.runs.get(pos);
        }
        // Example: pos -5 with run positions 2 and 3 gives -3, then 0, so the run after those two
        // is returned. The result is null if the sum goes above zero or the list ends first.
        for (int i = 0; i < this.runs.size(); i++) {
            ColumnInfo2 run = this.runs.get(i);
            if (pos == 0) {
                return run;
            }
            pos += run.position;
            if (pos > 0) {
                return null;
            }
        }
        return null;
    }

    final void add(ColumnInfo2 run) {
        com.belvovio.editor.internal.support.internal.ListUtil.add(this.runs, run);
    }
}
