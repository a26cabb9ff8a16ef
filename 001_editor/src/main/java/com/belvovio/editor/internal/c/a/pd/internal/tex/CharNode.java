/*
 * A content node holding one raw byte, which it writes unchanged; it also carries an index and a
 * limit that callers set, and it refuses to copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

class CharNode extends ContentNode {

    static final int TYPE_ID = 1;

    private final byte value;
    private int index = 0;
    private int limit = 0;

    CharNode(byte value) {
        super(14);
        this.value = value;
    }

    byte getValue() {
        return value;
    }

    int getAdjustedValue() {
        // Odd values are raised by one and even values are kept, so 5 gives 6 and 4 gives 4.
        return value - (isOutOfRange() ? -1 : 0);
    }

    boolean isOutOfRange() {
        return MathUtils.isOdd(value);
    }

    int getIndex() {
        return index;
    }

    void setIndex(int newBase) {
        index = newBase;
    }

    int getLimit() {
        return limit;
    }

    void setLimit(int newLimit) {
        limit = newLimit;
    }

    @Override
    void writeTo(ContentWriter writer) {
        writer.writeByte(value);
    }

    @Override
    ContentNode copy() {
        throw new NotSupportedException();
    }
}
