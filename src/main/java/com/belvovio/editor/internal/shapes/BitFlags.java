/*
 * Keeps flags in one long; set ORs bits in, while isSet tests only the low 32 bits.
 */
package com.belvovio.editor.internal.shapes;

class BitFlags {
    private long flags;

    boolean isSet(long flag) {
        return (this.flags & 4294967295L & flag & 4294967295L) != 0L;
    }

    void set(long flag) {
        this.flags |= flag;
    }
}
