package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * One row of a pair adjustment subtable: the value records for one first-glyph class, indexed by the
 * second glyph's class.
 */
class PairSet {
    private final PairValueRecord[] values;

    PairSet(List<PairValueRecord> values) {
        this.values = values.toArray(new PairValueRecord[0]);
    }

    public PairValueRecord[] getValues() {
        return values;
    }
}
