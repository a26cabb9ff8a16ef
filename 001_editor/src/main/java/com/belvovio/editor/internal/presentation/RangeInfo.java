/*
 * Holds a mutable pair of long values, start and end, given either directly or resolved from two
 * formula reference strings.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class RangeInfo {
    private long start;

    public long getStart() {
        return start;
    }

    public void setStart(long value) {
        start = value;
    }

    private long end;

    public long getEnd() {
        return end;
    }

    public void setEnd(long value) {
        end = value;
    }

    public RangeInfo(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Both strings are resolved by ExternalData.parseFormulaRef against the same name table and
     * token list, min before max. Nothing checks that start is at most end.
     */
    public RangeInfo(String min, String max, Dictionary<String, Integer> nameTable, List<FormulaToken2> channels) {
        start = ExternalData.parseFormulaRef(min, nameTable, channels);
        end = ExternalData.parseFormulaRef(max, nameTable, channels);
    }
}
