package com.belvovio.editor.internal.layout4.internal;

/**
 * The outcome of a sequence lookup: found with its index, or not found (no index).
 */
public final class SequenceResult {
    private final boolean found;
    private final int index;

    /** Not found. */
    public SequenceResult() {
        this.found = false;
        this.index = 0;
    }

    /** Found at the given index. */
    public SequenceResult(int index) {
        this.found = true;
        this.index = index;
    }

    public boolean isFound() {
        return found;
    }

    public int getIndex() {
        return index;
    }
}
