/*
 * Holds an offset and compares two tokens by it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class OffsetToken extends ShapeBase2 {
    private long offset;

    public void setOffset(long value) {
        offset = value;
    }

    /**
     * A null argument gives false; otherwise both offsets pass through the same
     * TypeHelper.toUnsignedLong call with 10 before they are compared.
     */
    boolean equalsOffset(OffsetToken other) {
        if (other == null) {
            return false;
        }
        return TypeHelper.toUnsignedLong(offset, 10) == TypeHelper.toUnsignedLong(other.offset, 10);
    }
}
