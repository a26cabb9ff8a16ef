/*
 * Keeps an offset, a size and a position, copies all three in its copy constructor, and derives a
 * default offset from getKind.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;

public class RecordBase extends CopyableObject {
    private long offset = 0;
    private int size;
    private long position;

    public RecordBase() {
    }

    public RecordBase(RecordBase value) {
        this.setOffset(value.offset);
        this.setSize(value.size);
        this.setPosition(value.getPosition());
    }

    public final long getOffset() {
        return offset;
    }

    public final void setOffset(long value) {
        offset = value;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        size = value;
    }

    public final long getPosition() {
        return position;
    }

    public final void setPosition(long value) {
        position = value;
    }

    /**
     * Not final, so a subclass may override it, and initOffset picks up the override.
     */
    public int getKind() {
        return 0x06;
    }

    public final void initOffset() {
        // Division runs before the mask: 6 / 2 & 0xffffffffL is 3, and an odd kind such as 7 also
        // gives 3.
        this.setOffset(this.getKind() / 2 & 0xffffffffL);
    }
}
