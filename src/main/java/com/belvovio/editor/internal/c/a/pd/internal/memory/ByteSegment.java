package com.belvovio.editor.internal.c.a.pd.internal.memory;

/**
 * Segment of a byte array; the offset counts bytes from the start of the array.
 */
class ByteSegment extends MarkupRule {

    private static final int ELEMENT_SIZE = 1;

    public ByteSegment(byte[] data, int key, int offset) {
        super(data, key, offset);
    }

    /**
     * Gets length of the segment: the bytes of the array from the offset to its end.
     */
    @Override
    public long getLength() {
        return Math.max(0L, (long) ((byte[]) this.getData()).length * ELEMENT_SIZE - this.getOffset());
    }

    @Override
    public int getElementSize() {
        return ELEMENT_SIZE;
    }
}
