package com.belvovio.editor.internal.c.a.pd.internal.memory;

/**
 * Segment of a long array; the offset counts bytes from the start of the array.
 */
class LongSegment extends MarkupRule {

    private static final int ELEMENT_SIZE = 8;

    public LongSegment(long[] data, int key, int offset) {
        super(data, key, offset);
    }

    /**
     * Gets length of the segment: the bytes of the array from the offset to its end.
     */
    @Override
    public long getLength() {
        return Math.max(0L, (long) ((long[]) this.getData()).length * ELEMENT_SIZE - this.getOffset());
    }

    @Override
    public int getElementSize() {
        return ELEMENT_SIZE;
    }
}
