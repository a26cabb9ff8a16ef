package com.belvovio.editor.internal.c.a.c;

// Bit 0x40 of flags is the mark; the two low bits hold the type.
class CellRecord {
    final int index;
    byte flags;
    Object value;

    CellRecord(int index) {
        this.index = index;
    }

    CellRecord(int index, int flags) {
        this.index = index;
        this.flags = (byte) flags;
    }

    boolean isUnmarked() {
        return ((flags & 255) & 64) == 0;
    }

    void mark() {
        flags |= 64;
    }

    int getType() {
        return (flags & 255) & 3;
    }

    void setType(int value) {
        flags &= 252; // 252 = 11111100b
        // Value must be 0 to 3. It is OR'd in unmasked, so 4 or more would also change the bits
        // above the type.
        flags |= value;
    }

    void setComplementType(int current, int other) {
        flags &= 252; // 11111100b
        // Sets the third type out of 0, 1 and 2. With current 0 and other 1 it sets 2. Both inputs
        // must be distinct and in that range.
        flags |= (4 - 1) - current - other;
    }

    void setTypeFromZero(int current) {
        flags &= 252; // 11111100b
        // Sets type 1 when current is 0, and 0 for any other value.
        flags |= (current == 0) ? 1 : 0;
    }
}
