package com.belvovio.editor.internal.c.a.pd.internal.memory;

/**
 * Segment of a short array; the offset counts bytes from the start of the array.
 */
class ShortSegment extends MarkupRule {

    private static final int ELEMENT_SIZE = 2;

    public ShortSegment(short[] data, int key, int offset) {
        super(data, key, offset);
    }

    /**
     * Gets length of the segment: the bytes of the array from the offset to its end.
     */
    @Override
    public long getLength() {
        return Math.max(0L, (long) ((short[]) this.getData()).length * ELEMENT_SIZE - this.getOffset());
    }

    @Override
    public int getElementSize() {
        return ELEMENT_SIZE;
    }
}
