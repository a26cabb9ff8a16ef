package com.belvovio.editor.internal.c.a.pd.internal.memory;

/**
 * Segment without data (null data, or a key or offset that is negative).
 */
class NullSegment extends Segment {

    public NullSegment(int key, int offset) {
        super(null, key, offset);
    }

    /**
     * Gets length of the segment: nothing is there, so 0.
     */
    @Override
    public long getLength() {
        return 0;
    }
}
