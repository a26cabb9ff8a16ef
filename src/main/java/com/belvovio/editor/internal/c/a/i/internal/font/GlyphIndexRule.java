package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * A sequence lookup record: the index of a glyph in the input sequence and the index of the
 * lookup to apply there.
 */
class GlyphIndexRule {
    private final int sequenceIndex;
    private final int lookupListIndex;

    GlyphIndexRule(int sequenceIndex, int lookupListIndex) {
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
