/*
 * Mutable holder for an int start index, an int end index and a long offset, with plain accessors
 * and no check that start precedes end.
 */
package com.belvovio.editor.internal.cad.format.core.internal.range;

public class IndexRange {
    private int startIndex;

    public final int getStartIndex() {
        return this.startIndex;
    }

    public final void setStartIndex(int value) {
        this.startIndex = value;
    }

    private int endIndex;

    public final int getEndIndex() {
        return this.endIndex;
    }

    public final void setEndIndex(int value) {
        this.endIndex = value;
    }

    private long offset;

    public final long getOffset() {
        return this.offset;
    }

    public final void setOffset(long value) {
        this.offset = value;
    }
}
