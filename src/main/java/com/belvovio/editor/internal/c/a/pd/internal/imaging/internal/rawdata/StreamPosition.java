/*
 * Plain holder for the start offset, end offset, size and flags of a stream span. The setters are
 * independent: size is not derived from the two offsets or checked against them, so callers keep
 * the values consistent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdata;

public class StreamPosition {
    private long startOffset;
    private long endOffset;
    private long size;
    private int flags;

    public long getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
