package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * A sequence lookup record of a contextual rule: the index into the input glyph sequence and the
 * index of the lookup to apply there (both uint16).
 */
class LookupRecord {
    private int sequenceIndex;
    private int lookupListIndex;

    LookupRecord(int sequenceIndex, int lookupListIndex) {
        this.sequenceIndex = sequenceIndex;
        this.lookupListIndex = lookupListIndex;
    }

    public int getSequenceIndex() {
        return sequenceIndex;
    }

    public int getLookupListIndex() {
        return lookupListIndex;
    }
}
