/*
 * Revision of type 3 holding a cell area, a format index and a flags bit field; each isFlagN tests
 * bit N, and each setFlagN sets or clears only that bit.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.shapes.CellArea;

public class RevisionAutoFormat extends Revision {
    RevisionAutoFormat(RevisionCollection inCollection) {
        super(inCollection);
    }

    int flags;
    int formatIndex;
    CellArea cellArea;

    @Override
    public int getType() {
        return 3;
    }

    /**
     * Bits 1 and 32 have no setter here, so they are set by assigning flags directly.
     */
    boolean isFlag1() {
        return (flags & 1) != 0;
    }

    boolean isFlag2() {
        return (flags & 2) != 0;
    }

    void setFlag2(boolean value) {
        // Other bits are kept: flags 5 with true becomes 7, and with false stays 5, since 5 & ~2
        // is 5.
        if (value)
            flags |= 2;
        else
            flags &= ~2;
    }

    boolean isFlag4() {
        return (flags & 4) != 0;
    }

    void setFlag4(boolean value) {
        if (value)
            flags |= 4;
        else
            flags &= ~4;
    }

    boolean isFlag8() {
        return (flags & 8) != 0;
    }

    void setFlag8(boolean value) {
        if (value)
            flags |= 8;
        else
            flags &= ~8;
    }

    boolean isFlag16() {
        return (flags & 16) != 0;
    }

    void setFlag16(boolean value) {
        if (value)
            flags |= 16;
        else
            flags &= ~16;
    }

    boolean isFlag32() {
        return (flags & 32) != 0;
    }

    public CellArea getCellArea() {
        return cellArea;
    }
}
