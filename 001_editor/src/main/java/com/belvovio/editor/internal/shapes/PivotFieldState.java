package com.belvovio.editor.internal.shapes;

class PivotFieldState {
    int count;
    String name;
    PivotField field;

    PivotFieldState(PivotField field) {
        super();
        this.field = field;

        this.count = 1;
    }

    /**
     * field is not copied; only name and count are.
     */
    void copyFrom(PivotFieldState pivotFieldState) {
        this.name = pivotFieldState.name;

        this.count = pivotFieldState.count;
    }

    /**
     * Counts the set bits in the low 16 bits of count.
     *
     * @return number of set bits in [0..16] range
     */
    short bitCount() {
        // Only the low 16 bits are counted, so 0x10003 gives 2.
        if (count == 1)
            return 1;

        if (count == 0)
            return 0;

        int result = 0;

        for (int i = 0; i < 16; i++)
            result += (count & 0xFFFF) >> i & 1;

        return (short) result;

    }

}
