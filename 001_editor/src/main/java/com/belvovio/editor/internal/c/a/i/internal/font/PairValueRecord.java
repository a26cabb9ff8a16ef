package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * The two value records of a glyph pair (class 1 x class 2 cell of a pair adjustment subtable); a side
 * whose value format is zero is null.
 */
class PairValueRecord {
    private final ValueRecord2 firstValue;
    private final ValueRecord2 secondValue;

    PairValueRecord(ValueRecord2 firstValue, ValueRecord2 secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public ValueRecord2 getFirstValue() {
        return firstValue;
    }

    public ValueRecord2 getSecondValue() {
        return secondValue;
    }
}
